/*
 * Converts groups in both directions between TeamServerGroup objects and Jackson JSON trees.
 * Writing builds a flat ObjectNode from the group's getters. Reading accepts one group, either
 * bare or wrapped under the GROUP field, or a list, either bare or wrapped under the GROUPS field.
 * Both read paths end in convertGroupNode, and an invalid node yields null.
 */
package com.lanronia.client.impl;

import com.lanronia.client.core.ConnectException;
import com.lanronia.client.core.json.CompoundJSONConverter;
import com.lanronia.client.core.json.JSONNodeUtils;
import com.lanronia.client.core.json.field.EnumCommonField;
import com.lanronia.client.core.json.field.EnumGroupField;
import com.lanronia.dbconnection.connect.TeamServerGroup;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.LinkedList;
import java.util.List;

/**
 * The Connect group JSON converter.
 *
 */
public class TeamServerGroupJSONConverter extends CompoundJSONConverter<TeamServerGroup> {

	@Override
	public JsonNode convert(TeamServerGroup object) throws ConnectException {
		return convertGroup(object);
	}

	@Override
	public TeamServerGroup convert(JsonNode node) throws ConnectException {
		// Stays null when isValid rejects the node, so callers must handle a null group.
		TeamServerGroupImpl result = null;
		if (isValid(node)) {
			// Envelope rule: with a GROUP child, the child is parsed; without one, the node itself
			// is taken as the group.
			JsonNode groupNode = node.get(EnumGroupField.GROUP.getField());
			if (null != groupNode) {
				node = groupNode;
			}
			// Passing null makes convertGroupNode allocate a fresh TeamServerGroupImpl.
			result = convertGroupNode(null, node);
		}
		return result;
	}

	@Override
	public List<TeamServerGroup> convertToList(JsonNode node) throws ConnectException {
		if (isValid(node)) {
			// Same envelope rule as convert: a GROUPS child is iterated if present, otherwise the
			// node's own children are.
			JsonNode groupsNode = node.get(EnumGroupField.GROUPS.getField());
			if (groupsNode != null) {
				node = groupsNode;
			}
			return convertGroupNodes(node);
		}
		return null;
	}

	/**
	 * Null input gives null, not an empty list. Each child goes back through convert, so it may
	 * itself be wrapped in GROUP. Children that convert returns null for are dropped, so the list
	 * can be shorter than the input but keeps its order.
	 */
	private List<TeamServerGroup> convertGroupNodes(JsonNode node) throws ConnectException {
		if (node != null) {
			List<TeamServerGroup> groups = new LinkedList<>();
			for (JsonNode groupNode : node) {
				TeamServerGroup group = convert(groupNode);
				if (group != null) {
					groups.add(group);
				}
			}
			return groups;
		}

		return null;
	}

	private JsonNode convertGroup(TeamServerGroup object) {
		ObjectNode node = objectMapper.createObjectNode();

		JSONNodeUtils.putNullSafe(node, EnumCommonField.ID.getField(), object.getId());
		JSONNodeUtils.putNullSafe(node, EnumCommonField.NAME.getField(), object.getName());
		JSONNodeUtils.putNullSafe(node, EnumCommonField.URL.getField(), object.getURL());
		JSONNodeUtils.putNullSafe(node, EnumCommonField.LINK.getField(), object.getLink());
		JSONNodeUtils.putNullSafe(node, EnumGroupField.TYPE.getField(), object.getType());
		JSONNodeUtils.putNullSafe(node, EnumGroupField.DESCRIPTION.getField(), object.getDescription());
		JSONNodeUtils.putNullSafe(node, EnumGroupField.ABBREVIATIONS.getField(), object.getAbbreviations());
		JSONNodeUtils.putNullSafe(node, EnumGroupField.ALIASES.getField(), object.getAliases());
		JSONNodeUtils.putNullSafe(node, EnumGroupField.USERDATA.getField(), object.getUserData());
		JSONNodeUtils.putNullSafe(node, EnumGroupField.STATUS.getField(), object.getStatus());
		// Written with put, not putNullSafe, so this flag is written on every call.
		node.put(EnumGroupField.CURRENTUSERFOLLOWING.getField(), object.isCurrentUserFollowing());
		JSONNodeUtils.putNullSafe(node, EnumGroupField.MEMBERSTYPE.getField(), object.getMembersType());

		// An empty parent ID is normalized to null, and Jackson's put with a null String stores a
		// JSON null, so "" and null both come out as a null PARENT_ID field.
		String parentId = object.getParentId();
		if (parentId != null) {
			if (parentId.isEmpty()) {
				parentId = null;
			}
		}
		node.put(EnumGroupField.PARENT_ID.getField(), parentId);

		return node;
	}

	/**
	 * Fills the given result, or a new one when result is null; an invalid node returns result
	 * untouched. Each string setter is called whether or not the field is present, overwriting
	 * earlier values.
	 */
	private TeamServerGroupImpl convertGroupNode(TeamServerGroupImpl result, JsonNode node) throws ConnectException {
		if (isValid(node)) {
			if (null == result) {
				result = new TeamServerGroupImpl();
			}

			String field;

			field = EnumCommonField.ID.getField();
			result.setId(JSONNodeUtils.getStringField(node, field));

			field = EnumCommonField.NAME.getField();
			result.setName(JSONNodeUtils.getStringField(node, field));

			field = EnumCommonField.URL.getField();
			result.setURL(JSONNodeUtils.getStringField(node, field));

			field = EnumCommonField.LINK.getField();
			result.setLink(JSONNodeUtils.getStringField(node, field));

			field = EnumGroupField.TYPE.getField();
			result.setType(JSONNodeUtils.getStringField(node, field));

			field = EnumGroupField.DESCRIPTION.getField();
			result.setDescription(JSONNodeUtils.getStringField(node, field));

			field = EnumGroupField.ABBREVIATIONS.getField();
			result.setAbbreviations(JSONNodeUtils.getStringField(node, field));

			field = EnumGroupField.ALIASES.getField();
			result.setAliases(JSONNodeUtils.getStringField(node, field));

			field = EnumGroupField.USERDATA.getField();
			result.setUserData(JSONNodeUtils.getStringField(node, field));

			field = EnumGroupField.STATUS.getField();
			result.setStatus(JSONNodeUtils.getStringField(node, field));

			field = EnumGroupField.CURRENTUSERFOLLOWING.getField();
			// Set only when present, so a missing field keeps the object's prior or default value
			// instead of forcing false.
			Boolean boolField = JSONNodeUtils.getBooleanField(node, field);
			if (null != boolField) {
				result.setCurrentUserFollowing(boolField);
			}

			field = EnumGroupField.MEMBERSTYPE.getField();
			result.setMembersType(JSONNodeUtils.getStringField(node, field));

			field = EnumGroupField.PARENT_ID.getField();
			result.setParentId(JSONNodeUtils.getStringField(node, field));

		}

		return result;
	}
}
