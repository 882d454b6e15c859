/*
 * Builds a space-separated name/version description of a fixed library set once, at construction.
 * Each getDescription call appends the libraries currently held in the registrar's customLibraries
 * set. Reads of that set lock on the set itself.
 */
package library;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class LibraryVersionList implements VersionProvider {
   public final String description;
   public final LibraryVersionRegistrar store;

   public LibraryVersionList(Set<ServiceComponent> libraries, LibraryVersionRegistrar store) {
      this.description = formatLibraries(libraries);
      this.store = store;
   }

   /**
    * Example: entries a/1 and b/2 give "a/1 b/2", with no trailing space; an empty set gives an
    * empty string.
    */
   public static String formatLibraries(Set<ServiceComponent> libraries) {
      StringBuilder builder = new StringBuilder();
      Iterator<ServiceComponent> it = libraries.iterator();
      while (it.hasNext()) {
         ServiceComponent library = it.next();
         builder.append(library.getLibraryName())
                 .append('/')
                 .append(library.getVersion());
         if (it.hasNext()) builder.append(' ');
      }
      return builder.toString();
   }

   @Override
   public final String getDescription() {
      LibraryVersionRegistrar store = this.store;
      Set<ServiceComponent> customLibraries;
      synchronized (store.customLibraries) {
         customLibraries = Collections.unmodifiableSet(store.customLibraries);
      }
      // With no custom libraries, the precomputed text is returned as is; otherwise one space and
      // the custom entries follow it.
      if (customLibraries.isEmpty()) return description;
      StringBuilder builder = new StringBuilder();
      builder.append(description).append(' ');
      Set<ServiceComponent> libraries;
      synchronized (store.customLibraries) {
         libraries = Collections.unmodifiableSet(store.customLibraries);
      }
      return builder.append(formatLibraries(libraries)).toString();
   }
}
