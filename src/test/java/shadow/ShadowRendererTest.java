/*
 * Checks that ShadowRenderer keeps the base color's RGB at three alpha levels and paints with the
 * first: setBaseColor(0xFF123456) gives 0x44123456, 0x14123456 and 0x00123456, replacing the
 * base's own alpha.
 */
package shadow;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShadowRendererTest {
    @Test
    public void alphaValuesFollowTheBaseColor() {
        ShadowRenderer r = new ShadowRenderer();
        assertEquals(0x44000000, r.startAlpha);
        assertEquals(0x44000000, r.shadowPaint.getColor());
        r.setBaseColor(0xFF123456);
        assertEquals(0x44123456, r.startAlpha);
        assertEquals(0x14123456, r.midAlpha);
        assertEquals(0x00123456, r.endAlpha);
        assertEquals(0x44123456, r.shadowPaint.getColor());
    }
}
