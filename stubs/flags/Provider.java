// Stand-in for Play services' flag value provider: loads one flag's current value.
package flags;

public interface Provider {
    Object load();
}
