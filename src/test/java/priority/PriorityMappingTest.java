/*
 * Pins PriorityMapping's codes, DEFAULT to 0, VERY_LOW to 1 and HIGHEST to 2, and checks that
 * fromValue inverts toValue for every Priority.
 */
package priority;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import transport.Priority;

@RunWith(RobolectricTestRunner.class)
public class PriorityMappingTest {
    @Test
    public void mapsBothWaysAndRejectsUnknownCodes() {
        assertEquals(0, PriorityMapping.toValue(Priority.DEFAULT));
        assertEquals(1, PriorityMapping.toValue(Priority.VERY_LOW));
        assertEquals(2, PriorityMapping.toValue(Priority.HIGHEST));
        for (Priority p : Priority.values()) {
            assertSame(p, PriorityMapping.fromValue(PriorityMapping.toValue(p)));
        }
        // 3 lies just past the highest code and -1 below the lowest; both must raise
        // IllegalArgumentException carrying the exact message.
        for (int bad : new int[] {3, -1}) {
            try {
                PriorityMapping.fromValue(bad);
                fail();
            } catch (IllegalArgumentException e) {
                assertEquals("Unknown Priority for value " + bad, e.getMessage());
            }
        }
    }
}
