package com.lanronia.dbconnection.connect;

import com.lanronia.dbconnection.ServerIdentifier;

/**
 * Turns a locally defined server into a ConnectDatasource.
 */
public interface ConnectDatasourceConverter {

    public ConnectDatasource convertServerIdentifier(ServerIdentifier serverIdentifier);
}
