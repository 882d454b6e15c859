/*
 * Checks that PlatformDelegateFactory.SdkVersion.sdkInt reads 35 in this Robolectric run and that
 * createDelegate then returns a DefaultDelegate.
 */
package platform;

import static org.junit.Assert.*;

import delegate.DefaultDelegate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlatformDelegateFactoryTest {
    @Test
    public void readsTheSdkAndPicksTheDefaultDelegateFromNougatOn() {
        assertEquals(Integer.valueOf(35), PlatformDelegateFactory.SdkVersion.sdkInt);
        assertTrue(new PlatformDelegateFactory().createDelegate() instanceof DefaultDelegate);
    }
}
