/*
 * Unchecked exception carrying a server error code alongside its message.
 */
package com.soltabex.http;

public class ApiException extends RuntimeException {
    private String errorCode;

    public ApiException(String errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
