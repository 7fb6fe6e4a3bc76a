/*
 * Checks login state, saved credentials and per-session values, using the singleton client for the
 * saved-credentials flow and separate factory keys for independent sessions.
 */
package com.lanronia.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanronia.client.core.ConnectException;

import java.util.Iterator;

import org.junit.jupiter.api.Test;

class SessionTest {

    @Test
    void logsInOutAndBackInWithSavedCredentials() throws ConnectException {
        DatasourceConnectClient client = DatasourceClientSingleton.getInstance();
        // A malformed URL is rejected with ConnectException.
        assertThrows(ConnectException.class, () -> client.setConnectURL("no url at all"));
        client.setConnectURL(StandIn.url());
        assertThrows(ConnectException.class, () -> client.login("alice", "wrong", true));
        assertFalse(client.isLoggedIn());

        // The true flag saves the credentials, and the no-argument login later reuses them.
        client.login("alice", "secret", true);
        assertEquals("alice", client.getUser());
        assertTrue(client.isLoggedIn());
        assertTrue(client.isLoggedIn(true));
        assertTrue(client.isSavedCredentials());

        // A plain logout keeps the saved credentials; logout(true) below clears them, after which
        // the no-argument login fails.
        client.logout();
        assertFalse(client.isLoggedIn(true));
        // A direct call made while logged out throws ConnectException at once.
        assertThrows(ConnectException.class, () -> client.getConnectDatasource("1"));
        // A listing sends its request on first use, and fails then.
        Iterator<?> lazy = client.getConnectDatasources();
        // hasNext cannot throw a checked exception, so the ConnectException arrives as the cause
        // of an IllegalStateException.
        assertTrue(assertThrows(IllegalStateException.class, lazy::hasNext).getCause() instanceof ConnectException);
        client.login();
        assertEquals("alice", client.getUser());
        assertTrue(client.isLoggedIn(true));

        client.logout(true);
        assertFalse(client.isSavedCredentials());
        assertThrows(ConnectException.class, client::login);
    }

    @Test
    void twoKeysHoldTwoSessions() throws ConnectException {
        DatasourceConnectClient alice = StandIn.login("session-alice", "alice");
        DatasourceConnectClient bob = StandIn.login("session-bob", "bob");
        assertEquals("alice", alice.getUser());
        assertEquals("bob", bob.getUser());

        // Logging one key out leaves the other key's session logged in.
        alice.logout();
        assertFalse(alice.isLoggedIn(true));
        assertTrue(bob.isLoggedIn(true));
    }

    @Test
    void sessionValuesComeFromTheServer() throws ConnectException {
        DatasourceConnectClient client = StandIn.login("session-values", "bob");
        // Each value reads the same with and without the true argument while logged in, and reads
        // as null after logout.
        assertEquals("|", client.getTokenDelimiter());
        assertEquals("|", client.getTokenDelimiter(true));
        assertEquals("::", client.getAPITokenDelimiter());
        assertEquals("::", client.getAPITokenDelimiter(true));
        assertEquals(StandIn.url() + "/ui/stream?user=bob", client.getUserStreamLink());
        assertEquals(StandIn.url() + "/ui/stream?user=bob", client.getUserStreamLink(true));

        client.logout();
        assertNull(client.getTokenDelimiter());
        assertNull(client.getUserStreamLink(true));
    }
}
