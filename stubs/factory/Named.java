// Stand-in for a factory interface (Guava/Play services style): creates a new object per call.
package factory;

public interface Named {
    Object create();
}
