// Stand-in for Play services' GoogleApiClient: only its callback types are named.
package api;

public abstract class GoogleApiClient {
    public interface ConnectionCallbacks {
    }

    public interface OnConnectionFailedListener {
    }
}
