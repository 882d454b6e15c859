/*
 * Checks the message text of the two exception types: the known-property list follows the message
 * with a count, singular for one, quoted names, and a [truncated] marker after a long list; a null
 * list leaves the message alone.
 */
package app.error;

import static org.junit.Assert.*;

import core.Parser;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class KnownPropertiesExceptionTest {
    @Test
    public void messagesDescribeKnownProperties() {
        Parser p = new Parser();
        assertEquals("Ignored (one known property: \"a\"])",
                new IgnoredPropertyException(p, "Ignored", null, List.of("a")).getMessage());
        assertEquals("Unknown (2 known properties: \"a\", \"b\"])",
                new UnknownListException(p, "Unknown", null, new ArrayList<>(List.of("a", "b"))).getMessage());
        ArrayList<Object> many = new ArrayList<>();
        for (int i = 0; i < 300; i++) many.add("p" + (1000 + i));
        String d = new UnknownListException(p, "m", null, many).getDescription();
        assertTrue(d, d.startsWith(" (300 known properties: \"p1000\", \"p1001\""));
        // The 300 names are cut after p1108, the 109th.
        assertTrue(d, d.endsWith(", \"p1108\" [truncated]])"));
        assertEquals("x", new IgnoredPropertyException(p, "x", null, null).getMessage());
    }

}
