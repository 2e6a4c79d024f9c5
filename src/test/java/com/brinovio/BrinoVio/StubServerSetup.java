package com.brinovio.BrinoVio;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stub.StubApiServer;

/**
 * Starts the stub API server and points the app's host setting at it: the Remote Config stand-in
 * serves the file named by the system property "brinovio.remote_config". Call it before the
 * Application is created (from @BeforeClass).
 */
public final class StubServerSetup {

    private StubServerSetup() {
    }

    public static StubApiServer start() throws IOException {
        // As on a device, Retrofit delivers enqueued calls' callbacks on the main thread: it picks
        // its Android platform by the VM's name.
        System.setProperty("java.vm.name", "Dalvik");
        StubApiServer server = StubApiServer.start();
        // hosts is JSON carried as a string value inside the outer JSON, so its quotes are escaped
        // once more; the local and remote routing entries both send api and routing requests to
        // the stub.
        String hosts = "{\\\"api\\\":[\\\"" + server.baseUrl() + "\\\"],\\\"routing\\\":[\\\"" + server.baseUrl() + "\\\"]}";
        String json = "{\"domain_routing_local\":\"" + hosts + "\",\"domain_routing\":\"" + hosts
                + "\",\"helpdesk_api\":\"" + server.baseUrl() + "/api/v2/\"}";
        File file = File.createTempFile("remote_config", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        // Set only after the file is written, so the property never names an empty file.
        System.setProperty("brinovio.remote_config", file.getAbsolutePath());
        return server;
    }
}
