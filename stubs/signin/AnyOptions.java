// Stand-in for Play services' sign-in options type (the options of the sign-in API).
package signin;

import api.Api;

public final class AnyOptions implements Api.ApiOptions {
}
