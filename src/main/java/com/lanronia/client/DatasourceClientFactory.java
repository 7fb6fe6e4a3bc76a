package com.lanronia.client;

import com.lanronia.client.impl.DatasourceConnectClientImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Factory class that returns <code>DatasourceConnectClient</code> instance(s) for the specified
 * key. One instance is created per key and cached for later calls.
 *
 */
public final class DatasourceClientFactory {

    /** Private <code>Map</code> of <code>DatasourceConnectClient</code> instances. */
    private static final Map<String, DatasourceConnectClient> INSTANCES =
        new HashMap<String, DatasourceConnectClient>();

    /** Synchronization lock shared between all threads. */
    private static final Object LOCK = new Object();

    // Private constructor to prevent instantiation
    private DatasourceClientFactory() {

    }

    /**
     * Retrieve the <code>DatasourceConnectClient</code> instance for the specified key, creating
     * it on first use.
     *
     * @param key
     *        key used for uniquely identifying and returning the associated
     *        <code>DatasourceConnectClient</code> instance.
     *
     * @return An instance of the <code>DatasourceConnectClient</code> that is managed by a client
     *         factory.
     */
    public static DatasourceConnectClient getInstanceFor(final String key) {

        DatasourceConnectClient client = null;

        // HashMap is not thread-safe. Doing the lookup and the insert under one lock keeps two
        // threads from each building a client for the same key and caching different ones.
        synchronized (LOCK) {
            client = INSTANCES.get(key);
            if (client == null) {
                // HashMap accepts a null key, so a null key is cached like any other and always
                // yields the same shared client.
                client = new DatasourceConnectClientImpl(key);
                INSTANCES.put(key, client);
            }
        }

        return client;
    }
}
