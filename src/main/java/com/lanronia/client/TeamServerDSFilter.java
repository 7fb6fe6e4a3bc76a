package com.lanronia.client;

/**
 * interface for creating filter on team server datasource requests
 * 
 *
 */
public interface TeamServerDSFilter {
    
    /**
     * A filter is one property, one condition and one value, as built by createDSFilter.
     */
    public EnumTeamServerDSFilterProperty getProperty();
    public EnumTeamServerDSFilterCondition getCondition();
    public String getValue();
}
