package com.lanronia.dbconnection.connect;

/**
 * Holds the registered ConnectDatasourceConverter and the TeamServer connect URL.
 */
public final class ConnectDatasourceRegistry {

    private static volatile ConnectDatasourceConverter converter;
    private static volatile String connectURL;

    private ConnectDatasourceRegistry() {
    }

    /**
     * Registers the converter; a later registration replaces it.
     */
    public static void registerConverter(ConnectDatasourceConverter datasourceConverter) {
        converter = datasourceConverter;
    }

    /**
     * The registered converter, or null when none is registered.
     */
    public static ConnectDatasourceConverter getConverter() {
        return converter;
    }

    public static void setConnectURL(String url) {
        connectURL = url;
    }

    public static String getConnectURL() {
        return connectURL;
    }
}
