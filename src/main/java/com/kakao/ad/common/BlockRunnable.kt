/*
 * Adapts a Kotlin lambda to Runnable so it can be posted to a Handler or an Executor.
 */
package com.kakao.ad.common

internal class BlockRunnable(private val block: () -> Unit) : Runnable {

    override fun run() {
        block.invoke()
    }
}
