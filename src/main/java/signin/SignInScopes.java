/*
 * Holds a shared AnyOptions value; the static block builds a client builder and two scopes without
 * keeping them.
 */
package signin;

import com.google.android.gms.common.api.Scope;

public final class SignInScopes {
  public static final AnyOptions anyApi = new AnyOptions();

  static {
    new ClientBuilder();
    new Scope(1, "profile");
    new Scope(1, "email");
  }
}
