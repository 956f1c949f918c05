// Stand-in for the outside HTTP library's checked exception: a request that failed (no answer,
// refused connection, an HTTP error status).
package com.iss.httpclient.core;

public class HttpRequestException extends Exception {

    private static final long serialVersionUID = 1L;

    public HttpRequestException(String message) {
        super(message);
    }

    public HttpRequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
