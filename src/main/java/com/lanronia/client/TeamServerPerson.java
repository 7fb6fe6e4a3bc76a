package com.lanronia.client;

import java.util.List;

/**
 * A person known to the TeamServer, with their email addresses.
 */
public class TeamServerPerson {

    private String id;
    private String name;
    private List<TeamServerPersonEmail> emails;

    public TeamServerPerson() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The email addresses, or null when the server sent none.
     */
    public List<TeamServerPersonEmail> getEmails() {
        return emails;
    }

    public void setEmails(List<TeamServerPersonEmail> emails) {
        this.emails = emails;
    }
}
