/*
 * An immutable wrapper around one untyped response body, set once at construction.
 */
package http;

public final class ApiResponse {
    public final Object body;

    public ApiResponse(Object body) {
        this.body = body;
    }
}
