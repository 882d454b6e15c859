/*
 * Holds an immutable pair of a library name and version, exposed through the ServiceComponent
 * getters. Equality accepts any ServiceComponent with an equal name and version. hashCode mixes
 * both strings, so equal pairs hash alike.
 */
package library;

import javax.annotation.Nonnull;

public final class LibraryVersion extends ServiceComponent {
   public final String libraryName;
   public final String version;

   /**
    * Both values must be non-null, since equals and hashCode call methods on them.
    */
   public LibraryVersion(String libraryName, String version) {
      this.libraryName = libraryName;
      this.version = version;
   }

   @Override
   @Nonnull
   public final String getLibraryName() {
      return libraryName;
   }

   @Override
   @Nonnull
   public final String getVersion() {
      return version;
   }

   @Override
   public final boolean equals(Object obj) {
      if (obj == this) return true;
      if (obj instanceof ServiceComponent) {
         ServiceComponent instance = (ServiceComponent) obj;
         String name = instance.getLibraryName();
         if (!libraryName.equals(name)) {
            return false;
         }
         if (!version.equals(instance.getVersion())) {
            return false;
         }
         return true;
      }
      return false;
   }

   @Override
   public final int hashCode() {
      // Example: h = ((1 * 1000003) ^ nameHash) * 1000003 ^ versionHash, in int arithmetic that
      // wraps on overflow.
      int h = 1;
      h *= 1000003;
      h ^= libraryName.hashCode();
      h *= 1000003;
      h ^= version.hashCode();
      return h;
   }

   @Override
   public final String toString() {
      StringBuilder sb = new StringBuilder("LibraryVersion{");
      sb.append("libraryName=").append(libraryName).append(", ");
      sb.append("version=").append(version).append("}");
      return sb.toString();
   }
}
