/*
 * Builds a TeamServerCredential from a ServerIdentifier by copying only its user name and password
 * into a new TeamServerCredentialImpl, so every other field stays at that class's default.
 */
package com.lanronia.client.impl;

import com.lanronia.dbconnection.ServerIdentifier;
import com.lanronia.dbconnection.connect.TeamServerCredential;
import com.lanronia.dbconnection.connect.TeamServerCredentialConverter;

public class TeamServerCredentialConverterImpl implements TeamServerCredentialConverter {

	public TeamServerCredential convertServerIdentifier(ServerIdentifier serverProperties) {
		TeamServerCredential credential = new TeamServerCredentialImpl();
		credential.setUserName(serverProperties.getUserName());
		credential.setPassword(serverProperties.getPassword());
		return credential;
	}
}
