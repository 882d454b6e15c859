/*
 * Options type whose equals and hashCode both throw NoSuchMethodError whenever called.
 */
package signin;

import api.Api;

public final class ClientKey implements Api.ApiOptions {
  public final boolean equals(Object o) {
	throw new NoSuchMethodError();
  }
  public final int hashCode() {
	throw new NoSuchMethodError();
  }
}
