package com.lanronia.client.core;

/**
 * Checked exception for every failure of a Connect request: a malformed URL, a request made while
 * logged out, an error answered by the server, or a failing local cache.
 */
public class ConnectException extends Exception {

    private static final long serialVersionUID = 1L;

    public ConnectException(String message) {
        super(message);
    }

    public ConnectException(String message, Throwable cause) {
        super(message, cause);
    }
}
