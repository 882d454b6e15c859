// Stand-in for AndroidX's RecentlyNonNull (missing from the served androidx.annotation jar).
package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}
