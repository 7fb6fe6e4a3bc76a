package com.lanronia.client.core.url;

/**
 * HTTP methods of Connect requests. A URL is the same whatever its method; the method names the
 * request the URL is built for.
 */
public enum EnumUrlMethod {
    GET,
    POST,
    PUT,
    DELETE;
}
