// Stand-in for kotlinx.coroutines' HandlerContext: the HandlerBase over a given (async) Handler.
package mainthread;

import android.os.Handler;

public final class AsyncHandler extends HandlerBase {
    public AsyncHandler(Handler handler) {
        super(handler);
    }
}
