package com.lanronia.dbconnection.connect;

import com.lanronia.dbconnection.ServerIdentifier;

/**
 * Turns a locally defined server into a TeamServerCredential.
 */
public interface TeamServerCredentialConverter {

    public TeamServerCredential convertServerIdentifier(ServerIdentifier serverIdentifier);
}
