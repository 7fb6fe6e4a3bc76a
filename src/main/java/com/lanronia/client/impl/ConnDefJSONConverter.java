/*
 * Converts datasource records to and from Jackson JSON trees. Writing starts at convertDatasource,
 * which puts the record's fields and then flattens its Connectable into the same object, choosing
 * per server type which connection field fills the shared hostname, database, path, protocol and
 * role keys. Reading reverses this: convert and convertToList unwrap search-result, list or group
 * envelopes, and convertConnectableNode builds a fresh PreConnectionDef from the datasource node
 * and then from an optional identity object. The deprecated-fields flag gates the same keys in
 * both directions, and the per-type writer and reader switches must stay in step.
 */
package com.lanronia.client.impl;

import com.lanronia.client.core.ConnectException;
import com.lanronia.client.core.json.CompoundJSONConverter;
import com.lanronia.client.core.json.JSONNodeUtils;
import com.lanronia.client.core.json.field.EnumCommonField;
import com.lanronia.client.core.json.field.EnumDatasourceField;
import com.lanronia.client.core.json.field.EnumGroupField;
import com.lanronia.client.core.json.field.EnumIdentityObjectField;
import com.lanronia.dbconnection.Connectable;
import com.lanronia.dbconnection.ConnectableCategory;
import com.lanronia.dbconnection.ConnectionDef;
import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbconnection.PreConnectionDef;
import com.lanronia.dbconnection.connect.ConnectDatasource;
import com.lanronia.dbconnection.manager.ServerCategory;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;

/**
 * Typed to ConnectDatasource; objectMapper and isValid, used throughout, come from
 * CompoundJSONConverter.
 */
public class ConnDefJSONConverter extends CompoundJSONConverter<ConnectDatasource> {

    /**
     * Reserved property names: the writer adds them as extra entries in the properties array, and
     * convertPropertiesNode matches them without regard to case to send their values to dedicated
     * fields instead of the connection properties map.
     */
    private static final String DBPS_JDBC_DRIVER_CLASS = "ET_DBPS_JDBCDriverClass";
    private static final String DBPS_JDBC_DRIVER = "ET_DBPS_JDBCDriver";
    private static final String DBPS_DS_CATEGORY = "ET_DBPS_DS_Category";
    // whether the deprecated datasource fields are written to and read from the JSON
    protected static boolean allowDeprecatedsInDatasourceField = EnumDatasourceField.allowDeprecateds();
    /**
     * Protected, so instances come from subclasses or from code in this package; it sets no state
     * of its own.
     */
    protected ConnDefJSONConverter(){

    }

    @Override
    public JsonNode convert(ConnectDatasource connectable) throws ConnectException {
        // Writing has a single shape: the result is the flat datasource object, with no envelope
        // or identity object around it.
        return convertDatasource(connectable);
    }

    @Override
    public ConnectDatasource convert(JsonNode rootNode) throws ConnectException {
        if (!isValid(rootNode)) {
            return null;
        } else {
            // check if this is a Datasource search object result
            JsonNode identityObjectNode = null;
            // A search result nests the datasource under the DATASOURCE key, with the credentials
            // in a sibling IDENTITYOBJECT key. The identity node is read from the outer node
            // before rootNode is replaced by the inner one, so this order must be kept.
            JsonNode innerDatasourceNode = rootNode.get(EnumDatasourceField.DATASOURCE.getField());
            if (innerDatasourceNode != null) {
                identityObjectNode = rootNode.get(EnumIdentityObjectField.IDENTITYOBJECT.getField());
                rootNode = innerDatasourceNode;
            }
            // For a plain datasource node identityObjectNode stays null, so no user name, password
            // or identity fields are applied.
            return convertDatasourceNode(rootNode, identityObjectNode);
        }
    }

    @Override
    public List<ConnectDatasource> convertToList(JsonNode rootNode) throws ConnectException {
        if (!isValid(rootNode)) {
            return null;
        } else {
            // check if this is a datasource list
            JsonNode datasourcesNode = rootNode.get(EnumDatasourceField.DATASOURCES.getField());
            // The lookups run in priority order: a DATASOURCES node wins, a group's MEMBERS node
            // is tried only when it is absent, and with neither the root itself is iterated as the
            // collection.
            if (datasourcesNode != null) {
                rootNode = datasourcesNode;
            }

            // check if this is a datasource group
            if (datasourcesNode == null) {
                JsonNode groupMembersNode = rootNode.get(EnumGroupField.MEMBERS.getField());
                if (groupMembersNode != null) {
                    rootNode = groupMembersNode;
                }
            }

            return convertDatasourceNodes(rootNode);
        }
    }

    private List<ConnectDatasource> convertDatasourceNodes(JsonNode aParentNode) throws ConnectException {
        if (aParentNode != null) {
            List<ConnectDatasource> result = new LinkedList<>();
            // Jackson iteration yields array elements or object field values; a value node yields
            // nothing, which gives an empty list.
            for (JsonNode memberNode : aParentNode) {
                String memberType = JSONNodeUtils.getStringField(memberNode, EnumDatasourceField.TYPE.getField());
                // A member with no TYPE field counts as a datasource; only an explicit type other
                // than the exact, case-sensitive text Data Source is skipped. Each member goes
                // through convert, so wrapped search-result members are unwrapped as well.
                if (memberType != null && (memberType.compareTo("Data Source") != 0)) {
                    // if type is explicitly set and it's not a datasource type,
                    // we just ignore it and don't want to add it to the converted list
                } else {
                    ConnectDatasource connectDatasource = convert(memberNode);
                    // Members that convert rejects come back as null and are dropped instead of
                    // being stored as null entries.
                    if (connectDatasource != null) {
                        result.add(connectDatasource);
                    }
                }

            }
            return result;
        }
        // A null parent gives null, which differs from the empty list returned when the parent
        // holds no datasource members.
        return null;
    }

    /**
     * Only id, name, URL, description, user data and the follow flag come from the record itself;
     * link, location, status, production level and application affinity are read by
     * convertDatasourceNode but are not written here.
     */
    private JsonNode convertDatasource(ConnectDatasource rec) {
        ObjectNode rootNode = objectMapper.createObjectNode();

        JSONNodeUtils.putNullSafe(rootNode, EnumCommonField.ID.getField(), rec.getId());
        JSONNodeUtils.putNullSafe(rootNode, EnumCommonField.NAME.getField(), rec.getName());
        JSONNodeUtils.putNullSafe(rootNode, EnumCommonField.URL.getField(), rec.getURL());
        JSONNodeUtils.putNullSafe(rootNode, EnumDatasourceField.DESCRIPTION.getField(), rec.getDescription());
        JSONNodeUtils.putNullSafe(rootNode, EnumDatasourceField.USERDATA.getField(), rec.getUserData());
        // Written with put rather than putNullSafe, so the follow flag is in every output, true or
        // false.
        rootNode.put(EnumDatasourceField.ISFOLLOWING.getField(), rec.isCurrentUserFollowing());

        // Connection details are merged into the same top-level object, not nested; with a null
        // connectable none of those keys are written.
        convertConnectable(rec.getConnectable(), rootNode);
        return rootNode;
    }

    private void convertConnectable(Connectable connectable, ObjectNode rootNode) {
        if (connectable != null) {
            // The server type is mapped to its JSON database-type name by EnumDatabaseType;
            // convertDatabaseTypeNode does the reverse lookup on read.
            JSONNodeUtils.putNullSafe(rootNode, EnumDatasourceField.DATABASETYPE.getField(), EnumDatabaseType.getDatabaseType(connectable.getServerType()));
            JSONNodeUtils.putNullSafe(rootNode, EnumDatasourceField.HOSTNAME.getField(), getHostname(connectable));
            JSONNodeUtils.putNullSafe(rootNode, EnumDatasourceField.DATABASE.getField(), getDatabase(connectable));
            // The port is written as a string, for example 50000 becomes "50000", while the reader
            // takes it back with getIntegerField.
            JSONNodeUtils.putNullSafe(rootNode, EnumDatasourceField.PORT.getField(), String.valueOf(connectable.getPort()));
            JSONNodeUtils.putNullSafe(rootNode, EnumDatasourceField.PATH.getField(), getPath(connectable));
            JSONNodeUtils.putNullSafe(rootNode, EnumDatasourceField.SCHEMA.getField(), connectable.getSchemaId());
            JSONNodeUtils.putNullSafe(rootNode, EnumDatasourceField.SERVICENAME.getField(), connectable.getService());
            JSONNodeUtils.putNullSafe(rootNode, EnumDatasourceField.CHARACTERSET.getField(), connectable.getCharacterSet());
            JSONNodeUtils.putNullSafe(rootNode, EnumDatasourceField.DIALECT.getField(), connectable.getDialect());
            // Protocol is derived, not always copied: in the alias, connect-descriptor and Oracle
            // cases it tells the reader how to interpret the hostname key.
            JSONNodeUtils.putNullSafe(rootNode, EnumDatasourceField.PROTOCOL.getField(), buildProtocolValue(connectable));
            // These three are written with put, so they are present whenever a connectable exists.
            rootNode.put(EnumDatasourceField.ENCRYPTION.getField(), connectable.isSSLEncryption());
            rootNode.put(EnumDatasourceField.PACKETSIZE.getField(), connectable.getPacketSize());
            rootNode.put(EnumDatasourceField.MAXCONNECTIONS.getField(), connectable.getMaxConnections());
            // Role, trusted and trusted host are written only under the static flag;
            // convertDatasourceNodeToPreConnectionDef reads the same keys under the same flag.
            if(allowDeprecatedsInDatasourceField) {
                JSONNodeUtils.putNullSafe(rootNode, EnumDatasourceField.ROLE_DEPRECATED.getField(), getRole(connectable));
                rootNode.put(EnumDatasourceField.TRUSTED_DEPRECATED.getField(), connectable.isTrustedConnection());
                JSONNodeUtils.putNullSafe(rootNode, EnumDatasourceField.TRUSTEDHOST_DEPRECATED.getField(), connectable.getServerPrincipal());
            }
            convertProperties(connectable, rootNode);
        }
    }

    private void convertProperties(Connectable connectable, ObjectNode rootNode) {
        ArrayNode propertiesNode = objectMapper.createArrayNode();

        // the JDBC driver class and name are written explicitly as properties
        Properties props = connectable.getConnectionProperties();
        // Driver entries and plain properties are written only when the property set is non-empty
        // or the server type is JDBC. Example: an Oracle connectable with a driver class but no
        // properties writes no driver entry, while a JDBC one with no properties still writes it.
        if ((props != null && !props.isEmpty()) ||
                EnumServerType.JDBC.equals(connectable.getServerType())) {

            String jdbcDriverClass = connectable.getJdbcDriverClass();
            if ((jdbcDriverClass != null) && (!jdbcDriverClass.isEmpty())) {
                ObjectNode propertyNode = propertiesNode.addObject();
                JSONNodeUtils.putNullSafe(propertyNode, EnumCommonField.NAME.getField(), DBPS_JDBC_DRIVER_CLASS);
                JSONNodeUtils.putNullSafe(propertyNode, EnumDatasourceField.VALUE.getField(), jdbcDriverClass);
            }

            String jdbcDriverName = connectable.getJdbcDriverName();
            if ((jdbcDriverName != null) && (!jdbcDriverName.isEmpty())) {
                ObjectNode propertyNode = propertiesNode.addObject();
                JSONNodeUtils.putNullSafe(propertyNode, EnumCommonField.NAME.getField(), DBPS_JDBC_DRIVER);
                JSONNodeUtils.putNullSafe(propertyNode, EnumDatasourceField.VALUE.getField(), jdbcDriverName);
            }

            if (props != null) {
                // Entries follow the Properties iteration order, which is not insertion order;
                // keys and values are cast to String, so each entry must hold String objects.
                Iterator<Map.Entry<Object, Object>> it = props.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<Object, Object> entry = it.next();
                    ObjectNode propertyNode = propertiesNode.addObject();
                    JSONNodeUtils.putNullSafe(propertyNode, EnumCommonField.NAME.getField(), (String) entry.getKey());
                    JSONNodeUtils.putNullSafe(propertyNode, EnumDatasourceField.VALUE.getField(), (String) entry.getValue());
                }
            }
        }

        // serialize connectable category as an additional property, if present
        ConnectableCategory cnrCategory = connectable.getConnectableCategory();
        // The category is added outside the driver block, so it is written for any server type;
        // its value is the category's XML form, which the reader parses with
        // ServerCategory.fromXML.
        if (cnrCategory != null) {
            ObjectNode propertyNode = propertiesNode.addObject();
            JSONNodeUtils.putNullSafe(propertyNode, EnumCommonField.NAME.getField(), DBPS_DS_CATEGORY);
            JSONNodeUtils.putNullSafe(propertyNode, EnumDatasourceField.VALUE.getField(), cnrCategory.asXML());
        }

        // The properties array is attached even when empty, so every converted connectable carries
        // this key.
        rootNode.put(EnumDatasourceField.PROPERTIES.getField(), propertiesNode);
    }

    private String getHostname(Connectable connectable) {
        // The checks run in precedence order and the first match wins. Example: an Oracle
        // connectable with both an alias and a connect descriptor returns the alias, and
        // buildProtocolValue reports ALIAS to match, so the reader stores the hostname back as the
        // alias.
        EnumServerType serverType = connectable.getServerType();

        // specify alias as the hostname for DB2, OS/390, Oracle, SQL Server, and Sybase.
        if (!StringUtils.isEmpty(connectable.getServerAlias()) && (EnumServerType.DB2.equals(serverType) || EnumServerType.OS390.equals(serverType) || EnumServerType.ORACLE.equals(serverType) || EnumServerType.SQLSERVER.equals(serverType) || EnumServerType.SYBASE.equals(serverType))) {
            return connectable.getServerAlias();
        }

        // specify connect descriptor as the hostname for Oracle
        if ((!StringUtils.isEmpty(connectable.getConnectDescriptor())) && EnumServerType.ORACLE.equals(serverType)) {
            return connectable.getConnectDescriptor();
        }

        // default to localhost for InterBase and FireBird if a hostname isn't provided.
        if (StringUtils.isEmpty(connectable.getHostName()) && (EnumServerType.INTERBASE.equals(serverType) || EnumServerType.FIREBIRD.equals(serverType))) {
            // Only an empty host name triggers this; a set host name for InterBase or Firebird
            // falls through to the final return.
            return "localhost";
        }

        // For JDBC the hostname key carries the driver URL; convertHostnameNode has no JDBC case
        // that maps it back to a driver URL.
        if (EnumServerType.JDBC.equals(serverType)) {
            return connectable.getDriverUrl();
        }

        return connectable.getHostName();
    }

    private String getDatabase(Connectable connectable) {
        // The database key carries a different field per server type; convertDatabaseNode uses the
        // same three-way split, so the two must change together.
        if (EnumServerType.DB2.equals(connectable.getServerType()) || EnumServerType.OS390.equals(connectable.getServerType())) {
            return connectable.getRemoteDBName();
        } else if (EnumServerType.ORACLE.equals(connectable.getServerType())) {
            return connectable.getInstanceName();
        }

        return connectable.getCatalog();
    }

    private String getPath(Connectable connectable) {
        if (connectable.getServerType() != null) {
            // These cases must match those in convertPathNode and getRole. Any other type, or no
            // server type, gives no path.
            switch (connectable.getServerType()) {
                case DB2:
                case OS390:
                    return connectable.getFunctionPath();

                case INTERBASE:
                case FIREBIRD:
                    return connectable.getDatabaseFilePath();

                default:
                    return null;
            }
        }
        return null;
    }

    private String buildProtocolValue(Connectable connectable) {
        // Oracle always gets a derived protocol: alias first, then connect descriptor, else
        // SERVICE_NAME or SID. For DB2, OS/390, SQL Server and Sybase only a non-empty alias
        // overrides the stored protocol.
        if (connectable.getServerType() != null) {
            // The break, and any type not listed, fall back to the stored protocol.
            switch (connectable.getServerType()) {
                case DB2:
                case OS390:
                case SQLSERVER:
                case SYBASE:
                    if (!StringUtils.isEmpty(connectable.getServerAlias())) {
                        return EnumDatabaseProtocol.ALIAS.getValue();
                    }
                    break;

                case ORACLE:
                    if (!StringUtils.isEmpty(connectable.getServerAlias())) {
                        return EnumDatabaseProtocol.ALIAS.getValue();
                    } else if (!StringUtils.isEmpty(connectable.getConnectDescriptor())) {
                        return EnumDatabaseProtocol.CONNECT_DESCRIPTOR.getValue();
                    } else {
                        // The service-name flag picks between the two; on read,
                        // convertServiceNameNode sets that flag back only when it sees
                        // SERVICE_NAME.
                        return connectable.isServiceName() ? EnumDatabaseProtocol.SERVICE_NAME.getValue() : EnumDatabaseProtocol.SID.getValue();
                    }
            }
        }
        return connectable.getProtocol();
    }

    private String getRole(Connectable connectable) {
        if (connectable.getServerType() != null) {
            switch (connectable.getServerType()) {
                case ORACLE:
                    // For Oracle the role key carries the logon mode's name, which
                    // convertRoleNodeFromString looks up again with EnumLogonMode.get; a null
                    // logon mode returns null.
                    return connectable.getLogonMode() == null ? null : connectable.getLogonMode().getName();

                case INTERBASE:
                case FIREBIRD:
                    return connectable.getRole();

                default:
                    return null;
            }
        }
        return null;
    }

    private ConnectDatasource convertDatasourceNode(JsonNode rootNode, JsonNode identityObjectNode) throws ConnectException {
        ConnectDatasourceImpl connectDatasource = null;
        // A node that fails isValid yields null rather than an exception, which
        // convertDatasourceNodes relies on to drop members.
        if (isValid(rootNode)) {
            connectDatasource = new ConnectDatasourceImpl();
            connectDatasource.setId(JSONNodeUtils.getStringField(rootNode, EnumCommonField.ID.getField()));
            connectDatasource.setName(JSONNodeUtils.getStringField(rootNode, EnumCommonField.NAME.getField()));
            connectDatasource.setURL(JSONNodeUtils.getStringField(rootNode, EnumCommonField.URL.getField()));
            connectDatasource.setLink(JSONNodeUtils.getStringField(rootNode, EnumCommonField.LINK.getField()));
            connectDatasource.setDescription(JSONNodeUtils.getStringField(rootNode, EnumDatasourceField.DESCRIPTION.getField()));
            connectDatasource.setUserData(JSONNodeUtils.getStringField(rootNode, EnumDatasourceField.USERDATA.getField()));

            connectDatasource.setLocation(JSONNodeUtils.getStringField(rootNode, EnumDatasourceField.DS_LOCATION.getField()));
            connectDatasource.setStatus(JSONNodeUtils.getStringField(rootNode, EnumDatasourceField.DS_STATUS.getField()));
            connectDatasource.setProductionLevel(JSONNodeUtils.getStringField(rootNode, EnumDatasourceField.PRODUCTIONLEVEL.getField()));
            connectDatasource.setApplicationAffinity(JSONNodeUtils.getStringListField(rootNode, EnumDatasourceField.APPAFFINITY.getField()));
            Boolean isFollowing = JSONNodeUtils.getBooleanField(rootNode, EnumDatasourceField.ISFOLLOWING.getField());
            // The follow flag is applied only when present, so a missing key keeps the record's
            // initial value.
            if (isFollowing != null) {
                connectDatasource.setCurrentUserFollowing(isFollowing);
            }

            convertConnectableNode(rootNode, identityObjectNode, connectDatasource);
        }

        return connectDatasource;
    }

    private void convertConnectableNode(JsonNode rootNode, JsonNode identityObjectNode, ConnectDatasourceImpl connectDatasource) throws ConnectException {
        // A fresh PreConnectionDef per datasource; the datasource node is read first so the
        // identity object, applied second, overrides any deprecated role, trusted or trusted-host
        // values read from it.
        PreConnectionDef preConnectDef = new PreConnectionDef();
        convertDatasourceNodeToPreConnectionDef(rootNode, preConnectDef);
        convertIdentityObjectNodeToPreconnectionDef(identityObjectNode, preConnectDef);
        connectDatasource.setConnectable(preConnectDef);
    }

    protected void convertDatasourceNodeToPreConnectionDef(JsonNode rootNode, PreConnectionDef preConnectDef) {
        // Server type is read first because the protocol, hostname, database, path, service-name
        // and role steps all branch on preConnectDef.getServerType().
        convertDatabaseTypeNode(rootNode, preConnectDef);
        convertProtocolNode(rootNode, preConnectDef);
        convertHostnameNode(rootNode, preConnectDef);
        Integer port = JSONNodeUtils.getIntegerField(rootNode, EnumDatasourceField.PORT.getField());
        // Numeric and boolean keys are applied only when non-null, leaving the PreConnectionDef
        // values untouched otherwise.
        if (port != null) {
            preConnectDef.setPort(port);
        }
        convertDatabaseNode(rootNode, preConnectDef);
        convertPathNode(rootNode, preConnectDef);
        preConnectDef.setSchemaId(JSONNodeUtils.getStringField(rootNode, EnumDatasourceField.SCHEMA.getField()));
        convertServiceNameNode(rootNode, preConnectDef);
        preConnectDef.setCharacterSet(JSONNodeUtils.getStringField(rootNode, EnumDatasourceField.CHARACTERSET.getField()));
        preConnectDef.setDialect(JSONNodeUtils.getStringField(rootNode, EnumDatasourceField.DIALECT.getField()));
        Boolean encrypt = JSONNodeUtils.getBooleanField(rootNode, EnumDatasourceField.ENCRYPTION.getField());
        if (encrypt != null) {
            preConnectDef.setSSLEncryption(encrypt);
        }
        Integer packetSize = JSONNodeUtils.getIntegerField(rootNode, EnumDatasourceField.PACKETSIZE.getField());
        if (packetSize != null) {
            preConnectDef.setPacketSize(packetSize);
        }
        Integer maxConnections = JSONNodeUtils.getIntegerField(rootNode, EnumDatasourceField.MAXCONNECTIONS.getField());
        if (maxConnections != null) {
            preConnectDef.setMaxConnections(maxConnections);
        }

        if(allowDeprecatedsInDatasourceField) {
            convertRoleNodeFromDatasourceNode(rootNode, preConnectDef);
            Boolean trusted = JSONNodeUtils.getBooleanField(rootNode, EnumDatasourceField.TRUSTED_DEPRECATED.getField());
            if (trusted != null) {
                preConnectDef.setTrustedConnection(trusted);
            }
            preConnectDef.setServerPrincipal(JSONNodeUtils.getStringField(rootNode, EnumDatasourceField.TRUSTEDHOST_DEPRECATED.getField()));
        }
        // A missing properties key gives null, which convertPropertiesNode treats as having no
        // properties.
        JsonNode propertiesNode = rootNode.get(EnumDatasourceField.PROPERTIES.getField());
        convertPropertiesNode(propertiesNode, preConnectDef);
    }

    private void convertDatabaseTypeNode(JsonNode rootNode, PreConnectionDef preConnectDef) {
        preConnectDef.setServerType(EnumDatabaseType.getServerType(JSONNodeUtils.getStringField(rootNode, EnumDatasourceField.DATABASETYPE.getField())));
    }

    private void convertProtocolNode(JsonNode rootNode, PreConnectionDef preConnectDef) {
        // The raw JSON protocol is rewritten before storing, so convertHostnameNode and
        // convertServiceNameNode re-read the JSON value instead of preConnectDef.getProtocol().
        // Example: Oracle with protocol SERVICE_NAME stores TCP, yet the service-name flag is
        // still set from the original text.
        String protocol = JSONNodeUtils.getStringField(rootNode, EnumDatasourceField.PROTOCOL.getField());

        // SQL Server: an alias protocol is stored as TCP/IP
        if (EnumServerType.SQLSERVER.equals(preConnectDef.getServerType()) && EnumDatabaseProtocol.ALIAS.getValue().equals(protocol)) {
            protocol = EnumDatabaseProtocol.TCPIP.getValue();
        }

        // Oracle: the protocol is always stored as TCP
        if (EnumServerType.ORACLE.equals(preConnectDef.getServerType())) {
            protocol = EnumDatabaseProtocol.TCP.getValue();
        }

        preConnectDef.setProtocol(protocol);
    }

    private void convertHostnameNode(JsonNode rootNode, PreConnectionDef preConnectDef) {
        // Both special branches also require the server type to be listed by the protocol enum, so
        // an ALIAS protocol on an unlisted type falls through and the value becomes the host name.
        String protocol = JSONNodeUtils.getStringField(rootNode, EnumDatasourceField.PROTOCOL.getField());
        String hostname = JSONNodeUtils.getStringField(rootNode, EnumDatasourceField.HOSTNAME.getField());

        // use the hostname as the connect descriptor if the protocol is CONNECT_DESCRIPTOR
        if (EnumDatabaseProtocol.CONNECT_DESCRIPTOR.getValue().equals(protocol) && EnumDatabaseProtocol.CONNECT_DESCRIPTOR.getServerTypes().contains(preConnectDef.getServerType())) {
            preConnectDef.setConnectDescriptor(hostname);
            preConnectDef.setHostName("");
        } // use the hostname as the server alias if the protocol is ALIAS
        else if (EnumDatabaseProtocol.ALIAS.getValue().equals(protocol) && EnumDatabaseProtocol.ALIAS.getServerTypes().contains(preConnectDef.getServerType())) {
            // For server types other than SQL Server and Oracle this branch sets only the alias
            // and leaves the host name as it was.
            preConnectDef.setServerAlias(hostname);

            // with a server alias set, the hostname is blank for SQL Server and Oracle
            if (preConnectDef.getServerType() == EnumServerType.SQLSERVER) {
                preConnectDef.setHostName("");
            } else if (preConnectDef.getServerType() == EnumServerType.ORACLE) {
                preConnectDef.setHostName("");
            }
        } else {
            preConnectDef.setHostName(hostname);
        }
    }

    private void convertDatabaseNode(JsonNode rootNode, PreConnectionDef preConnectDef) {
        String database = JSONNodeUtils.getStringField(rootNode, EnumDatasourceField.DATABASE.getField());

        // A null database value is still applied, setting whichever field the server type selects
        // to null.
        if (EnumServerType.DB2.equals(preConnectDef.getServerType()) || EnumServerType.OS390.equals(preConnectDef.getServerType())) {
            preConnectDef.setRemoteDBName(database);
        } else if (EnumServerType.ORACLE.equals(preConnectDef.getServerType())) {
            preConnectDef.setInstanceName(database);
        } else {
            preConnectDef.setCatalog(database);
        }
    }

    private void convertPathNode(JsonNode rootNode, PreConnectionDef preConnectDef) {
        String path = JSONNodeUtils.getStringField(rootNode, EnumDatasourceField.PATH.getField());

        // Types other than the four listed, and a null server type, ignore the path key, mirroring
        // getPath.
        if (preConnectDef.getServerType() != null) {
            switch (preConnectDef.getServerType()) {
                case DB2:
                case OS390:
                    preConnectDef.setFunctionPath(path);
                    break;

                case INTERBASE:
                case FIREBIRD:
                    preConnectDef.setDatabaseFilePath(path);
                    break;
            }
        }
    }

    private void convertServiceNameNode(JsonNode rootNode, PreConnectionDef preConnectDef) {
        String serviceName = JSONNodeUtils.getStringField(rootNode, EnumDatasourceField.SERVICENAME.getField());
        String protocol = JSONNodeUtils.getStringField(rootNode, EnumDatasourceField.PROTOCOL.getField());

        // if the protocol is SERVICE_NAME, set a flag in the connectable
        // so the connection is addressed by service name
        if (EnumServerType.ORACLE.equals(preConnectDef.getServerType()) && EnumDatabaseProtocol.SERVICE_NAME.getValue().equals(protocol)) {
            // Only the true case is set here; any other protocol leaves the flag as it was, while
            // the service name itself is stored for every server type.
            if (EnumDatabaseProtocol.SERVICE_NAME.getServerTypes().contains(preConnectDef.getServerType())) {
                preConnectDef.setServiceName(true);
            }
        }
        preConnectDef.setService(serviceName);
    }

    private void convertRoleNodeFromDatasourceNode(JsonNode rootNode, PreConnectionDef preConnectDef) {
        String role = JSONNodeUtils.getStringField(rootNode, EnumDatasourceField.ROLE_DEPRECATED.getField());
        convertRoleNodeFromString(role, preConnectDef);
    }

    private void convertPropertiesNode(JsonNode propertiesNode, PreConnectionDef preConnectDef) {
        // A null node leaves every property-derived field unset.
        if (propertiesNode != null) {
            Map<String, String> connectionProperties = new LinkedHashMap<>();
            for (JsonNode propNode : propertiesNode) {
                String name = JSONNodeUtils.getStringField(propNode, EnumCommonField.NAME.getField());
                String value = JSONNodeUtils.getStringField(propNode, EnumDatasourceField.VALUE.getField());
                // Reserved names are matched ignoring case, so a lowercased reserved name is
                // routed the same way; each entry reaches exactly one branch.
                if (DBPS_JDBC_DRIVER_CLASS.compareToIgnoreCase(name) == 0) {
                    preConnectDef.setJdbcDriverClass(value);
                } else if (DBPS_JDBC_DRIVER.compareToIgnoreCase(name) == 0) {
                    preConnectDef.setJdbcDriverName(value);
                } else if (DBPS_DS_CATEGORY.compareToIgnoreCase(name) == 0) {
                    // An empty category value is skipped; otherwise the parsed category supplies
                    // both the category name and the category object.
                    if (value != null && !value.isEmpty()) {
                        ServerCategory cat = new ServerCategory();
                        cat.fromXML(value);
                        preConnectDef.setCategory(cat.getName());
                        preConnectDef.setConnectableCategory(cat);
                    }
                } else {
                    // Duplicate names keep the last value, at the position where the name first
                    // appeared, as LinkedHashMap does.
                    connectionProperties.put(name, value);
                }
            }

            // Connection properties are set only when at least one non-reserved entry exists, so a
            // list holding only driver or category entries leaves them unset.
            if (!connectionProperties.isEmpty()) {
                preConnectDef.setConnectionProperties(connectionProperties);
            }
        }
    }

    protected void convertIdentityObjectNodeToPreconnectionDef(JsonNode identityObjectNode, PreConnectionDef preConnectDef) throws ConnectException {
        // convert passes null here when there is no envelope; this method relies on isValid to
        // reject it.
        if (isValid(identityObjectNode)) {
            String userName = JSONNodeUtils.getStringField(identityObjectNode, EnumIdentityObjectField.USERNAME.getField());
            // Each credential is applied only when present, so a missing key keeps the value
            // already in preConnectDef, including any deprecated value read from the datasource
            // node.
            if (userName != null) {
                preConnectDef.setUserName(userName);
            }
            String psswrd = JSONNodeUtils.getStringField(identityObjectNode, EnumIdentityObjectField.PASSWORD.getField());
            if (psswrd != null) {
                preConnectDef.setPassword(psswrd);
            }

            convertRoleNodeFromIdentityObjectNode(identityObjectNode, preConnectDef);

            Boolean trusted = JSONNodeUtils.getBooleanField(identityObjectNode, EnumIdentityObjectField.TRUSTED.getField());
            if (trusted != null) {
                preConnectDef.setTrustedConnection(trusted);
            }
            String trustedHost = JSONNodeUtils.getStringField(identityObjectNode, EnumIdentityObjectField.TRUSTEDHOST.getField());
            if (trustedHost != null) {
                preConnectDef.setServerPrincipal(trustedHost);
            }
        }
    }

    private void convertRoleNodeFromIdentityObjectNode(JsonNode identityObjectNode, PreConnectionDef preConnectDef) {
        String role = JSONNodeUtils.getStringField(identityObjectNode, EnumIdentityObjectField.ROLE.getField());
        convertRoleNodeFromString(role, preConnectDef);
    }

    private void convertRoleNodeFromString(String role, PreConnectionDef preConnectDef) {
        // Blank or whitespace-only roles are ignored, as are roles for server types other than
        // Oracle, InterBase and Firebird.
        if (role != null && !role.trim().isEmpty()) {
            if (EnumServerType.ORACLE.equals(preConnectDef.getServerType())) {
                try {
                    // An unrecognised logon mode name, or any exception from the lookup, is
                    // swallowed and leaves the logon mode unchanged.
                    preConnectDef.setLogonMode(ConnectionDef.EnumLogonMode.get(role));
                } catch (Exception exc) {
                    // ignore
                }
            } else if (EnumServerType.INTERBASE.equals(preConnectDef.getServerType()) || EnumServerType.FIREBIRD.equals(preConnectDef.getServerType())) {
                preConnectDef.setRole(role);
            }
        }
    }
}
