/*
 * Reads people and their e-mail addresses from Jackson JSON trees into TeamServerPerson objects;
 * writing a person back throws UnsupportedOperationException. convertToList unwraps an optional
 * PERSON field and passes each element through convert to convertPersonNode. That method fills id
 * and name and builds the e-mail list from the EMAILS node. E-mail entries go through their own
 * validity check and loop, which mirror the person path one level down.
 */
package com.lanronia.client.model.json;

import com.lanronia.client.TeamServerPerson;
import com.lanronia.client.TeamServerPersonEmail;
import com.lanronia.client.core.ConnectException;
import com.lanronia.client.core.json.CompoundJSONConverter;
import com.lanronia.client.core.json.JSONNodeUtils;
import com.lanronia.client.core.json.field.EnumCommonField;
import com.lanronia.client.core.json.field.EnumPersonField;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ConnectPersonJSONConverter extends CompoundJSONConverter<TeamServerPerson> {

	@Override
	public JsonNode convert(TeamServerPerson item) throws ConnectException {
		// Serialization is not supported; callers get an unchecked UnsupportedOperationException.
		throw new UnsupportedOperationException();
	}

	@Override
	public TeamServerPerson convert(JsonNode node) throws ConnectException {
		if (isValid(node)) {
			return convertPersonNode(node);			
		} else {
			return null;
		}
   }

	@Override
	public List<TeamServerPerson> convertToList(JsonNode node) throws ConnectException {
		if (isValid(node)) {
			// The list wrapper is read from the PERSON field; when it is absent the node itself is
			// iterated as the list.
			JsonNode personsNode = node.get(EnumPersonField.PERSON.getField());
			if (personsNode != null) {
				node = personsNode;
			}
			
			return convertPeronNodes(node);			
		} else {
			return null;
		}
	}

	/**
	 * Elements that convert to null are dropped instead of leaving gaps, and input order is kept;
	 * a null node gives null.
	 */
	private List<TeamServerPerson> convertPeronNodes(JsonNode node) throws ConnectException {
		if (node != null) {
			List<TeamServerPerson> personList = new LinkedList<TeamServerPerson>();
			for (Iterator<JsonNode> it = node.iterator(); it.hasNext();) {
				TeamServerPerson person = convert(it.next());
				if (person != null) {
					personList.add(person);
				}
			}
			return personList;
		}
		return null;
	}

	private TeamServerPerson convertPersonNode(JsonNode node) throws ConnectException {
		TeamServerPerson person = null;
		if (node != null) {
			person = new TeamServerPerson();
			person.setId(JSONNodeUtils.getStringField(node, EnumCommonField.ID.getField()));
			person.setName(JSONNodeUtils.getStringField(node, EnumCommonField.NAME.getField()));
			// A person with no EMAILS field passes a null node here, and the result then depends
			// on what isValid decides for null.
			person.setEmails(convertPersonEmailToList(node.get(EnumPersonField.EMAILS.getField())));
		}
		return person;
	}

	private TeamServerPersonEmail convertPersonEmailNode(JsonNode node) throws ConnectException {
		TeamServerPersonEmail email = null;
		if (node != null) {
			email = new TeamServerPersonEmail();
			email.setValue(JSONNodeUtils.getStringField(node, EnumPersonField.VALUE.getField()));
			email.setType(JSONNodeUtils.getStringField(node, EnumPersonField.TYPE.getField()));
			// Value, type and primary are read independently, so an entry may have some of them
			// unset.
			email.setPrimary(JSONNodeUtils.getBooleanField(node, EnumPersonField.PRIMARY.getField()));
		}
		return email;
	}

	private List<TeamServerPersonEmail> convertPersonEmailToList(JsonNode node) throws ConnectException {
		// A rejected node gives null rather than an empty list, so a person's e-mail list can be
		// null.
		if (isValid(node)) {
			return convertPeronEmailNodes(node);			
		} else {
			return null;
		}
	}
	
	/**
	 * Each entry goes straight to convertPersonEmailNode without a per-entry isValid check; null
	 * results are skipped.
	 */
	private List<TeamServerPersonEmail> convertPeronEmailNodes(JsonNode node) throws ConnectException {
		if (node != null) {
			List<TeamServerPersonEmail> personEmailList = new LinkedList<TeamServerPersonEmail>();
			for (Iterator<JsonNode> it = node.iterator(); it.hasNext();) {
				TeamServerPersonEmail personEmail = convertPersonEmailNode(it.next());
				if (personEmail != null) {
					personEmailList.add(personEmail);
				}
			}
			return personEmailList;
		}
		return null;
	}


}
