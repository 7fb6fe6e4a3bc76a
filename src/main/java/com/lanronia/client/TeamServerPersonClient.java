/*
 * Declares the single person listing that DatasourceConnectClient inherits.
 */
package com.lanronia.client;

import com.lanronia.client.core.ConnectException;

import java.util.Iterator;

public interface TeamServerPersonClient {
    public Iterator<TeamServerPerson> getPersons() throws ConnectException;
}
