// Stand-in for Play services' callback marker interface (no members are called).
package callbacks;

public interface Callback {
}
