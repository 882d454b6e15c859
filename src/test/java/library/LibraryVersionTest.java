package library;

import static org.junit.Assert.*;

import app.services.SessionPrefs;
import components.ComponentSpec;
import java.util.LinkedHashSet;
import java.util.List;
import org.junit.Test;

public class LibraryVersionTest {
    @Test
    public void equalityHashAndDescription() {
        LibraryVersion fire = new LibraryVersion("fire", "1");
        ServiceComponent same = new ServiceComponent() {
            public String getLibraryName() { return "fire"; }
            public String getVersion() { return "1"; }
        };
        assertEquals(fire, same);
        assertNotEquals(fire, new LibraryVersion("fire", "2"));
        assertNotEquals(fire, new LibraryVersion("fir", "1"));
        assertEquals(((1000003 ^ "fire".hashCode()) * 1000003) ^ "1".hashCode(), fire.hashCode());

        ReportData store = new ReportData();
        LinkedHashSet<ServiceComponent> libs = new LinkedHashSet<>(List.of(fire, new LibraryVersion("kt", "2")));
        LibraryVersionList list = new LibraryVersionList(libs, store);
        libs.clear();
        assertEquals("fire/1 kt/2", list.getDescription());
        store.customLibraries.add(new LibraryVersion("x", "3"));
        store.customLibraries.add(new LibraryVersion("y", "4"));
        assertEquals("fire/1 kt/2 x/3 y/4", list.getDescription());

        ComponentSpec spec = SessionPrefs.libraryVersionComponent("n", "v");
        assertSame(ServiceComponent.class, spec.type);
        assertEquals(1, spec.kind);
        assertEquals(new LibraryVersion("n", "v"), spec.factory.instance);
    }
}
