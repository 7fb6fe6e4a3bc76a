/*
 * Holds the collection of filters that makes up a datasource search. The constructor and the
 * setter store the given reference as is, and the no-argument constructor leaves filters null.
 */
package com.lanronia.client.impl;

import com.lanronia.client.TeamServerDSFilter;
import com.lanronia.client.TeamServerDSSearch;

import java.util.Collection;

public class TeamServerDSSearchImpl implements TeamServerDSSearch {

    private Collection<TeamServerDSFilter> filters;

    public TeamServerDSSearchImpl() {
    }

    public TeamServerDSSearchImpl(Collection<TeamServerDSFilter> filters) {
        this.filters = filters;
    }

    @Override
    public Collection<TeamServerDSFilter> getFilters() {
        return filters;
    }

    public void setFilters(Collection<TeamServerDSFilter> filters) {
        this.filters = filters;
    }
}
