package com.lanronia.client.core.json;

import com.lanronia.client.core.ConnectException;

/**
 * No converter is registered for a class.
 */
public class MissingConverterException extends ConnectException {

    private static final long serialVersionUID = 1L;

    public MissingConverterException(String message) {
        super(message);
    }
}
