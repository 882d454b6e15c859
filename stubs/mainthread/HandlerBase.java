// Stand-in for kotlinx.coroutines' HandlerDispatcher: runs work on an Android Handler.
package mainthread;

import android.os.Handler;

public abstract class HandlerBase {
    public final Handler handler;

    protected HandlerBase(Handler handler) {
        this.handler = handler;
    }
}
