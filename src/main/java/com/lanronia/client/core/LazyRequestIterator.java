package com.lanronia.client.core;

import com.lanronia.client.core.json.JSONConnectClient;
import com.lanronia.client.core.json.JSONConverter;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Iterates a collection read from the server. No request is sent until the caller first asks for
 * an element; then one request reads the whole collection: a GET, or a POST when a body is
 * given. A failed request surfaces as an IllegalStateException whose cause is the
 * ConnectException.
 *
 * @param <T> the element type
 */
public class LazyRequestIterator<T> implements Iterator<T> {

    private final JSONConnectClient client;
    private final JSONConverter<T> converter;
    private final String url;
    private final JsonNode body;

    private Iterator<T> elements;

    public LazyRequestIterator(JSONConnectClient client, JSONConverter<T> converter, String url) {
        this(client, converter, url, null);
    }

    public LazyRequestIterator(JSONConnectClient client, JSONConverter<T> converter, String url,
            JsonNode body) {
        this.client = client;
        this.converter = converter;
        this.url = url;
        this.body = body;
    }

    @Override
    public boolean hasNext() {
        return getElements().hasNext();
    }

    @Override
    public T next() {
        return getElements().next();
    }

    private synchronized Iterator<T> getElements() {
        if (elements == null) {
            try {
                JsonNode node = (body == null) ? client.get(url) : client.create(url, body);
                // A converter answers null for an empty collection.
                List<T> list = converter.convertToList(node);
                elements = (list == null) ? Collections.<T>emptyIterator() : list.iterator();
            } catch (ConnectException e) {
                throw new IllegalStateException(e.getLocalizedMessage(), e);
            }
        }
        return elements;
    }
}
