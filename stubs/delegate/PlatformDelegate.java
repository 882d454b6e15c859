// Stand-in for Kotlin's PlatformImplementations: the per-platform helper base type.
package delegate;

public class PlatformDelegate {
}
