package com.lanronia.dbconnection;

/**
 * The category a connection definition is filed under.
 */
public interface ConnectableCategory {

    /**
     * The category as an XML string.
     */
    public String asXML();
}
