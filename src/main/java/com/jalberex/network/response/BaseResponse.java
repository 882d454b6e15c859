/*
 * A read-only status pair with no setters, so its private fields stay null unless filled
 * reflectively.
 */
package com.jalberex.network.response;

/** The status every answer carries: "00" is success, anything else comes with a message. */
public class BaseResponse {
    private String statusCode;
    private String message;

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
