package com.lanronia.client.impl;

import com.lanronia.dbconnection.EnumServerType;

import java.util.Arrays;
import java.util.Collection;

/**
 * Enumeration for database protocol types, along with a list of
 * relevant server types
 */
public enum EnumDatabaseProtocol {
    TCPIP("TCP/IP", EnumServerType.SQLSERVER), 
    NAMED_PIPES("Named Pipes", EnumServerType.SQLSERVER), 
    /**
     * ALIAS is the only protocol shared across server types. A server type can also have several
     * protocols: ORACLE has five, namely ALIAS, SID, SERVICE_NAME, CONNECT_DESCRIPTOR and TCP.
     */
    ALIAS("Alias", EnumServerType.DB2, EnumServerType.OS390, EnumServerType.ORACLE, EnumServerType.SQLSERVER, EnumServerType.SYBASE), 
    SID("SID", EnumServerType.ORACLE), 
    SERVICE_NAME("SERVICE_NAME", EnumServerType.ORACLE),  
    CONNECT_DESCRIPTOR("CONNECT_DESCRIPTOR", EnumServerType.ORACLE), 
    TCP("TCP", EnumServerType.ORACLE), 
    DSN("DSN", EnumServerType.ODBC);
    
    private String value;
    private Collection<EnumServerType> serverTypes;
    
    /**
     * Construct an EnumDatabaseProtocol.
     * 
     * @param value - the String value of the database protocol
     * @param serverTypes - the EnumServerType values relevant to the protocol
     */
    private EnumDatabaseProtocol(String value, EnumServerType... serverTypes) {
        this.value = value;
        // Arrays.asList gives a fixed-size list backed by the varargs array, and getServerTypes
        // returns it as is. Callers therefore cannot add or remove types, while set would change
        // this constant's list for every user.
        this.serverTypes = Arrays.asList(serverTypes);
    }
    
    /**
     * Return the String value for this database protocol.
     * 
     * @return String - the String value of the protocol
     */
    public String getValue() {
        return value;
    }
    
    /**
     * Return the list of relevant server types for this
     * database protocol.
     * 
     * @return Collection<EnumServerType> - the list of relevant server types
     */
    public Collection<EnumServerType> getServerTypes() {
        return serverTypes;
    }
}
