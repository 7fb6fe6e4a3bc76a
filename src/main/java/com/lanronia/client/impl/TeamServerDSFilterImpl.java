/*
 * A plain mutable holder for one datasource filter: a property, a condition and a string value,
 * read through the TeamServerDSFilter interface. The setters are not part of that interface, so
 * code that builds filters needs this concrete type. All three fields start null.
 */
package com.lanronia.client.impl;

import com.lanronia.client.EnumTeamServerDSFilterCondition;
import com.lanronia.client.EnumTeamServerDSFilterProperty;
import com.lanronia.client.TeamServerDSFilter;

public class TeamServerDSFilterImpl implements TeamServerDSFilter {

    private EnumTeamServerDSFilterProperty prop;
    private EnumTeamServerDSFilterCondition condition;
    private String value;

    @Override
    public EnumTeamServerDSFilterProperty getProperty() {
        return prop;
    }

    public void setProperty(EnumTeamServerDSFilterProperty prop) {
        this.prop = prop;
    }

    @Override
    public EnumTeamServerDSFilterCondition getCondition() {
        return condition;
    }

    public void setCondition(EnumTeamServerDSFilterCondition condition) {
        this.condition = condition;
    }

    @Override
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
