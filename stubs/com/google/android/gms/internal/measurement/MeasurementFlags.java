// Stand-in for Play services' measurement flag holder: supplies the current flag values.
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class MeasurementFlags {
    public static final Supplier<MeasurementFlagValues> supplier = MeasurementFlagValues::new;
}
