/*
 * Client builder for the sign-in API keyed by ClientKey. buildClient always throws
 * NoSuchMethodError, so no SignInClient is built here.
 */
package signin;

import android.content.Context;
import android.os.Looper;

import api.Api;
import api.GoogleApiClient;
import internal.ClientSettings;

public final class ClientBuilder extends Api.AbstractClientBuilder<SignInClient, ClientKey> {
	@Override
	 public final Api.Client buildClient(final Context context, final Looper looper, final ClientSettings settings,
	 final ClientKey key, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
		throw new NoSuchMethodError();
	 }
}
