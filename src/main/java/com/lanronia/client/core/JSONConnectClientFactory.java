package com.lanronia.client.core;

import com.lanronia.client.core.json.JSONConnectClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Returns the <code>JSONConnectClient</code> of a key. One instance is created per key, the
 * <code>null</code> key included, and cached for later calls.
 */
public final class JSONConnectClientFactory {

    private static final Map<String, JSONConnectClient> INSTANCES =
        new HashMap<String, JSONConnectClient>();

    private JSONConnectClientFactory() {
    }

    public static JSONConnectClient getInstanceFor(final String key) {
        synchronized (INSTANCES) {
            JSONConnectClient client = INSTANCES.get(key);
            if (client == null) {
                client = new JSONConnectClient();
                INSTANCES.put(key, client);
            }
            return client;
        }
    }
}
