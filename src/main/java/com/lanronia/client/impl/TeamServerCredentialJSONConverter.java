/*
 * Maps TeamServerCredential objects to and from Jackson JSON trees for the credential client.
 * Writing builds a flat ObjectNode of the common and credential fields. Reading accepts either a
 * bare credential object or one wrapped under the LOGINCREDENTIALS field. The list form unwraps in
 * the same way, then runs each element back through the single-object convert. Input that fails
 * the inherited isValid check yields null rather than an exception.
 */
package com.lanronia.client.impl;

import com.lanronia.client.core.ConnectException;
import com.lanronia.client.core.json.CompoundJSONConverter;
import com.lanronia.client.core.json.JSONNodeUtils;
import com.lanronia.client.core.json.field.EnumCommonField;
import com.lanronia.client.core.json.field.EnumCredentialField;
import com.lanronia.dbconnection.connect.TeamServerCredential;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class TeamServerCredentialJSONConverter extends CompoundJSONConverter<TeamServerCredential> {

    /**
     * Protected, so instances come from this package or from subclasses, as in the credential
     * client's constructor.
     */
    protected TeamServerCredentialJSONConverter() {
    }

    @Override
    public JsonNode convert(TeamServerCredential c) throws ConnectException {
        return convertLoginCredential(c);
    }

    @Override
    public TeamServerCredential convert(JsonNode rootNode) throws ConnectException {
        TeamServerCredentialImpl nct = null;
        if(isValid(rootNode)) {
            // If the node has a LOGINCREDENTIALS child, that child is read instead, so a wrapped
            // object and the bare inner object give the same credential.
            JsonNode jsonNode = rootNode.get(EnumCredentialField.LOGINCREDENTIALS.getField());
            if(null != jsonNode) {
                rootNode = jsonNode;
            }
            // Passing null as the target makes convertCredentialNode allocate a new
            // TeamServerCredentialImpl.
            nct = convertCredentialNode(null, rootNode, false);
        }
        return nct;
    }
            
    @Override
    public List<TeamServerCredential> convertToList(JsonNode rootNode) throws ConnectException {
        // Returns null, not an empty list, when the root fails isValid.
        List<TeamServerCredential> cList = null;
        if (isValid(rootNode)) {
            JsonNode jsonNode = rootNode.get(EnumCredentialField.LOGINCREDENTIALS.getField());
            if (null != jsonNode) {
                rootNode = jsonNode;
            }
            cList =  convertLoginCredentialNodes(rootNode);
        }
        return cList;
    }

    private List<TeamServerCredential> convertLoginCredentialNodes(JsonNode rootNode) throws ConnectException {
        List<TeamServerCredential> credentialsList = null;
        if (null != rootNode) {
            credentialsList = new LinkedList<>();
            // Iterating a Jackson node walks the elements of an array node and the field values of
            // an object node.
            for (Iterator<JsonNode> iter = rootNode.iterator(); iter.hasNext();) {
                JsonNode item = iter.next();
                // Each item goes through the public convert, so an item wrapped in its own
                // LOGINCREDENTIALS field is unwrapped too. Items that convert to null are dropped,
                // so the list can be shorter than the input.
                TeamServerCredential credentials = this.convert(item);
                if (null != credentials) {
                    credentialsList.add(credentials);
                }
            }
        }
        return credentialsList;
    }

    /**
     * Nullable fields go through putNullSafe, while usedForMonitoring and trusted are primitive
     * booleans put directly, so both keys appear in every serialized node. The password is written
     * as read from the credential.
     */
    private JsonNode convertLoginCredential(TeamServerCredential c) {
        ObjectNode rootNode = objectMapper.createObjectNode();

        JSONNodeUtils.putNullSafe(rootNode, EnumCommonField.ID.getField(), c.getId());
        JSONNodeUtils.putNullSafe(rootNode, EnumCommonField.NAME.getField(), c.getName());
        JSONNodeUtils.putNullSafe(rootNode, EnumCommonField.URL.getField(), c.getURL());
        JSONNodeUtils.putNullSafe(rootNode, EnumCommonField.LINK.getField(), c.getLink());
        JSONNodeUtils.putNullSafe(rootNode, EnumCredentialField.DESCRIPTION.getField(), c.getDescription());
        JSONNodeUtils.putNullSafe(rootNode, EnumCredentialField.ABBREVIATIONS.getField(), c.getAbbreviations());
        JSONNodeUtils.putNullSafe(rootNode, EnumCredentialField.ALIASES.getField(), c.getAliases());
        JSONNodeUtils.putNullSafe(rootNode, EnumCredentialField.USERDATA.getField(), c.getUserData());
        JSONNodeUtils.putNullSafe(rootNode, EnumCredentialField.STATUS.getField(), c.getStatus());
        rootNode.put(EnumCredentialField.USEDFORMONITORING.getField(), c.isUsedForMonitoring());

        JSONNodeUtils.putNullSafe(rootNode, EnumCredentialField.USERNAME.getField(), c.getUserName());
        JSONNodeUtils.putNullSafe(rootNode, EnumCredentialField.PASSWORD.getField(), c.getPassword());
        JSONNodeUtils.putNullSafe(rootNode, EnumCredentialField.ROLE.getField(), c.getRole());
        rootNode.put(EnumCredentialField.TRUSTED.getField(), c.isTrusted());
        JSONNodeUtils.putNullSafe(rootNode, EnumCredentialField.TRUSTEDHOST.getField(), c.getTrustedHost());

        return rootNode;
    }

    /**
     * Fills c, or a new instance when c is null, from item. If item fails isValid, c is returned
     * untouched, which is null when none was passed in.
     */
    private TeamServerCredentialImpl convertCredentialNode(TeamServerCredentialImpl c, JsonNode item, boolean nctFromCF) throws ConnectException {
        if (isValid(item)) {
            if (null == c) {
                c = new TeamServerCredentialImpl();
            }
            c.setId(JSONNodeUtils.getStringField(item, EnumCommonField.ID.getField()));
            c.setName(JSONNodeUtils.getStringField(item, EnumCommonField.NAME.getField()));
            c.setURL(JSONNodeUtils.getStringField(item, EnumCommonField.URL.getField()));
            c.setLink(JSONNodeUtils.getStringField(item, EnumCommonField.LINK.getField()));
            c.setDescription(JSONNodeUtils.getStringField(item, EnumCredentialField.DESCRIPTION.getField()));
            c.setAbbreviations(JSONNodeUtils.getStringField(item, EnumCredentialField.ABBREVIATIONS.getField()));
            c.setAliases(JSONNodeUtils.getStringField(item, EnumCredentialField.ALIASES.getField()));
            c.setUserData(JSONNodeUtils.getStringField(item, EnumCredentialField.USERDATA.getField()));
            c.setStatus(JSONNodeUtils.getStringField(item, EnumCredentialField.STATUS.getField()));
            // The boolean fields are applied only when present in the JSON, so a missing key
            // leaves the instance's current value. The string fields are set from getStringField
            // unconditionally.
            Boolean usedForMonitoring = JSONNodeUtils.getBooleanField(item, EnumCredentialField.USEDFORMONITORING.getField());
            if (null != usedForMonitoring) {
                c.setUsedForMonitoring(usedForMonitoring);
            }

            c.setRole(JSONNodeUtils.getStringField(item, EnumCredentialField.ROLE.getField()));
            Boolean trusted = JSONNodeUtils.getBooleanField(item, EnumCredentialField.TRUSTED.getField());
            if (null != trusted) {
                c.setTrusted(trusted);
            }
            c.setTrustedHost(JSONNodeUtils.getStringField(item, EnumCredentialField.TRUSTEDHOST.getField()));

            c.setUserName(JSONNodeUtils.getStringField(item, EnumCredentialField.USERNAME.getField()));
            c.setPassword(JSONNodeUtils.getStringField(item, EnumCredentialField.PASSWORD.getField()));
           
        }
        return c;
    }

}
