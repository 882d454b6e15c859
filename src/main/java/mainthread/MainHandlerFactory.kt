/*
 * Builds a handler bound to the main looper once, when the object is first loaded, by looking up
 * Handler.createAsync through reflection; any exception during that step leaves handler null
 * instead of propagating.
 */
package mainthread

import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainHandlerFactory {

    // The main-thread handler, built eagerly; a failure leaves it null.
    @JvmField
    val handler: HandlerBase?

    init {
        val result: Result<HandlerBase> = try {
            Result.success(AsyncHandler(createAsyncHandler(Looper.getMainLooper())))
        } catch (e: Throwable) {
            Result.failure(e)
        }

        handler = if (result.isFailure) null else result.getOrThrow()
    }

    @JvmStatic
    fun createAsyncHandler(looper: Looper): Handler {
        val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
        // The null receiver works because createAsync is a static method.
        return method.invoke(null as Any?, looper) as Handler
    }

    @Volatile
    private var choreographer: Choreographer? = null
}
