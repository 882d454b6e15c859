// Stand-in for Play services' measurement flag values: each flag is read from flags.Registry
// ("name=true|false"), falling back to its default of true.
package com.google.android.gms.internal.measurement;

import flags.Registry;

public class MeasurementFlagValues {
    public Boolean appBadgeFlag() {
        return flag("measurement.app_badge");
    }

    public Boolean resourceCloserFlag() {
        return flag("measurement.resource_closer");
    }

    public Boolean sessionPrefsFlag() {
        return flag("measurement.session_prefs");
    }

    static Boolean flag(String name) {
        for (String entry : Registry.entries) {
            if (entry.startsWith(name + "=")) {
                return Boolean.valueOf(entry.substring(name.length() + 1));
            }
        }
        return Boolean.TRUE;
    }
}
