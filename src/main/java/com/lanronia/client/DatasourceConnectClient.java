package com.lanronia.client;

import com.lanronia.client.core.ConnectClient;
import com.lanronia.client.core.ConnectException;
import com.lanronia.client.model.ConnectModelClient;
import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbconnection.connect.ConnectDatasource;

import java.util.Collection;
import java.util.Iterator;

/**
 * ConnectClient definition that exposes TeamServer datasource functionality, giving
 * access to ConnectDatasource and saved search objects.
 *
 */
public interface DatasourceConnectClient extends ConnectClient, ConnectModelClient,
        TeamServerPersonClient, TeamServerCredentialClient, TeamServerGroupClient  {

    // Read functions

    /**
     * Find ConnectDatasource objects matching the specified filterPattern.
     *
     * @param filterPattern The filter pattern.
     * @return <code>Iterator</code> of ConnectDatasource objects matching the filterPattern
     * @throws ConnectException failed retrieving ConnectDatasource with the specified filterPattern
     */
    Iterator<ConnectDatasource> getConnectDatasources( String filterPattern )
        throws ConnectException;


    /**
     * Find ConnectDatasource for the specified identifier.
     *
     * @param identifier TeamServer identifier for the ConnectDatasource to return.
     * @return ConnectDatasource with specified identifier or <code>null</code> if not found.
     * @throws ConnectException failed retrieving ConnectDatasource.
     */
    ConnectDatasource getConnectDatasource( String identifier ) throws ConnectException;


    /**
     * Find ConnectDatasource name for the specified identifier.
     *
     * @param identifier TeamServer identifier for the ConnectDatasource to return.
     * @return name for the ConnectDatasource with specified identifier
     *  or <code>null</code> if not found.
     * @throws ConnectException failed retrieving ConnectDatasource.
     */
    String getConnectDatasourceName( String identifier ) throws ConnectException;


    /**
     * Return an <code>Iterator</code> of ConnectDatasource objects based on the specified
     * <code>EnumServerType</code>.  An empty <code>Iterator</code> is returned if no matching
     * ConnectDatasource objects are found.
     *
     * @param datasourceType The datasource type.
     * @return <code>Iterator</code> of ConnectDatasource objects or
     *  an empty <code>Iterator</code> if no matching ConnectDatasource objects are found.
     * @throws ConnectException failed retrieving ConnectDatasource objects for the specified
     *  <code>EnumServerType</code>
     */
    Iterator<ConnectDatasource> getConnectDatasources( EnumServerType datasourceType )
        throws ConnectException;


    /**
     * Return an <code>Iterator</code> of ConnectDatasource objects based on the
     *  Collection of <code>TeamServerDSFilter</code> objects.
     * An empty <code>Iterator</code> is returned if no matching ConnectDatasource objects are found.
     *
     * @param filters A Collection of filters.
     * @return <code>Iterator</code> of ConnectDatasource objects or
     *  an empty <code>Iterator</code> if no matching ConnectDatasource objects are found.
     * @throws ConnectException failed retrieving ConnectDatasource objects using the specified
     *  Collection of <code>TeamServerDSFilter</code> objects
     */
    Iterator<ConnectDatasource> getConnectDatasources( Collection<TeamServerDSFilter> filters )
         throws ConnectException;


    /**
     * Return an <code>Iterator</code> of assigned ConnectDatasource objects in TeamServer.
     *
     * @return <code>Iterator</code> of assigned ConnectDatasource objects.
     * @throws ConnectException failed retrieving assigned ConnectDatasource objects.
     */
    Iterator<ConnectDatasource> getConnectDatasources() throws ConnectException;


    // Write Functions

    /**
     * Update the ConnectDatasource to TeamServer.
     *
     * @param connectDatasource ConnectDatasource to update to TeamServer.
     * @return the <code>connectDatasource</code> after it has been updated in TeamServer.
     * @throws ConnectException failed updating ConnectDatasource in TeamServer.
     */
    ConnectDatasource updateDatasource( ConnectDatasource connectDatasource ) throws ConnectException;


    /**
     * Assign or unassign the Datasource from the operator
     *
     * @param datasource to update
     * @param doAssign Assign = true, Unassign = false
     * @return the <code>connectDatasource</code> after it has been updated in TeamServer.
     * @throws ConnectException failed updating ConnectDatasource in TeamServer.
     */
    ConnectDatasource followDatasource( ConnectDatasource datasource, boolean doAssign )
        throws ConnectException;


    /**
     * Add ConnectDatasource to TeamServer.
     *
     * @param datasource ConnectDatasource to add to TeamServer.
     * @return the <code>datasource</code> after it has been added to TeamServer.
     * @throws ConnectException failed updating ConnectDatasource in TeamServer.
     */
    ConnectDatasource createDatasource( ConnectDatasource datasource ) throws ConnectException;

    /**
     * Delete ConnectDatasource(s) from TeamServer.
     *
     * @param datasource ConnectDatasource to delete
     * @throws ConnectException failed updating ConnectDatasource in TeamServer.
     */
    void deleteDatasource( ConnectDatasource datasource ) throws ConnectException;

    // Read functions

    /**
     * Find TeamServerDSSavedSearch objects matching the specified filterPattern.
     *
     * @param filterPattern The filter pattern.
     * @return <code>Iterator</code> of TeamServerDSSavedSearch objects matching the filterPattern
     * @throws ConnectException failed retrieving TeamServerDSSavedSearch with the specified filterPattern
     */
    Iterator<TeamServerDSSavedSearch> getSavedSearches( String filterPattern )
        throws ConnectException;


    /**
     * Find TeamServerDSSavedSearch for the specified identifier.
     *
     * @param identifier TeamServer identifier for the TeamServerDSSavedSearch to return.
     * @return TeamServerDSSavedSearch with specified identifier or <code>null</code> if not found.
     * @throws ConnectException failed retrieving TeamServerDSSavedSearch.
     */
    TeamServerDSSavedSearch getSavedSearch( String identifier ) throws ConnectException;


    /**
     * Find TeamServerDSSavedSearch name for the specified identifier.
     *
     * @param identifier TeamServer identifier for the TeamServerDSSavedSearch to return.
     * @return name for the TeamServerDSSavedSearch with specified identifier
     *  or <code>null</code> if not found.
     * @throws ConnectException failed retrieving TeamServerDSSavedSearch.
     */
    String getSavedSearchName( String identifier ) throws ConnectException;


     /**
     * Return an <code>Iterator</code> of assigned TeamServerDSSavedSearch objects in TeamServer.
     *
     * @return <code>Iterator</code> of assigned TeamServerDSSavedSearch objects.
     * @throws ConnectException failed retrieving assigned TeamServerDSSavedSearch objects.
     */
    Iterator<TeamServerDSSavedSearch> getSavedSearches() throws ConnectException;


    // Write Functions

    /**
     * Update the TeamServerDSSavedSearch to TeamServer.
     *
     * @param savedSearch TeamServerDSSavedSearch to update to TeamServer.
     * @param name the name of the updated saved search.
     * @param filters the range of filters to update to the saved search
     * @return the TeamServerDSSavedSearch after it has been updated in TeamServer.
     * @throws ConnectException failed updating TeamServerDSSavedSearch in TeamServer.
     */
    TeamServerDSSavedSearch updateSavedSearch( TeamServerDSSavedSearch savedSearch, String name,
            Collection<TeamServerDSFilter> filters ) throws ConnectException;


    /**
     * Add TeamServerDSSavedSearch to TeamServer.
     *
     * @param name the name of the created saved search.
     * @param filters the range of filters to add to the saved search
     * @return the TeamServerDSSavedSearch after it has been added to TeamServer.
     * @throws ConnectException failed creating TeamServerDSSavedSearch in TeamServer.
     */
    TeamServerDSSavedSearch createSavedSearch( String name,
            Collection<TeamServerDSFilter> filters ) throws ConnectException;


    /**
     * Delete TeamServerDSSavedSearch(s) from TeamServer.
     *
     * @param savedSearch TeamServerDSSavedSearch to delete
     * @throws ConnectException failed deleting TeamServerDSSavedSearch in TeamServer.
     */
    void deleteSavedSearch( TeamServerDSSavedSearch savedSearch ) throws ConnectException;

    /**
     * Build TeamServerDSFilter object for use in filtering TeamServer datasources
     * 
     * @param property filter property based datasource attribute
     * @param condition filter condition
     * @param value filter property value
     * @return a filter object
     * @throws ConnectException Failed to create the TeamServerDSFilter object.
     */
    TeamServerDSFilter createDSFilter( EnumTeamServerDSFilterProperty property,
            EnumTeamServerDSFilterCondition condition, String value )
        throws ConnectException;
    
    /**
     * Verify the specified <code>EnumServerType</code> is valid and can be associated with
     * ConnectDatasource connections.
     *
     * @param type the <code>EnumServerType</code> to verify.
     * @return <code>true</code> if the specific <code>EnumServerType</code> is valid or
     *         <code>false</code> if not.
     */
    boolean isValidConnectServerType( EnumServerType type );

}
