/*
 * Maps a bio login status code to its name: 1, 2 and 3 give fixed names, and any other code gives
 * the text "null".
 */
package app.biometric;

public final class AuthStatusMessages {

    public static String statusName(int statusCode) {
        String statusName = "null";
        if (statusCode == 1) {
            statusName = "USED";
        } else if (statusCode == 2) {
            statusName = "NOT_USED_TOKEN_RETAIN";
        } else if (statusCode == 3) {
            statusName = "NOT_USED";
        }

        return statusName;
    }
}
