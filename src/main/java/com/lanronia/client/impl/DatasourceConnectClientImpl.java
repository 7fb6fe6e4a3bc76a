/*
 * Gives one entry point for working with data sources, saved searches, model mappings,
 * credentials, people and groups on a Connect server for one user. The constructor registers the
 * JSON converters, gets the user's JSONConnectClient, builds the model, person, credential and
 * group clients on that same client instance, and copies the client's URL into
 * ConnectDatasourceRegistry. Data source and saved search methods build a URL with UrlBuilder from
 * the current getConnectURL(). They send or fetch JSON through the client and turn the reply into
 * objects with the matching converter, and collection reads return a LazyRequestIterator. Mapping,
 * model, table, view, person, credential and group calls are handed straight to the delegate
 * clients. Many methods are synchronized on the instance, so those calls run one at a time per
 * object.
 */
package com.lanronia.client.impl;

import com.lanronia.client.DatasourceConnectClient;
import com.lanronia.client.EnumTeamServerDSFilterCondition;
import com.lanronia.client.EnumTeamServerDSFilterProperty;
import com.lanronia.client.TeamServerCredentialClient;
import com.lanronia.client.TeamServerDSFilter;
import com.lanronia.client.TeamServerDSSavedSearch;
import com.lanronia.client.TeamServerDSSearch;
import com.lanronia.client.TeamServerGroupClient;
import com.lanronia.client.TeamServerPerson;
import com.lanronia.client.TeamServerPersonClient;
import com.lanronia.client.core.ConnectException;
import com.lanronia.client.core.ConverterRegistry;
import com.lanronia.client.core.JSONConnectClientFactory;
import com.lanronia.client.core.LazyRequestIterator;
import com.lanronia.client.core.json.JSONConnectClient;
import com.lanronia.client.core.json.JSONConverter;
import com.lanronia.client.core.json.field.EnumCommonField;
import com.lanronia.client.core.json.field.EnumDatasourceField;
import com.lanronia.client.core.url.EnumUrlMethod;
import com.lanronia.client.core.url.EnumUrlObject;
import com.lanronia.client.core.url.EnumUrlTerm;
import com.lanronia.client.core.url.UrlBuilder;
import com.lanronia.client.model.ConnectDatabaseObject;
import com.lanronia.client.model.ConnectDatasourceMapping;
import com.lanronia.client.model.ConnectModel;
import com.lanronia.client.model.ConnectModelClient;
import com.lanronia.client.model.ConnectTable;
import com.lanronia.client.model.ConnectView;
import com.lanronia.client.model.EnumConnectObjectType;
import com.lanronia.client.model.impl.ConnectModelClientImpl;
import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbconnection.connect.ConnectDatasource;
import com.lanronia.dbconnection.connect.ConnectDatasourceRegistry;
import com.lanronia.dbconnection.connect.TeamServerCredential;
import com.lanronia.dbconnection.connect.TeamServerGroup;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * Implementation of DatasourceConnectClient.
 */
public final class DatasourceConnectClientImpl implements DatasourceConnectClient {
    
    private static final String FALSE = "false";
    private static final String TRUE = "true";
    
    /**
     * The user id for the client
     */
    protected final String userID;

    /**
     * The JSONConnectClient API wrapper
     */
    protected final JSONConnectClient client;
    
    /**
     * The ConnectModelClient API wrapper
     */
    protected final ConnectModelClient modelClient;
    
    /**
     * The TeamServerPersonClient API wrapper
     */
    protected final TeamServerPersonClient personClient;
    
    /**
     * The TeamServerCredentialClient API wrapper
     */
    protected final TeamServerCredentialClient credentialClient;
    
    /**
     * The TeamServerGroupClient API wrapper
     */
    protected final TeamServerGroupClient groupClient;
    
    /**
     * The Connection Definition JSON to Java Object Converter
     */
    protected final JSONConverter<ConnectDatasource> connDefConverter;

    /**
     * The TeamServer Data Source Saved Search JSON to Java Object Converter
     */
    protected final JSONConverter<TeamServerDSSavedSearch> savedSearchConverter;
    
    /**
     * The TeamServer Data Source Search JSON to Java Object Converter
     */
    protected final JSONConverter<TeamServerDSSearch> dsSearchConverter;
    
    // Register the Connection Definition Object Converter
    static {
        // Runs once, when the class is first initialized and before any constructor runs, so
        // ConnectDatasourceRegistry has its converter before the first instance sets the registry
        // URL at the end of the constructor.
        ConnectDatasourceRegistry.registerConverter(new ConnectDatasourceConverterImpl());
    }
    
    /**
     * Construct an DatasourceConnectClientImpl for the specified user.
     * 
     * @param userID
     */
    public DatasourceConnectClientImpl(String userID) {
        // register the default value converters
        ConverterRegistry.registerDefaultConverters();
        
        // instantiate specific converters and register them
        this.connDefConverter = new ConnDefJSONConverter();
        // Each converter is kept in a final field for direct use in this class and is also
        // registered in the shared ConverterRegistry under its model class. Every new instance
        // registers freshly created converter objects.
        ConverterRegistry.registerConverter(ConnectDatasource.class, connDefConverter);
        this.savedSearchConverter = new DSSavedSearchJSONConverter();
        ConverterRegistry.registerConverter(TeamServerDSSavedSearch.class, savedSearchConverter);
        this.dsSearchConverter = new DSSearchJSONConverter();
        ConverterRegistry.registerConverter(TeamServerDSSearch.class, dsSearchConverter);
        
        // The fields are assigned after converter registration, so the registry is populated
        // before the client and the delegate clients are created.
        this.userID = userID;
        // The client comes from the factory keyed by userID. The four delegate clients below are
        // all constructed with this one client instance.
        this.client = JSONConnectClientFactory.getInstanceFor(userID);
        this.modelClient = new ConnectModelClientImpl(client);
        this.personClient = new TeamServerPersonClientImpl(client);
        this.credentialClient = new TeamServerCredentialClientImpl(client);
        this.groupClient = new TeamServerGroupClientImpl(client);
        // Copies the client's starting URL into the static registry so both begin with the same
        // server; setConnectURL keeps them matched afterwards.
        ConnectDatasourceRegistry.setConnectURL(client.getConnectURL());
    }
    
    /**
     * {@inheritDoc}
     */
    public void setConnectURL(String url) throws ConnectException {
        // The client is updated first. If it throws ConnectException, the registry line below is
        // never reached and both keep the previous URL.
        client.setConnectURL(url);
        ConnectDatasourceRegistry.setConnectURL(url);
    }
    
    /**
     * {@inheritDoc}
     */
    public String getConnectURL() {
        // Every URL builder in this class calls this per request, so a URL change takes effect on
        // the next call. An iterator that was already created keeps the url string it was given.
        return client.getConnectURL();
    }
    
    /**
     * {@inheritDoc}
     */
    public void setCachePath(String path) {
        // Only the model client receives the cache path, and the mapping, model, table and view
        // methods below go through that client.
        modelClient.setCachePath(path);
    }
    
    /**
     * {@inheritDoc}
     */
    public String getUser() {
        return client.getUser();
    }
    
    /**
     * {@inheritDoc}
     */
    public void login(String username, String password, boolean saveCredentials) 
    throws ConnectException {
        client.login(username, password, saveCredentials);
    }    
    
    /**
     * {@inheritDoc}
     */
    public void login() throws ConnectException {
        client.login();
    }
    
    /**
     * {@inheritDoc}
     */
    public boolean isLoggedIn(boolean refresh) {
        return client.isLoggedIn(refresh);
    }
    
    /**
     * {@inheritDoc}
     */
    public boolean isLoggedIn() {
        // Passes false, so this overload never asks the client to refresh the login state.
        return isLoggedIn(false);
    }
    
    /**
     * {@inheritDoc}
     */
    public boolean isSavedCredentials() {
        return client.isSavedCredentials();
    }
    
    /**
     * {@inheritDoc}
     */
    public void logout() throws ConnectException {
        client.logout();
    }
    
    /**
     * {@inheritDoc}
     */
    public void logout(boolean clearSavedCredentials) throws ConnectException {
        client.logout(clearSavedCredentials);
    }
    
    /**
     * {@inheritDoc}
     */
    public Iterator<ConnectDatasource> getConnectDatasources(String search) throws ConnectException {
        // Build the decs URL representing the requested collection
    	Map<EnumUrlTerm,String> urlTerms = new HashMap<EnumUrlTerm,String>();
    	// The map carries only the SEARCH term. UrlBuilder combines it with the DATASOURCE object
    	// and the current base URL into the GET URL.
    	urlTerms.put(EnumUrlTerm.SEARCH,search);
        // The method itself never calls client.get. It only returns an iterator built from the
        // client, the data source converter and this URL, and results are read through that
        // iterator.
        String url = UrlBuilder.build(EnumUrlObject.DATASOURCE, urlTerms, getConnectURL());
        // return a lazy iterator for the collection
        return new LazyRequestIterator<>(client, connDefConverter, url);
    }
    
    /**
     * {@inheritDoc}
     * @throws ConnectException
     */
    public synchronized Iterator<TeamServerDSSavedSearch> getSavedSearches(String search) throws ConnectException {
        // Build the decs URL representing the requested collection
        String url = UrlBuilder.build(EnumUrlObject.DSSAVEDSEARCH,EnumUrlTerm.SEARCH,search,getConnectURL());
        
        // return a lazy iterator for the collection
        return new LazyRequestIterator<>(client, savedSearchConverter, url);
    }
    
    /**
     * {@inheritDoc}
     */
    public synchronized ConnectDatasource getConnectDatasource(String id) throws ConnectException {
        // build the URL of the connection definition to read
        String url = UrlBuilder.buildById(EnumUrlObject.DATASOURCE, id, getConnectURL());
        
        // retrieve the connection definition JSON
        JsonNode connDefNode = client.get(url);
        
        // convert the connection definition JSON into an object
        return connDefConverter.convert(connDefNode);
    }
    
    /**
     * {@inheritDoc}
     */
    public synchronized TeamServerDSSavedSearch getSavedSearch(String id) throws ConnectException {
        // build the URL of the saved search to read
        String url = UrlBuilder.buildById(EnumUrlObject.DSSAVEDSEARCH, id, getConnectURL());
        
        // retrieve the saved search JSON
        JsonNode savesearchNode = client.get(url);
        
        // convert the saved search JSON into an object
        return savedSearchConverter.convert(savesearchNode);
    }
    
    /**
     * {@inheritDoc}
     */
    public String getConnectDatasourceName(String id) throws ConnectException {
        // Goes through the synchronized getConnectDatasource, which fetches and converts the full
        // definition just to read its name. Any ConnectException from the fetch propagates to the
        // caller.
        ConnectDatasource connDef = getConnectDatasource(id);
        // If the converter yields null, the method returns null instead of throwing.
        if (connDef != null) {
            return connDef.getName();
        }
        return null;
    }
    
    /**
     * {@inheritDoc}
     */
    public String getSavedSearchName(String id) throws ConnectException {
        // Follows the same path as getConnectDatasourceName: a full synchronized fetch of the
        // saved search, then its name, or null when conversion gives null.
        TeamServerDSSavedSearch savesearch = getSavedSearch(id);
        if (savesearch != null) {
            return savesearch.getName();
        }
        return null;
    }
    
    /**
     * {@inheritDoc}
     */
    public synchronized Iterator<ConnectDatasource> getConnectDatasources(EnumServerType serverType) throws ConnectException {
        // create filter
        TeamServerDSFilterImpl filterImpl = new TeamServerDSFilterImpl();
        // Builds the filter by hand with the fixed property DS_TYPE and condition IS, so it does
        // not go through the isValidCondition check that createDSFilter applies.
        filterImpl.setProperty(EnumTeamServerDSFilterProperty.DS_TYPE);
        filterImpl.setCondition(EnumTeamServerDSFilterCondition.IS);
        // EnumDatabaseType.getDatabaseType walks the enum in declaration order and returns the
        // display string of the entry whose server type equals serverType. For example, ORACLE
        // gives "Oracle" and SQLSERVER gives "SQL Server". A server type with no entry gives null,
        // which is then stored as the filter value.
        filterImpl.setValue(EnumDatabaseType.getDatabaseType(serverType));
        
        // The single filter is wrapped in a collection so the filters overload can be reused.
        Collection<TeamServerDSFilter> filters = new LinkedList<TeamServerDSFilter>();
        filters.add(filterImpl);
        
        // This call still holds this instance's lock, because the enclosing method is synchronized
        // and the overload runs on the same thread.
        return getConnectDatasources(filters);
    }
    
    /**
     * {@inheritDoc}
     */
    public Iterator<ConnectDatasource> getConnectDatasources(Collection<TeamServerDSFilter> filters) 
    throws ConnectException {
        // create the search impl
        TeamServerDSSearchImpl dsSearchImpl = new TeamServerDSSearchImpl();
        // The filters are placed on a search object, which dsSearchConverter turns into JSON and
        // passes as the body of a POST to the DSSEARCH URL. The iterator decodes each result with
        // connDefConverter, so the results are data sources and not searches.
        dsSearchImpl.setFilters(filters);
        
        // Build the decs URL representing the requested collection
        String url = UrlBuilder.build(EnumUrlMethod.POST, EnumUrlObject.DSSEARCH, getConnectURL());
        // return a lazy iterator for the collection
        return new LazyRequestIterator<>(client, connDefConverter, url, dsSearchConverter.convert(dsSearchImpl));
    }
    
    /**
     * {@inheritDoc}
     */
    public synchronized Iterator<ConnectDatasource> getConnectDatasources() throws ConnectException {
        // Build the decs URL representing the requested collection
        String url = UrlBuilder.build(EnumUrlMethod.GET, EnumUrlObject.DATASOURCE, getConnectURL());
        // return a lazy iterator for the collection
        return new LazyRequestIterator<>(client, connDefConverter, url);
    }

    /**
     * {@inheritDoc}
     */
    public synchronized Iterator<TeamServerDSSavedSearch> getSavedSearches() throws ConnectException {
        // Build the decs URL representing the requested collection
        String url = UrlBuilder.build(EnumUrlMethod.GET, EnumUrlObject.DSSAVEDSEARCH, getConnectURL());
        // return a lazy iterator for the collection
        return new LazyRequestIterator<>(client, savedSearchConverter, url);
    }
    
    /**
     * {@inheritDoc}
     */
    public synchronized ConnectDatasource updateDatasource(ConnectDatasource connDef) throws ConnectException {
        // build the URL of the repository Datasource to update
        String url = UrlBuilder.buildById(EnumUrlObject.DATASOURCE, connDef.getId(), getConnectURL());
        
        // convert the ConnectDatasource to JSON
        JsonNode connDefNode = connDefConverter.convert(connDef);
        
        // update the repository Datasource
        JsonNode updatedNode = client.update(url, connDefNode);
        
        // convert the updated node into a ConnectDatasource
        return connDefConverter.convert(updatedNode);
    }
    
    /**
     * {@inheritDoc}
     */
    public synchronized ConnectDatasource followDatasource(ConnectDatasource connDef, boolean following) throws ConnectException {
    	// send only the id and the 'isFollowing' field
    	ObjectMapper mapper = new ObjectMapper();
    	// Builds a new JSON object with only two fields instead of converting the whole connDef,
    	// so none of the caller's other local changes to connDef are sent.
    	ObjectNode connDefObjNode = mapper.createObjectNode();
    	// The id goes both into the body and into the URL below, so connDef must be non-null and
    	// have an id.
    	connDefObjNode.put(EnumCommonField.ID.getField(), connDef.getId());
    	// The boolean is written as a JSON boolean. The returned object is the server's updated
    	// node after conversion, not the connDef that was passed in.
    	connDefObjNode.put(EnumDatasourceField.ISFOLLOWING.getField(), following);
    	    	    	
        // build the URL of the repository Datasource to update
        String url = UrlBuilder.buildById(EnumUrlObject.DATASOURCE, connDef.getId(), getConnectURL());
        // update the repository Datasource
        JsonNode updatedNode = client.update(url, connDefObjNode);
        
        // convert the updated node into a ConnectDatasource
        return connDefConverter.convert(updatedNode);
    }
    
    /**
     * {@inheritDoc}
     */
    public synchronized TeamServerDSSavedSearch updateSavedSearch(TeamServerDSSavedSearch search, String name, Collection<TeamServerDSFilter> filters) throws ConnectException {
        // create the search impl
        TeamServerDSSavedSearchImpl searchImpl = new TeamServerDSSavedSearchImpl(search.getName(), search.getFilters());
        // The copy starts from the existing name and filters, and the id is copied so the update
        // URL targets the same saved search.
        searchImpl.setId(search.getId());
        // A null name or null filters leaves the existing value in place. For example, passing
        // name "Prod" with null filters sends the old filters with the new name.
        if (name != null) {
            searchImpl.setName(name);
        }
        if (filters != null) {
            searchImpl.setFilters(filters);
        }
        
        // build the URL of the decs to update
        String url = UrlBuilder.buildById(EnumUrlObject.DSSAVEDSEARCH, searchImpl.getId(), getConnectURL());
        // update the decs
        JsonNode updatedNode = client.update(url, savedSearchConverter.convert(searchImpl));
        // convert the updated node into a TeamServerDSSavedSearch
        return savedSearchConverter.convert(updatedNode);
    }
    
    
    /**
     * {@inheritDoc}
     */
    public synchronized ConnectDatasource createDatasource(ConnectDatasource connDef) throws ConnectException {
        // build the URL of the decs to create
        String url = UrlBuilder.build(EnumUrlMethod.POST, EnumUrlObject.DATASOURCE, getConnectURL());
        
        // create the ConnectDatasource
        JsonNode updatedNode = client.create(url, connDefConverter.convert(connDef));
        
        // convert the updated node into a ConnectDatasource
        return connDefConverter.convert(updatedNode);
    }
    
    /**
     * {@inheritDoc}
     */
    public synchronized TeamServerDSSavedSearch createSavedSearch(String name, Collection<TeamServerDSFilter> filters) throws ConnectException {
        // create the search impl
        TeamServerDSSavedSearchImpl searchImpl = new TeamServerDSSavedSearchImpl(name, filters);

        // build the URL of the saved search to create
        String url = UrlBuilder.build(EnumUrlMethod.POST, EnumUrlObject.DSSAVEDSEARCH, getConnectURL());

        // create the saved search
        JsonNode updatedNode = client.create(url, savedSearchConverter.convert(searchImpl));

        // convert the updated node into a TeamServerDSSavedSearch
        return savedSearchConverter.convert(updatedNode);
    }
    
    /**
     * {@inheritDoc}
     */
    public synchronized void deleteDatasource(ConnectDatasource connDef) throws ConnectException {  
        // build the URL of the decs to delete
        String url = UrlBuilder.buildById(EnumUrlObject.DATASOURCE, connDef.getId(), getConnectURL());

        // delete the decs
        client.delete(url);
    }
    
    /**
     * {@inheritDoc}
     */
    public synchronized void deleteSavedSearch(TeamServerDSSavedSearch search) throws ConnectException {
        // build the URL of the decs to delete
        String url = UrlBuilder.buildById(EnumUrlObject.DSSAVEDSEARCH, search.getId(), getConnectURL());

        // delete the decs
        client.delete(url);
    }
    
    /**
     * {@inheritDoc}
     */
    public Collection<ConnectDatasourceMapping> getMappings(String datasourceId, boolean refresh) throws ConnectException {
        // Every mapping, model, table and view call below passes through unchanged to the model
        // client, including its cache behaviour, which setCachePath and closeCache configure.
        return modelClient.getMappings(datasourceId, refresh);
    }
    
    /**
     * {@inheritDoc}
     */
    public Collection<ConnectDatasourceMapping> getMappingsWithoutModelObjects(String datasourceId)
    		throws ConnectException {
        return modelClient.getMappingsWithoutModelObjects(datasourceId);
    }
    
    /**
     * {@inheritDoc}
     */
    public Map<EnumConnectObjectType, Collection<ConnectDatabaseObject>> getModelObjectNames(
            String modelId) throws ConnectException {
        return modelClient.getModelObjectNames(modelId);
    }

    /**
     * {@inheritDoc}
     */
    public boolean areMappingsCached(String datasourceId) {
        return modelClient.areMappingsCached(datasourceId);
    }

    /**
     * {@inheritDoc}
     */
    public ConnectDatasourceMapping createMapping(String datasourceId,
            String modelId, Integer rank, String catalog,
            String schema) throws ConnectException {
        return modelClient.createMapping(datasourceId, modelId, rank,
                catalog, schema);
    }

    /**
     * {@inheritDoc}
     */
    public ConnectDatasourceMapping updateMappingRank(
            ConnectDatasourceMapping mapping, int rank)
            throws ConnectException {
        return modelClient.updateMappingRank(mapping, rank);
    }

    /**
     * {@inheritDoc}
     */
    public void deleteMapping(ConnectDatasourceMapping mapping)
            throws ConnectException {
        modelClient.deleteMapping(mapping);
    }
    
    /**
     * {@inheritDoc}
     */
    public Collection<ConnectModel> getModels(boolean includeObjects) throws ConnectException {
        return modelClient.getModels(includeObjects);
    }
    
    /**
     * {@inheritDoc}
     */
    public ConnectTable getTable(String datasourceId, String catalog, String schema, String name, boolean withColumns,
            boolean withAttachments, boolean withColumnAttachments) throws ConnectException {
        return modelClient.getTable(datasourceId, catalog, schema, name, withColumns, withAttachments, withColumnAttachments);
    }
    
    /**
     * {@inheritDoc}
     */
    public ConnectView getView(String datasourceId, String catalog, String schema, String name, boolean withColumns,
            boolean withAttachments, boolean withColumnAttachments) throws ConnectException {
        return modelClient.getView(datasourceId, catalog, schema, name, withColumns, withAttachments, withColumnAttachments);
    }
    
    /**
     * {@inheritDoc}
     */
    public void closeCache() throws ConnectException {
        modelClient.closeCache();
    }
    
    /**
     * {@inheritDoc}
     */
	public String getTokenDelimiter() {
		// The delimiter and stream link getters call the client's own no-argument methods. Unlike
		// isLoggedIn(), they are not routed through their boolean overloads here.
		return this.client.getTokenDelimiter();
	}
	/**
     * {@inheritDoc}
     */
	public String getTokenDelimiter(boolean refresh) {
		return this.client.getTokenDelimiter(refresh);
	}
    /**
     * {@inheritDoc}
     */
    public String getAPITokenDelimiter() {
    	return this.client.getAPITokenDelimiter();
    }
    /**
     * {@inheritDoc}
     */
    public String getAPITokenDelimiter(boolean refresh) {
    	return this.client.getAPITokenDelimiter(refresh);
    }
    /**
     * {@inheritDoc}
     */
    public String getUserStreamLink() {
    	return this.client.getUserStreamLink();
    }
    /**
     * {@inheritDoc}
     */
    public String getUserStreamLink(boolean refresh) {
    	return this.client.getUserStreamLink(refresh);
    }


    /**
     * {@inheritDoc}
     */
	@Override
	public TeamServerDSFilter createDSFilter(
			EnumTeamServerDSFilterProperty property,
			EnumTeamServerDSFilterCondition condition, String value) throws ConnectException {
		// The filter is filled step by step but returned only after both checks pass. Otherwise a
		// ConnectException is thrown and the partly set filter is discarded.
		TeamServerDSFilterImpl filterImpl = new TeamServerDSFilterImpl();
		// A null property fails first, so the condition is never examined in that case.
		if (property != null) {
			filterImpl.setProperty(property);
		} else {
			throw new ConnectException("Invalid EnumTeamServerDSFilterProperty value");
		}
		// The condition must be non-null and must accept this property through isValidCondition.
		// The value itself is not checked, so null or empty strings are stored as given.
		if (condition != null && condition.isValidCondition(property)) {
			filterImpl.setCondition(condition);
			filterImpl.setValue(value);
		} else {
			throw new ConnectException("Invalid EnumTeamServerDSFilterCondition value");
		}
		
		return filterImpl;
	}

	/**
	 * {@inheritDoc}
	 */
    public boolean isValidConnectServerType(EnumServerType serverType) {
        // True exactly when getDatabaseType finds an entry. For example, MYSQL maps to "MySQL" and
        // gives true. A null serverType gives false, because no enum constant equals null.
        return (EnumDatabaseType.getDatabaseType(serverType) != null);
    }
    
    /**
     * 
     * {@inheritDoc} 
     */
	@Override
	public synchronized Iterator<TeamServerPerson> getPersons() throws ConnectException {
	    // Only this delegate call is synchronized. The lock is held until personClient returns the
	    // iterator, not while the caller walks it.
	    return personClient.getPersons();
	}
	
	/**
	* {@inheritDoc}
	*/
	public Iterator<TeamServerCredential> getCredentials() throws ConnectException {
	    // Credential calls take no lock here and pass their arguments to the credential client
	    // unchanged.
	    return credentialClient.getCredentials();
	}

	/**
	* {@inheritDoc}
	*/
	public Iterator<TeamServerCredential> getCredentials(String datasourceId) throws ConnectException {
	    return credentialClient.getCredentials(datasourceId);
	}

	/**
	* {@inheritDoc}
	*/
	public TeamServerCredential getCredential(String id) throws ConnectException {
	    return credentialClient.getCredential(id);
	}

	/**
	* {@inheritDoc}
	*/
	public TeamServerCredential getCredentialPasswordLocker(String id) throws Exception {
	    // Declares the broad Exception instead of ConnectException, so callers must handle any
	    // checked exception from this path.
	    return credentialClient.getCredentialPasswordLocker(id);
	}

	/**
	* {@inheritDoc}
	*/
	public TeamServerCredential createCredential(String name, String userName, 
	        String password, String role, String description, String trustedHost, 
	        boolean trusted) throws ConnectException {
	    // All seven arguments are forwarded in the same order, with no checks in this class.
	    return credentialClient.createCredential(name, userName, password, role, 
	            description, trustedHost, trusted);
	}

	/**
	* {@inheritDoc}
	*/
	public TeamServerCredential relateCredential(String serverConnectionId, String credentialId) throws ConnectException {
	    // Links an existing credential to a server connection by their ids, with the work done in
	    // the credential client.
	    return credentialClient.relateCredential(serverConnectionId, credentialId);
	}

	/**
	* {@inheritDoc}
	*/
	public void deleteCredential(String id) throws ConnectException {
	    credentialClient.deleteCredential(id);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public Iterator<TeamServerGroup> getTeamServerGroups() throws ConnectException {
		// Group calls, including membership changes, are handed to the group client without
		// locking.
		return groupClient.getTeamServerGroups();
	}

	/**
	 * {@inheritDoc}
	 */
	public Iterator<TeamServerGroup> getChildrenTeamServerGroup(String parentId) throws ConnectException {
		return groupClient.getChildrenTeamServerGroup(parentId);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public TeamServerGroup createTeamServerGroup(String name,
			String description, String abbreviations, String aliases,
			String userData, String status, String membersType,
			String parentId)
			throws ConnectException {
		return groupClient.createTeamServerGroup(name, description, abbreviations, aliases, userData, status, membersType, parentId);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void deleteTeamServerGroup(String id) throws ConnectException {
		groupClient.deleteTeamServerGroup(id);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public TeamServerGroup getTeamServerGroup(String id) throws ConnectException {
		return groupClient.getTeamServerGroup(id);
	}

	/**
	 * {@inheritDoc}
	 */
	public TeamServerGroup updateTeamServerGroup(TeamServerGroup group) throws ConnectException {
		return groupClient.updateTeamServerGroup(group);
	}

	/**
	 * {@inheritDoc}
	 */
	public Iterator<ConnectDatasource> getTeamServerGroupMembers(String id)
			throws ConnectException {
		// Group members come back as ConnectDatasource objects, produced by the group client and
		// not by this class's converter.
		return groupClient.getTeamServerGroupMembers(id);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public TeamServerGroup addTeamServerGroupMember(String groupId, String memberId)
			throws ConnectException {
		// Adding and removing a member both return the group object that the group client
		// produces.
		return groupClient.addTeamServerGroupMember(groupId, memberId);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public TeamServerGroup removeTeamServerGroupMember(String groupId, String memberId)
			throws ConnectException {
		return groupClient.removeTeamServerGroupMember(groupId, memberId);
	}
}
