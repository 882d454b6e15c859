// Stand-in for Kotlin's PlatformImplementations for Android below API 24.
package legacy;

import delegate.PlatformDelegate;

public class LegacyDelegate extends PlatformDelegate {
}
