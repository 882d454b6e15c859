/*
 * Static accessors over the shared PreferenceStore for session values, each read and written under
 * its own key string. These include the domain, auth token, uuid, login and push flags, and a
 * biometric-login mode. The setter stores that mode zero-based, and the getter maps it back
 * through BioLoginMode.ordinal. The instance methods serve framework interfaces: a flag loader, a
 * concurrent map factory, a bundle-to-result mapper and a single-thread executor provider.
 */
package app.services;

import android.app.Activity;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.MeasurementFlagValues;
import com.google.android.gms.internal.measurement.MeasurementFlags;

import flags.Provider;

import factory.Named;

import tasks.Listener;
import tasks.Result;
import tasks.SuccessResult;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import prefs.PreferenceStore;
import listeners.BaseActivity;
import library.ServiceComponent;
import library.LibraryVersion;
import mode.BioLoginMode;
import components.ComponentFactory;
import components.ComponentSpec;
import hooks.Hook;
import inject.InstanceSource;

public final class SessionPrefs implements Provider, Named, Listener, Hook, InstanceSource {
    public static final SessionPrefs primary = new SessionPrefs();
    public static final SessionPrefs secondary = new SessionPrefs();
    public static final int[] nameIdTagAttrs = {android.R.attr.name, android.R.attr.id, android.R.attr.tag};
    public static final int[] nameTagAttrs = {android.R.attr.name, android.R.attr.tag};
    public static final SessionPrefs tertiary = new SessionPrefs();

    /**
     * Returns a spec of kind 1 for ServiceComponent. Through ComponentFactory, it yields the
     * LibraryVersion built from name and version.
     */
    public static ComponentSpec libraryVersionComponent(String name, String version) {
        LibraryVersion libraryVersion = new LibraryVersion(name, version);
        ComponentSpec.ComponentBuilder builder = ComponentSpec.builder(ServiceComponent.class);
        builder.kind = 1;
        builder.factory = new ComponentFactory(libraryVersion);
        return builder.build();
    }

    public static String getDomain(Context context) {
        return PreferenceStore.getInstance().getString(context, "domain");
    }

    public static String getAuthToken(Context context) {
        return PreferenceStore.getInstance().getString(context, "authToken");
    }

    // Maps the stored ordinal back to a mode; unknown values give the default mode 3
    public static int getBioLoginMode(Context context) {
        PreferenceStore store = PreferenceStore.getInstance();
        // load is called before prefs is read, so the store's preferences are bound to this
        // context first.
        store.load(context);
        // An absent key reads as ordinal 2.
        int ordinal = store.prefs.getInt("bioLogin", 2);
        PreferenceStore.log(ordinal, "bioLogin");
        int mode = 3;
        // Candidates are scanned in the order BioLoginMode.values(3) returns them. The first whose
        // ordinal equals the stored value wins. A stored value that matches none leaves the
        // default of 3.
        for (int candidate : BioLoginMode.values(3)) {
            if (BioLoginMode.ordinal(candidate) == ordinal) {
                mode = candidate;
                break;
            }
        }
        return mode;
    }

    public static String getUuid(Context context) {
        return PreferenceStore.getInstance().getString(context, "uuid");
    }

    public static boolean isAutoLogin(Context context) {
        return PreferenceStore.getInstance().getBoolean(context, "autoLogin", true);
    }

    public static boolean hasDeepLinkFlag(BaseActivity activity) {
        return PreferenceStore.getInstance().getBoolean(activity, "deepLinkFlag", false);
    }

    public static boolean isPushEnabled(Context context) {
        return PreferenceStore.getInstance().getBoolean(context, "pushEnable", false);
    }

    public static void setBioLoginMode(Activity activity, int mode) {
        PreferenceStore store = PreferenceStore.getInstance();
        // Mode 0 stands for a missing value
        if (mode == 0) {
            // "throw null" raises a NullPointerException, so mode 0 never reaches storage.
            throw null;
        }
        // Modes arrive one-based and are stored zero-based. For example, mode 2 is written as 1.
        int ordinal = mode - 1;
        store.load(activity);
        store.editor.putInt("bioLogin", ordinal);
        // commit writes synchronously. Its boolean outcome appears only in this log line and is
        // not returned to the caller.
        PreferenceStore.log(ordinal + ", result : " + store.editor.commit(), "bioLogin");
    }

    public static void setMbrIdx(BaseActivity activity, String value) {
        PreferenceStore.getInstance().putString(activity, "mbrIdx", value);
    }

    public static void setAuthToken(Context context, String value) {
        PreferenceStore.getInstance().putString(context, "authToken", value);
    }

    public static void setPopupTitle(BaseActivity activity, String value) {
        PreferenceStore.getInstance().putString(activity, "popupTitle", value);
    }

    @Override
    public Result toResult(Object o) {
        BaseBundle bundle = (Bundle) o;
        // A bundle containing google.messenger gives a success holding null. Any other bundle, or
        // null itself, becomes the success value unchanged.
        return (bundle != null && bundle.containsKey("google.messenger")) ? SuccessResult.of(null) : SuccessResult.of(bundle);
    }

    @Override
    public Object load() {
        return ((MeasurementFlagValues) MeasurementFlags.supplier.get()).sessionPrefsFlag();
    }

    @Override
    public Object create() {
        return new ConcurrentHashMap<>();
    }

    @Override
    public Object get() {
        // Each call builds a new single-thread executor, so callers never share one through this
        // method.
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
        if (newSingleThreadExecutor == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return newSingleThreadExecutor;
    }
}
