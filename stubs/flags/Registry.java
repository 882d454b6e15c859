// Stand-in for Play services' phenotype flag registry: flag overrides as "name=value" entries,
// read by MeasurementFlagValues. A flag without an entry keeps its default.
package flags;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Registry {
    public static final List<String> entries = new CopyOnWriteArrayList<>();
}
