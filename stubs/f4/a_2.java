// Stand-in for Play services' sign-in client implementation type (obfuscated f4.a_2).
package f4;

import api.Api;

public interface a_2 extends Api.Client {
}
