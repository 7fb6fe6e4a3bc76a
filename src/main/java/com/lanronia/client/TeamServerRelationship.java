package com.lanronia.client;

/**
 * Holds dataSourceIds and other Ids of related TeamServer objects.
 */
public class TeamServerRelationship {
    
    /**
     * Id for the TeamServer's DataSource
     */
    private String dataSourceId;
    
    /**
     * Id for the TeamServer's Alert
     */
    private String alertId;
    
    /**
     * Id for the TeamServer's Metric
     */
    private String metricId;
    
    /**
     * Id for the TeamServer's Blackout
     */
    private String blackoutId;
    
    /**
     * @return dataSourceId for the TeamServer's DataSource
     */
    public String getDataSourceId() {
        // All four ids start as null and are independent of one another. A relationship may hold
        // any subset of them, so readers must allow for null.
        return this.dataSourceId;
    }
    
    /**
     * @param dataSourceId for the TeamServer's DataSource
     */
    public void setDataSourceId( final String dataSourceId ) {
        // No setter validates its value. Null or empty ids are stored as given, and setting one id
        // leaves the other three unchanged.
        this.dataSourceId = dataSourceId;
    }
    
    /**
     * @return alertId for the TeamServer's Alert
     */
    public String getAlertId() {
        return this.alertId;
    }
    
    /**
     * @param alertId for the TeamServer's Alert
     */
    public void setAlertId( final String alertId ) {
        this.alertId = alertId;
    }
    
    /**
     * @return metricId for the TeamServer's Metric
     */
    public String getMetricId() {
        return this.metricId;
    }
    
    /**
     * @param metricId for the TeamServer's Metric
     */
    public void setMetricId( final String metricId ) {
        this.metricId = metricId;
    }
    
    /**
     * @return blackoutId for the TeamServer's Blackout
     */
    public String getBlackoutId() {
        return this.blackoutId;
    }

    /**
     * @param blackoutId for the TeamServer's Blackout
     */
    public void setBlackoutId( final String blackoutId ) {
        this.blackoutId = blackoutId;
    }
}
