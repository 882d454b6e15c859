// Stand-in for Play's InstallReferrerClient (the store service is not on the host): the
// connection always comes up, and the referrer is the system property "installreferrer.referrer",
// by default what the store gives an organic install.
package com.android.installreferrer.api;

import android.content.Context;

public class InstallReferrerClient {
    /** How many times the app has connected to the store service (each connection reads the referrer once). */
    public static int connections;
    public final Context context;
    public boolean connected;

    public InstallReferrerClient(Context context) {
        this.context = context;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(InstallReferrerStateListener listener) {
        connected = true;
        connections++;
        // The listener is called before startConnection returns, while the Play library reports
        // setup later, once the store service binds.
        listener.onInstallReferrerSetupFinished(InstallReferrerResponse.OK);
    }

    public ReferrerDetails getInstallReferrer() {
        if (!connected) {
            throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
        }
        return new ReferrerDetails(System.getProperty("installreferrer.referrer", "utm_source=google-play&utm_medium=organic"));
    }

    public void endConnection() {
        connected = false;
    }

    public static final class Builder {
        public final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public InstallReferrerClient build() {
            return new InstallReferrerClient(context);
        }
    }

    public static final class InstallReferrerResponse {
        /**
         * Only OK is defined here; the Play library also has failure codes such as
         * SERVICE_UNAVAILABLE.
         */
        public static final int OK = 0;
    }
}
