// Stand-in for Play services' hook marker interface (no members are called).
package hooks;

public interface Hook {
}
