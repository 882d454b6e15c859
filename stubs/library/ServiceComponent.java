// Stand-in for Firebase's LibraryVersion component type: a library's name and version.
package library;

public abstract class ServiceComponent {
    public abstract String getLibraryName();

    public abstract String getVersion();
}
