package mainthread

import android.os.Handler
import android.os.Looper
import android.view.Choreographer

import u6.i_2
import u6.h_2

object MainHandlerFactory {

    // The main-thread handler, built eagerly; a failure leaves it null.
    @JvmField
    val handler: HandlerBase?

    init {
        val result: Any = try {
            AsyncHandler(createAsyncHandler(Looper.getMainLooper()))
        } catch (e: Throwable) {
            i_2.a(e)
        }

        // A failure result leaves the handler null.
        handler = if (result is h_2.a_2) null else result as HandlerBase
    }

    @JvmStatic
    fun createAsyncHandler(looper: Looper): Handler {
        // Looked up by reflection; any failure is caught by the init block.
        val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
        return method.invoke(null as Any?, looper) as Handler
    }

    @Volatile
    private var choreographer: Choreographer? = null
}
