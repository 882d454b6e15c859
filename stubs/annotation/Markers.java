// Stand-in for Jackson's shared empty annotation array (no annotations).
package annotation;

import java.lang.annotation.Annotation;

public final class Markers {
    public static final Annotation[] annotations = new Annotation[0];
}
