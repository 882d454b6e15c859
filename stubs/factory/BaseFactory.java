// Stand-in for Kotlin's PlatformImplementations factory: picks the platform delegate to use.
package factory;

import delegate.PlatformDelegate;

public abstract class BaseFactory {
    public abstract PlatformDelegate createDelegate();
}
