/*
 * Exposes Connect persons through an iterator that pairs a shared JSON client with a person
 * converter.
 */
package com.lanronia.client.impl;

import com.lanronia.client.TeamServerPerson;
import com.lanronia.client.TeamServerPersonClient;
import com.lanronia.client.core.ConnectException;
import com.lanronia.client.core.ConverterRegistry;
import com.lanronia.client.core.LazyRequestIterator;
import com.lanronia.client.core.json.JSONConnectClient;
import com.lanronia.client.core.json.JSONConverter;
import com.lanronia.client.core.url.EnumUrlMethod;
import com.lanronia.client.core.url.EnumUrlObject;
import com.lanronia.client.core.url.UrlBuilder;
import com.lanronia.client.model.json.ConnectPersonJSONConverter;

import java.util.Iterator;

public class TeamServerPersonClientImpl implements TeamServerPersonClient {

	private JSONConnectClient client;
	private JSONConverter<TeamServerPerson> teamServerPersonConverter;

	public TeamServerPersonClientImpl(JSONConnectClient client) {
		this.client = client;
		// Construction also registers this converter in the static ConverterRegistry under
		// TeamServerPerson, as a side effect of every instantiation.
		teamServerPersonConverter = new ConnectPersonJSONConverter();
		ConverterRegistry.registerConverter(TeamServerPerson.class, teamServerPersonConverter);
	}

	@Override
	public Iterator<TeamServerPerson> getPersons() throws ConnectException {
		// Builds the GET URL for person objects from the client's Connect URL; the
		// LazyRequestIterator gets the same converter.
		String url = UrlBuilder.build(EnumUrlMethod.GET, EnumUrlObject.PERSON, client.getConnectURL());
		return new LazyRequestIterator<>(client, teamServerPersonConverter, url);
	}
}
