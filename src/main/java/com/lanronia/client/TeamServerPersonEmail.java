package com.lanronia.client;

/**
 * An email address of a TeamServerPerson.
 */
public class TeamServerPersonEmail {

    private String value;
    private String type;
    private Boolean primary;

    public TeamServerPersonEmail() {
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Whether this is the primary address, or null when the server did not say.
     */
    public Boolean isPrimary() {
        return primary;
    }

    public void setPrimary(Boolean primary) {
        this.primary = primary;
    }
}
