/*
 * Holds a random UUID created once, when the class is loaded.
 */
package util;

import java.util.UUID;

public final class ClientConfig {
    /** Sent as the session cookie "clientId": one id for each run of the app. */
    public static final String clientId = UUID.randomUUID().toString();
}
