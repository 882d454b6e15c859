/*
 * Checks that LibraryVersion equals any ServiceComponent with the same name and version, and that
 * LibraryVersionList describes its libraries followed by the registrar's custom ones.
 */
package library;

import static org.junit.Assert.*;

import java.util.LinkedHashSet;
import java.util.List;
import org.junit.Test;

public class LibraryVersionTest {
    @Test
    public void equalityAndDescription() {
        LibraryVersion fire = new LibraryVersion("fire", "1");
        ServiceComponent same = new ServiceComponent() {
            public String getLibraryName() { return "fire"; }
            public String getVersion() { return "1"; }
        };
        assertEquals(fire, same);
        assertNotEquals(fire, new LibraryVersion("fire", "2"));
        assertNotEquals(fire, new LibraryVersion("fir", "1"));

        LibraryVersionRegistrar store = new LibraryVersionRegistrar();
        LinkedHashSet<ServiceComponent> libs = new LinkedHashSet<>(List.of(fire, new LibraryVersion("kt", "2")));
        LibraryVersionList list = new LibraryVersionList(libs, store);
        // Clearing the source set does not change the list's entries, as the description that
        // follows shows.
        libs.clear();
        assertEquals("fire/1 kt/2", list.getDescription());
        // Custom libraries are read each time getDescription is called, so ones added later appear
        // after the fixed ones in insertion order, as space-separated name/version pairs.
        store.customLibraries.add(new LibraryVersion("x", "3"));
        store.customLibraries.add(new LibraryVersion("y", "4"));
        assertEquals("fire/1 kt/2 x/3 y/4", list.getDescription());
    }
}
