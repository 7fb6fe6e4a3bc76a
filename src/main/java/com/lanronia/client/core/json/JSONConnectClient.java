/*
 * Holds the connect URL, user and token of one session and sends every request as JSON over HTTP.
 * setConnectURL must come first, because the session URL is built from it; login then POSTs the
 * credentials to that URL and keeps the token from the reply. get, create, update and delete go
 * through sendInSession, which refuses to send without a token and adds it as a Bearer header.
 * read turns each reply into JSON or into a ConnectException carrying the server's message. The
 * session values are fetched by a GET on the session URL when first asked for, and are dropped
 * again by login and logout.
 */
package com.lanronia.client.core.json;

import com.lanronia.client.core.ConnectClient;
import com.lanronia.client.core.ConnectException;
import com.lanronia.client.core.url.EnumUrlMethod;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;

/**
 * The HTTP/JSON transport of a Connect client. It keeps the session that login opens on the
 * server at {connect URL}/session and sends its token with every request.
 */
public class JSONConnectClient implements ConnectClient {

    private static final Logger LOG = Logger.getLogger(JSONConnectClient.class.getName());

    private static final String SESSION_PATH = "/session";
    private static final String TOKEN_HEADER = "Authorization";
    private static final String TOKEN_PREFIX = "Bearer ";
    private static final String JSON_TYPE = "application/json";

    private static final String USERNAME_FIELD = "username";
    private static final String PASSWORD_FIELD = "password";
    private static final String TOKEN_FIELD = "token";
    private static final String MESSAGE_FIELD = "message";
    private static final String TOKEN_DELIMITER_FIELD = "tokenDelimiter";
    private static final String API_TOKEN_DELIMITER_FIELD = "apiTokenDelimiter";
    private static final String USER_STREAM_LINK_FIELD = "userStreamLink";

    /**
     * One HTTP client, pinned to HTTP/1.1, serves every request of this instance.
     */
    private final HttpClient httpClient =
        HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build();
    private final ObjectMapper objectMapper = new ObjectMapper();

    /**
     * Volatile because getUser and sendInSession read these fields without the lock, while login
     * and clearSession write them under it.
     */
    private volatile String connectURL;
    private volatile String user;
    private volatile String token;
    /** The values the server gives for the session, fetched on first use. */
    private JsonNode sessionValues;

    /**
     * Set only by a login that asks to save the credentials, and cleared only by logout(true);
     * plain logout keeps them.
     */
    private String savedUser;
    private String savedPassword;

    @Override
    public void setConnectURL(String url) throws ConnectException {
        try {
            URL parsed = new URI(url).toURL();
            if (StringUtils.isEmpty(parsed.getHost())) {
                throw new IllegalArgumentException("no host");
            }
        } catch (Exception e) {
            throw new ConnectException("Malformed connect URL: " + url, e);
        }
        this.connectURL = url;
    }

    @Override
    public String getConnectURL() {
        return connectURL;
    }

    @Override
    public String getUser() {
        return user;
    }

    @Override
    public synchronized void login(String username, String password, boolean saveCredentials)
            throws ConnectException {
        ObjectNode credentials = objectMapper.createObjectNode();
        credentials.put(USERNAME_FIELD, username);
        credentials.put(PASSWORD_FIELD, password);
        // Sent without a token, so the request has no Authorization header. read throws on an
        // error reply before any field below changes, so a failed login leaves the earlier session
        // in place.
        JsonNode session = read(send(EnumUrlMethod.POST, getSessionURL(), credentials, null));

        this.token = JSONNodeUtils.getStringField(session, TOKEN_FIELD);
        this.user = username;
        // Dropped so the values of an earlier session are not served for the new one.
        this.sessionValues = null;
        // With false, credentials saved by an earlier login are kept unchanged.
        if (saveCredentials) {
            this.savedUser = username;
            this.savedPassword = password;
        }
    }

    @Override
    public synchronized void login() throws ConnectException {
        if (!isSavedCredentials()) {
            throw new ConnectException("No credentials are saved");
        }
        // Passes true so that the credentials stay saved after logging in again.
        login(savedUser, savedPassword, true);
    }

    @Override
    public synchronized boolean isLoggedIn(boolean refresh) {
        // Without refresh, or without a token, the answer is only whether a token is held. With
        // refresh, a non-2xx reply such as 401 clears the session. A request that cannot be sent,
        // or a 2xx reply that is not valid JSON, is logged and answers false but keeps the token.
        if (token == null || !refresh) {
            return token != null;
        }
        try {
            HttpResponse<String> response = send(EnumUrlMethod.GET, getSessionURL(), null, token);
            if (!isSuccess(response)) {
                clearSession();
                return false;
            }
            // Keeps the reply as the session values, so the next getter needs no request.
            sessionValues = read(response);
            return true;
        } catch (ConnectException e) {
            LOG.log(Level.WARNING, e.getLocalizedMessage(), e);
            return false;
        }
    }

    @Override
    public boolean isLoggedIn() {
        return isLoggedIn(false);
    }

    @Override
    public synchronized boolean isSavedCredentials() {
        return savedUser != null;
    }

    @Override
    public synchronized void logout() throws ConnectException {
        // The local session is cleared before the DELETE, so the client counts as logged out even
        // when that request throws. Without a token no request is sent.
        String sessionToken = token;
        clearSession();
        if (sessionToken != null) {
            read(send(EnumUrlMethod.DELETE, getSessionURL(), null, sessionToken));
        }
    }

    @Override
    public synchronized void logout(boolean clearSavedCredentials) throws ConnectException {
        // Cleared first, so the credentials are forgotten even if the server fails to end the
        // session.
        if (clearSavedCredentials) {
            savedUser = null;
            savedPassword = null;
        }
        logout();
    }

    @Override
    public String getTokenDelimiter() {
        return getTokenDelimiter(false);
    }

    @Override
    public String getTokenDelimiter(boolean refresh) {
        return getSessionValue(TOKEN_DELIMITER_FIELD, refresh);
    }

    @Override
    public String getAPITokenDelimiter() {
        return getAPITokenDelimiter(false);
    }

    @Override
    public String getAPITokenDelimiter(boolean refresh) {
        return getSessionValue(API_TOKEN_DELIMITER_FIELD, refresh);
    }

    @Override
    public String getUserStreamLink() {
        return getUserStreamLink(false);
    }

    @Override
    public String getUserStreamLink(boolean refresh) {
        return getSessionValue(USER_STREAM_LINK_FIELD, refresh);
    }

    /**
     * GET the JSON at the URL.
     *
     * @return the JSON, null when the server has nothing at the URL (404)
     */
    public JsonNode get(String url) throws ConnectException {
        return get(url, false);
    }

    /**
     * GET the JSON at the URL, or with post, ask for it with a POST that has no body.
     *
     * @return the JSON, null when the server has nothing at the URL (404)
     */
    public JsonNode get(String url, boolean post) throws ConnectException {
        // Throws "Not logged in" when there is no token.
        HttpResponse<String> response = sendInSession(post ? EnumUrlMethod.POST : EnumUrlMethod.GET, url, null);
        // A 404 answers null instead of going through read, whose error path would throw; any
        // other non-2xx reply throws.
        return (response.statusCode() == 404) ? null : read(response);
    }

    /**
     * POST the body, which may be null, to the URL.
     *
     * @return the JSON of the reply
     */
    public JsonNode create(String url, JsonNode body) throws ConnectException {
        return read(sendInSession(EnumUrlMethod.POST, url, body));
    }

    /**
     * PUT the body to the URL.
     *
     * @return the JSON of the reply
     */
    public JsonNode update(String url, JsonNode body) throws ConnectException {
        return read(sendInSession(EnumUrlMethod.PUT, url, body));
    }

    /**
     * DELETE the URL.
     *
     * @return the JSON of the reply, null when it has none
     */
    public JsonNode delete(String url) throws ConnectException {
        return read(sendInSession(EnumUrlMethod.DELETE, url, null));
    }

    /**
     * Answers null without a token. The values are fetched when refresh is asked or none are
     * cached. A failed fetch is logged and answers null, leaving the values cached earlier.
     */
    private synchronized String getSessionValue(String field, boolean refresh) {
        if (token == null) {
            return null;
        }
        if (refresh || sessionValues == null) {
            try {
                sessionValues = read(send(EnumUrlMethod.GET, getSessionURL(), null, token));
            } catch (ConnectException e) {
                LOG.log(Level.WARNING, e.getLocalizedMessage(), e);
                return null;
            }
        }
        return JSONNodeUtils.getStringField(sessionValues, field);
    }

    private synchronized void clearSession() {
        token = null;
        user = null;
        sessionValues = null;
    }

    private String getSessionURL() {
        return StringUtils.removeEnd(StringUtils.defaultString(connectURL), "/") + SESSION_PATH;
    }

    private HttpResponse<String> sendInSession(EnumUrlMethod method, String url, JsonNode body)
            throws ConnectException {
        // The token is read once, so a concurrent logout cannot clear it between the check and the
        // send.
        String sessionToken = token;
        if (sessionToken == null) {
            throw new ConnectException("Not logged in");
        }
        return send(method, url, body, sessionToken);
    }

    private HttpResponse<String> send(EnumUrlMethod method, String url, JsonNode body,
            String sessionToken) throws ConnectException {
        try {
            // A JSON serialization failure of the body is an IOException and is caught below, as
            // is the builder's IllegalArgumentException for a bad URL.
            HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(url))
                    .header("Accept", JSON_TYPE)
                    .method(method.name(), (body == null) ? HttpRequest.BodyPublishers.noBody()
                            : HttpRequest.BodyPublishers.ofString(objectMapper.writeValueAsString(body)));
            if (body != null) {
                request.header("Content-Type", JSON_TYPE);
            }
            if (sessionToken != null) {
                request.header(TOKEN_HEADER, TOKEN_PREFIX + sessionToken);
            }
            return httpClient.send(request.build(), HttpResponse.BodyHandlers.ofString());
        } catch (IOException | IllegalArgumentException e) {
            throw new ConnectException("Request to " + url + " failed: " + e.getLocalizedMessage(), e);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching InterruptedException cleared.
            Thread.currentThread().interrupt();
            throw new ConnectException("Request to " + url + " was interrupted", e);
        }
    }

    /**
     * @return the JSON of a successful reply, null when it has none
     * @throws ConnectException the reply is an error, with the server's message
     */
    private JsonNode read(HttpResponse<String> response) throws ConnectException {
        String body = response.body();
        JsonNode node = null;
        try {
            // A blank body, as in a 204 reply, reads as null.
            node = StringUtils.isBlank(body) ? null : objectMapper.readTree(body);
        } catch (JsonProcessingException e) {
            // Invalid JSON is an error only on a success reply; for an error reply, the raw body
            // becomes the message below.
            if (isSuccess(response)) {
                throw new ConnectException("The server sent no valid JSON: " + e.getOriginalMessage(), e);
            }
        }
        if (!isSuccess(response)) {
            String message = JSONNodeUtils.getStringField(node, MESSAGE_FIELD);
            if (message == null) {
                // Without a message field, the raw body is used, or "HTTP status 500" when the
                // body is blank.
                message = StringUtils.isBlank(body) ? "HTTP status " + response.statusCode() : body;
            }
            throw new ConnectException(message);
        }
        return node;
    }

    private static boolean isSuccess(HttpResponse<String> response) {
        // Any 2xx is success: 204 passes, while 301 and 404 do not.
        return response.statusCode() / 100 == 2;
    }
}
