package com.lanronia.client.core;

/**
 * The session of a Connect client: the server's URL, logging in and out, and the values the server
 * gives for the session.
 */
public interface ConnectClient {

    /**
     * @param url the connect URL of the server
     * @throws ConnectException the URL is malformed
     */
    void setConnectURL(String url) throws ConnectException;

    /**
     * @return the connect URL of the server, null until one is set
     */
    String getConnectURL();

    /**
     * @return the user of the current session, null when not logged in
     */
    String getUser();

    /**
     * Log in to the server.
     *
     * @param username the user
     * @param password the user's password
     * @param saveCredentials keep the user and password so that login() can log in again
     * @throws ConnectException the server refused the login or can't be reached
     */
    void login(String username, String password, boolean saveCredentials) throws ConnectException;

    /**
     * Log in with the saved credentials.
     *
     * @throws ConnectException no credentials are saved, or the login failed
     */
    void login() throws ConnectException;

    /**
     * @param refresh ask the server rather than answer from what the client holds
     * @return whether the client is logged in
     */
    boolean isLoggedIn(boolean refresh);

    /**
     * @return whether the client holds a session
     */
    boolean isLoggedIn();

    /**
     * @return whether credentials are saved for login()
     */
    boolean isSavedCredentials();

    /**
     * End the session on the server; saved credentials stay.
     *
     * @throws ConnectException the server failed to end the session
     */
    void logout() throws ConnectException;

    /**
     * @param clearSavedCredentials also forget the saved credentials
     * @throws ConnectException the server failed to end the session
     */
    void logout(boolean clearSavedCredentials) throws ConnectException;

    /**
     * @return the session's token delimiter, null when not logged in
     */
    String getTokenDelimiter();

    /**
     * @param refresh fetch the value from the server again
     * @return the session's token delimiter, null when not logged in
     */
    String getTokenDelimiter(boolean refresh);

    /**
     * @return the session's API token delimiter, null when not logged in
     */
    String getAPITokenDelimiter();

    /**
     * @param refresh fetch the value from the server again
     * @return the session's API token delimiter, null when not logged in
     */
    String getAPITokenDelimiter(boolean refresh);

    /**
     * @return the link to the user's stream, null when not logged in
     */
    String getUserStreamLink();

    /**
     * @param refresh fetch the value from the server again
     * @return the link to the user's stream, null when not logged in
     */
    String getUserStreamLink(boolean refresh);
}
