package com.lanronia.client;

import java.util.Collection;

/**
 * interface to hold a collection of filters
 * for team server datasources
 * 
 *
 */
public interface TeamServerDSSearch {
    
    /**
     * These filters have the same element type that createSavedSearch and updateSavedSearch
     * accept.
     */
    public Collection<TeamServerDSFilter> getFilters();
}
