package com.lanronia.client;

import java.util.Collection;
import java.util.LinkedList;

/**
 * enum for filter conditions
 * 
 *
 */
public enum EnumTeamServerDSFilterCondition {
    /**
     * The arguments are the display value, the alternate token, and whether the condition applies
     * to text, numeric and boolean properties. Only IS applies to boolean properties.
     */
    IS ("Is", "eq", true, true, true),
    IS_NOT ("Is Not", "ne", true, true, false),
    LIKE ("Like", "like", true, false, false),
    NOT_LIKE ("Not Like", "notLike", true, false, false),
    NULL ("Is Null", "empty", true, false, false),
    NOT_NULL ("Is Not Null", "notEmpty", true, false, false),
    LESS_THAN ("Less Than", "lt", false, true, false),
    LESS_THAN_OR_EQUAL ("Less Than or Equal", "lte", false, true, false),
    GREATER_THAN ("Greater Than", "gt", false, true, false),
    GREATER_THAN_OR_EQUAL ("Greater Than or Equal", "gte", false, true, false);

    private String value;
    private String alternateValue;
    private boolean appliesToTextField;
    private boolean appliesToNumField;
    private boolean appliesToBoolFeild;
    
    /**
     * constructor for conditions
     * 
     * @param value
     * @param alternateValue
     * @param appliesToTextField
     * @param appliesToNumField
     * @param appliesToBoolFeild
     */
    private EnumTeamServerDSFilterCondition( String value, String alternateValue,
            boolean appliesToTextField, boolean appliesToNumField, boolean appliesToBoolFeild ) {
        this.value = value;
        this.alternateValue = alternateValue;
        this.appliesToTextField = appliesToTextField;
        this.appliesToNumField = appliesToNumField;
        this.appliesToBoolFeild = appliesToBoolFeild;
    }
    
    /**
     * @return the condition value
     */
    public String getValue() {
        return this.value;
    }
    
    /**
     * @return the condition alternate value
     */
    public String getAlternateValue() {
        return this.alternateValue;
    }

    /**
     * @return if condition applies to text field
     */
    public boolean getAppliesToTextField() {
        return this.appliesToTextField;
    }

    /**
     * @return if condition applies to numeric field
     */
    public boolean getAppliesToNumericField() {
        return this.appliesToNumField;
    }
    
    /**
     * @return if condition applies to boolean field
     */
    public boolean getAppliesToBooleanField() {
        return this.appliesToBoolFeild;
    }

    /**
     * @param prop the filter property
     * @return is valid condition
     */
    public boolean isValidCondition( EnumTeamServerDSFilterProperty prop ){
        
        // A null property has no valid condition.
        if( prop == null ) return false;
        
        boolean isTextField = prop.isTextField();
        boolean isNumericField = prop.isNumericField() ;
        boolean isBooleanField = prop.isBooleanField() ;
        
       
        // One matching type is enough. Every declared property is text, so LESS_THAN and the other
        // ordered comparisons are never valid for any of them.
        if(( isNumericField && getAppliesToNumericField() )
                || ( isTextField && getAppliesToTextField() )
                || ( isBooleanField && getAppliesToBooleanField() )) {
            return true;
        }
            
            
        
        return false;
    }

    /**
     * 
     * @param prop the condition property
     * @return the collection of valid conditions for 
     * the property
     */
    public static Collection<EnumTeamServerDSFilterCondition>
            getValidConditions( EnumTeamServerDSFilterProperty prop ) {
        
        // A null property yields null, not an empty collection.
        if( prop == null ) return null;
        
        Collection<EnumTeamServerDSFilterCondition> conditions =
                new LinkedList<EnumTeamServerDSFilterCondition>();
        
        // The result keeps the declaration order of the constants.
        for( EnumTeamServerDSFilterCondition cond :
                EnumTeamServerDSFilterCondition.values() ) {
            
            if( cond.isValidCondition( prop ) ) {
                conditions.add( cond );
            }
        }
        
        return conditions;
    }
    
    
    /**
     * @param propValue
     * @return the first condition based on the
     * value passed in.
     */
    public static EnumTeamServerDSFilterCondition getCondition( String propValue ){
        
        // A value matches on either the display value ("Is Not") or the alternate token ("ne"),
        // ignoring case, and the first constant in declaration order wins. A null propValue
        // matches nothing.
        for( EnumTeamServerDSFilterCondition cond : EnumTeamServerDSFilterCondition.values() ) {
            
            if( cond.getValue().equalsIgnoreCase( propValue )
                    || cond.getAlternateValue().equalsIgnoreCase( propValue ) )
                return cond;
        }
        
        // An unrecognised or null value becomes IS instead of an error.
        return IS;//default
    }
}
