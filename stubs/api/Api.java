// Stand-in for Play services' Api: the option, client and client-builder types an API is made of.
package api;

import android.content.Context;
import android.os.Looper;

import internal.ClientSettings;

public final class Api {
    public interface ApiOptions {
    }

    public interface Client {
    }

    /** Builds the client of an API; T is the client type, O its options. */
    public abstract static class AbstractClientBuilder<T extends Client, O> {
        public abstract Client buildClient(Context context, Looper looper, ClientSettings settings, O options,
                GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                GoogleApiClient.OnConnectionFailedListener connectionFailedListener);
    }
}
