package com.lanronia.client;

/**
 * Enumeration for filter property
 * 
 *
 */
public enum EnumTeamServerDSFilterProperty {

    
    /**
     * Each string is the property's name in filter requests, matched by getProperty ignoring case.
     * Every property is TEXT, so only conditions that apply to text fields are valid for them.
     */
    NAME("name", EnumTeamServerDSFilterPropType.TEXT), 
    DS_TYPE("databaseType", EnumTeamServerDSFilterPropType.TEXT),
    HOSTNAME("hostname", EnumTeamServerDSFilterPropType.TEXT), 
    DEFINITION("description", EnumTeamServerDSFilterPropType.TEXT), 
    PRODUCTIONLEVEL("productionLevel", EnumTeamServerDSFilterPropType.TEXT),
    DS_LOCATION("location", EnumTeamServerDSFilterPropType.TEXT),
    APPAFFINITY("applicationAffinity", EnumTeamServerDSFilterPropType.TEXT),
    DS_STATUS("status", EnumTeamServerDSFilterPropType.TEXT),
    NOTES("userData", EnumTeamServerDSFilterPropType.TEXT);
    
    private String value;
    private EnumTeamServerDSFilterPropType type;
    
    /**
     * constructor for the filter properties
     * 
     * @param propValue
     * @param propType
     */
    private EnumTeamServerDSFilterProperty
        ( String propValue, EnumTeamServerDSFilterPropType propType ) {
        
        this.value = propValue;
        this.type = propType;
    }
    
    /**
     * @return the alias name for the predicate
     */
    public String getValue() {
        return this.value;
    }
    
    /**
     * @return true if a text based filter property
     */
    public boolean isTextField() {
        return this.type == EnumTeamServerDSFilterPropType.TEXT;
    }
    
    /**
     * @return true if a integer based filter property
     */
    public boolean isIntegerField() {
        return type == EnumTeamServerDSFilterPropType.INTEGER;
    }
    
    /**
     * @return true if a double based filter property
     */
    public boolean isDoubleField() {
        return type == EnumTeamServerDSFilterPropType.DOUBLE;
    }
    
    /**
     * @return true if a numeric based filter property
     * integer or double
     */
    public boolean isNumericField() {
        
        // INTEGER and DOUBLE both count as numeric, though no declared property uses either.
        switch( type ) {
        
        case INTEGER:
        case DOUBLE:
            return true;
        default:
            return false;
        }
    }
    
    /**
     * @return true if a boolean based filter property
     */
    public boolean isBooleanField() {
        return type == EnumTeamServerDSFilterPropType.BOOLEAN;
    }
    
     
    /**
     * @param propValue
     * @return EnumTeamServerDSFilterProperty
     */
    public static EnumTeamServerDSFilterProperty getProperty( String propValue ) {
        
        for( EnumTeamServerDSFilterProperty prop
                : EnumTeamServerDSFilterProperty.values() ){
            
            // Primary names are tried first. The short alternate names below, such as "notes" for
            // NOTES, are checked only if none match. A null propValue gets through this loop and
            // then throws NullPointerException on the first alternate-name check.
            if( prop.getValue().equalsIgnoreCase( propValue ) )
                return prop;
        }
        
        //for alt names
        if( propValue.equalsIgnoreCase( "ds_type" ) )
            return DS_TYPE;
        else if( propValue.equalsIgnoreCase( "definition" ) )
            return DEFINITION;
        else if( propValue.equalsIgnoreCase( "appAffinity" ) )
            return APPAFFINITY;
        else if( propValue.equalsIgnoreCase( "ds_status" ) )
            return DS_STATUS;
        else if( propValue.equalsIgnoreCase( "notes" ) )
            return NOTES;
        
        
        // Any unknown name falls back to NAME instead of failing, so the filter then applies to
        // the name.
        return NAME; //if a prop cannot be determined, return name
    }
    
    /**
     * enum to hold the property types
     * for the enum
     *
     */
    private enum EnumTeamServerDSFilterPropType {
        
        /**
         * This type is private, so callers test a property's type only through isTextField,
         * isNumericField and the other checks.
         */
        TEXT,
        INTEGER,
        DOUBLE,
        BOOLEAN;
    }
}
