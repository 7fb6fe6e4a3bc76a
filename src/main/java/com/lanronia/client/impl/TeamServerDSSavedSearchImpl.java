/*
 * Adds an id and a name to a datasource search whose filters the parent class holds.
 */
package com.lanronia.client.impl;

import com.lanronia.client.TeamServerDSFilter;
import com.lanronia.client.TeamServerDSSavedSearch;

import java.util.Collection;

/**
 * A datasource search saved on the TeamServer under a name.
 */
public class TeamServerDSSavedSearchImpl extends TeamServerDSSearchImpl implements TeamServerDSSavedSearch {

    private String id;
    private String name;

    public TeamServerDSSavedSearchImpl() {
    }

    /**
     * Hands the filters to the parent constructor and sets only the name; id stays null until
     * setId is called.
     */
    public TeamServerDSSavedSearchImpl(String name, Collection<TeamServerDSFilter> filters) {
        super(filters);
        this.name = name;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
