/*
 * Sends lambdas to the main looper or to AsyncTask's shared thread pool, running them inline when
 * the caller is already on the right kind of thread. The main thread is captured once from the
 * main looper and compared by identity.
 */
package com.kakao.ad.common

import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

object ThreadUtil {

    private val mainThread: Thread = Looper.getMainLooper().thread
    private val mainHandler = Handler(Looper.getMainLooper())
    private val executor: Executor = AsyncTask.THREAD_POOL_EXECUTOR

    fun runOnMainThread(block: () -> Unit) {
        if (isMainThread()) {
            block.invoke()
        }
        else {
            // A posted block runs only after the current main-loop message finishes, so the caller
            // continues before the block executes.
            mainHandler.post(BlockRunnable(block))
        }
    }

    fun isMainThread(): Boolean {
        return Thread.currentThread() == mainThread
    }

    fun executeInBackground(block: () -> Unit) {
        executor.execute(BlockRunnable(block))
    }

    fun isBackgroundThread(): Boolean {
        return Thread.currentThread() != mainThread
    }

    fun runOnBackground(block: () -> Unit) {
        // Any thread other than main counts here, including threads outside the pool, so only
        // main-thread callers are handed to the executor.
        if (isBackgroundThread()) {
            block.invoke()
        }
        else {
            executor.execute(BlockRunnable(block))
        }
    }
}
