// Stand-in for Play services' flag string lookup: resolves a value for a (key, default) pair.
package flags;

public interface Supplier {
    String resolve(String key, String defaultValue);
}
