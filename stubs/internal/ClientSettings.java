// Stand-in for Play services' ClientSettings: the settings a client is built with (none read).
package internal;

public class ClientSettings {
}
