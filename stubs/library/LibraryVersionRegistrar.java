// Stand-in for Firebase's GlobalLibraryVersionRegistrar: libraries registered at run time, in
// registration order. Lock on the set itself while using it.
package library;

import java.util.LinkedHashSet;
import java.util.Set;

public final class LibraryVersionRegistrar {
    public final Set<ServiceComponent> customLibraries = new LinkedHashSet<>();
}
