// Stand-in for Play services' sign-in callbacks type.
package signin;

public interface SignInCallbacks {
}
