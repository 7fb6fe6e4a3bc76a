package com.lanronia.client;

/**
 * interface for saved searches on server datasources
 * 
 *
 */
public interface TeamServerDSSavedSearch extends TeamServerDSSearch {

    /**
     * A saved search adds an identifier and a name to its inherited filters.
     */
    public String getId();
    public String getName();
}
