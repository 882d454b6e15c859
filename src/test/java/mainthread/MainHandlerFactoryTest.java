/*
 * Checks that MainHandlerFactory's singleton exists and that createAsyncHandler builds a Handler
 * bound to the looper it is given, with its messages marked asynchronous, read through the
 * Handler's private mAsynchronous field.
 */
package mainthread;

import static org.junit.Assert.*;

import android.os.Handler;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainHandlerFactoryTest {
    @Test
    public void createsAnAsyncHandlerOnTheLooper() {
        assertNotNull(MainHandlerFactory.INSTANCE);
        Handler handler = MainHandlerFactory.createAsyncHandler(Looper.getMainLooper());
        assertSame(Looper.getMainLooper(), handler.getLooper());
        assertTrue(ReflectionHelpers.<Boolean>getField(handler, "mAsynchronous"));
    }
}
