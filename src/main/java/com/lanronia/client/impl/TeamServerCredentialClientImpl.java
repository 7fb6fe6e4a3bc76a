/*
 * Exposes credential operations on a remote service over a JSON connection: listing all
 * credentials or those of one datasource, fetching one by id or through the password-locker route,
 * creating one, relating one to a server connection and deleting one. Each method builds a URL
 * with UrlBuilder from the client's connect URL and sends it through the shared JSONConnectClient.
 * The one converter made in the constructor turns each JSON reply into TeamServerCredential
 * objects. List calls return a LazyRequestIterator rather than a converted list.
 */
package com.lanronia.client.impl;

import com.lanronia.client.TeamServerCredentialClient;
import com.lanronia.client.core.ConnectException;
import com.lanronia.client.core.ConverterRegistry;
import com.lanronia.client.core.LazyRequestIterator;
import com.lanronia.client.core.json.JSONConnectClient;
import com.lanronia.client.core.json.JSONConverter;
import com.lanronia.client.core.url.EnumUrlMethod;
import com.lanronia.client.core.url.EnumUrlObject;
import com.lanronia.client.core.url.EnumUrlTerm;
import com.lanronia.client.core.url.UrlBuilder;
import com.lanronia.dbconnection.connect.TeamServerCredential;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TeamServerCredentialClientImpl implements TeamServerCredentialClient {

	/**
	 * Set once in the constructor and shared by every call, together with the converter below.
	 */
	private JSONConnectClient client;
	private JSONConverter<TeamServerCredential> teamServerCredentialConverter ;

	public TeamServerCredentialClientImpl(JSONConnectClient client) {
		this.client = client;

		// Each new instance registers a fresh converter under TeamServerCredential.class in the
		// shared ConverterRegistry, where other code can look it up by class.
		teamServerCredentialConverter = new TeamServerCredentialJSONConverter();
		ConverterRegistry.registerConverter(TeamServerCredential.class, teamServerCredentialConverter);
	}

	@Override
	public Iterator<TeamServerCredential> getCredentials() throws ConnectException {
		String url = UrlBuilder.build(EnumUrlMethod.GET, EnumUrlObject.CREDENTIAL, client.getConnectURL());
		// The iterator is handed the client, the converter and the URL, so listed items are
		// converted through it rather than in this method.
		return new LazyRequestIterator<>(client, teamServerCredentialConverter, url);
	}

	@Override
	public Iterator<TeamServerCredential> getCredentials(String datasourceId) throws ConnectException {
		// The datasource id goes into the URL as the EMBEDDED_ID term.
		String url = UrlBuilder.build(EnumUrlMethod.GET, EnumUrlObject.CREDENTIALS_BY_DATASOURCE, EnumUrlTerm.EMBEDDED_ID, datasourceId, client.getConnectURL());
		return new LazyRequestIterator<>(client, teamServerCredentialConverter, url);
	}

	@Override
	public TeamServerCredential getCredential(String id) throws ConnectException {
		String url = UrlBuilder.buildById(EnumUrlObject.CREDENTIAL, id, client.getConnectURL());
		JsonNode rootNode = client.get(url);
		// Returns whatever the converter yields, which is null when the reply fails its validity
		// check.
		return teamServerCredentialConverter.convert(rootNode);
	}

   
	@Override
		public TeamServerCredential getCredentialPasswordLocker(String id) throws Exception{
		// The URL is built with POST for the password-locker object, with the id as EMBEDDED_ID,
		// and is sent through client.get with a true flag; this method declares plain Exception
		// rather than ConnectException.
		String url = UrlBuilder.build(EnumUrlMethod.POST, EnumUrlObject.CREDENTIAL_PASSWORD_LOCKER, EnumUrlTerm.EMBEDDED_ID, id, client.getConnectURL());
		JsonNode rootNode = client.get(url, true);
		return teamServerCredentialConverter.convert(rootNode);
	}

	@Override
	public TeamServerCredential createCredential(String name, String userName, String password, String role, String description,
			String trustedHost, boolean trusted) throws ConnectException {
		// The credential is filled from the arguments, serialized by the same converter and
		// posted. The returned object is a new instance built from the server's reply, not this
		// local one.
		TeamServerCredential teamServerCredential = new TeamServerCredentialImpl();
		teamServerCredential.setName(name);
		teamServerCredential.setUserName(userName);
		teamServerCredential.setPassword(password);
		teamServerCredential.setRole(role);
		teamServerCredential.setDescription(description);
		teamServerCredential.setTrustedHost(trustedHost);
		teamServerCredential.setTrusted(trusted);

		String url = UrlBuilder.build(EnumUrlMethod.POST, EnumUrlObject.CREDENTIAL,client.getConnectURL());
		JsonNode node = client.create(url, teamServerCredentialConverter.convert(teamServerCredential));
		return teamServerCredentialConverter.convert(node);
	}

	@Override
	public TeamServerCredential relateCredential(String serverConnectionId, String credentialId) throws ConnectException {
		// Both ids go into the URL, the server connection as EMBEDDED_ID and the credential as ID,
		// and the create call sends no body.
		Map<EnumUrlTerm, String> params = new HashMap<EnumUrlTerm, String>();
		params.put(EnumUrlTerm.EMBEDDED_ID, serverConnectionId);
		params.put(EnumUrlTerm.ID, credentialId);
		String url = UrlBuilder.build(EnumUrlMethod.POST, EnumUrlObject.CREDENTIALS_BY_DATASOURCE, params, client.getConnectURL());
		JsonNode node = client.create(url,  null);
		return teamServerCredentialConverter.convert(node);
	}

	@Override
	public void deleteCredential(String id) throws ConnectException {
		// Uses the same by-id URL as getCredential, and the reply to the delete is discarded.
		String url = UrlBuilder.buildById(EnumUrlObject.CREDENTIAL, id, client.getConnectURL());
		client.delete(url);
	}

   
}
