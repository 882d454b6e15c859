/*
 * Sign-in client that accepts a callbacks object and can be told to connect.
 */
package signin;

import api.Api;

public interface SignInClient extends Api.Client {
	void setCallbacks(SignInCallbacks callbacks);
	void connect();
}
