// Stand-in for Kotlin's JDK 8 / API 24+ PlatformImplementations.
package delegate;

public class DefaultDelegate extends PlatformDelegate {
}
