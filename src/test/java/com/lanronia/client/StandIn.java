package com.lanronia.client;

import com.lanronia.client.core.ConnectException;
import com.lanronia.stub.StandInTeamServer;

import java.nio.file.Path;

/**
 * Starts the stand-in server once for all tests and logs clients in to it.
 */
final class StandIn {

    private static StandInTeamServer server;

    private StandIn() {
    }

    static synchronized String url() {
        if (server == null) {
            server = StandInTeamServer.start(0, Path.of("stubs", "teamserver-data.json"));
        }
        return server.getConnectURL();
    }

    /**
     * @return the factory's client for the key, logged in as the user, whose password is the
     *         data file's
     */
    static DatasourceConnectClient login(String key, String user) throws ConnectException {
        DatasourceConnectClient client = DatasourceClientFactory.getInstanceFor(key);
        client.setConnectURL(url());
        client.login(user, user.equals("alice") ? "secret" : "builder", false);
        return client;
    }
}
