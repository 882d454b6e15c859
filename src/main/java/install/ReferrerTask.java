/*
 * On run, connects an InstallReferrerClient, and once setup succeeds it logs the referrer text and
 * records success in the launch activity's preferences. The connection is asynchronous, so run
 * returns at once and the listener answers later. It relies on AppInitializer having been
 * constructed, since it writes through AppInitializer.appContext.
 */
package install;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

import logging.Logger;

/** Reads the install referrer once; the flag under referrerDoneKey then stops later lookups. */
public final class ReferrerTask implements Runnable {
    public final InstallReferrerClient client;

    public ReferrerTask(InstallReferrerClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        client.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Any other answer leaves the flag unset, so the next launch asks again.
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        Logger.d("installReferrer", client.getInstallReferrer().getInstallReferrer());
                        // getPreferences(0) opens the activity's own private preference file, so
                        // the flag lives there rather than in app-wide preferences.
                        AppInitializer.appContext.getPreferences(0).edit().putBoolean(AppInitializer.referrerDoneKey, true).apply();
                    } catch (Exception e) {
                        Logger.d("installReferrer_err", e.getMessage());
                    }
                }
                // Closing on every response code releases the service binding once the single read
                // is done.
                client.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                // The flag stays unset, so the next launch asks again.
                Logger.d("installReferrer", "disconnected");
            }
        });
    }
}
