// Stand-in for Dagger's Provider (javax.inject style): hands out an instance.
package inject;

public interface InstanceSource {
    Object get();
}
