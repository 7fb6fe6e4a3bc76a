package com.lanronia.client;

/**
 * Singleton class that manages a single <code>DatasourceConnectClient</code> instance.
 *  This static constrainer calls the getInstanceFor function on DatasourceClientFactory
 *  with a <code>null</code> key and facilitates finding the common instance.
 *
 */
public final class DatasourceClientSingleton {

    /**
     * Private constructor.
     */
    private DatasourceClientSingleton() {
    }

    /**
     * <p>Return the instance of the <code>DatasourceConnectClient</code>.</p>
     *
     * <p>The same instance is returned to all callers, as a common client instance to make
     *   <code>DatasourceConnectClient</code> calls.</p>
     *
     * @return The single instance of the <code>DatasourceConnectClient</code> held by the
     *         factory for the <code>null</code> key.
     */
    public static DatasourceConnectClient getInstance() {
        // Every call asks the factory for the null key. Any other code calling
        // getInstanceFor(null) gets this same cached instance.
        return DatasourceClientFactory.getInstanceFor(null);
    }
}
