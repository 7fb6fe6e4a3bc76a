/*
 * Declares the credential calls that DatasourceConnectClient inherits: listing all credentials or
 * those of one datasource, fetching, creating, relating to a server connection and deleting.
 */
package com.lanronia.client;

import com.lanronia.client.core.ConnectException;
import com.lanronia.dbconnection.connect.TeamServerCredential;

import java.util.Iterator;

public interface TeamServerCredentialClient {
    
    public Iterator<TeamServerCredential> getCredentials()  throws ConnectException;

    public Iterator<TeamServerCredential> getCredentials( String datasourceId )  throws ConnectException;

    public TeamServerCredential getCredential( final String identifier )  throws ConnectException;

    /**
     * Unlike its neighbours it declares the broad Exception, so callers must handle Exception, not
     * only ConnectException.
     */
    public TeamServerCredential getCredentialPasswordLocker( final String credentialId )  throws Exception;

    /**
     * The six String parameters before trusted are told apart only by position.
     */
    public TeamServerCredential createCredential( final String name, final String userName, final String password,
          final String role, final String description, final String trustedHost,  final boolean trusted )  throws ConnectException;

    public TeamServerCredential relateCredential( final String serverConnectionId, final String credentialId ) throws ConnectException;

    public void deleteCredential( final String identifier )  throws ConnectException;
}
