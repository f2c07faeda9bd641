package com.belrivel.app;

import com.facebook.soloader.SoLoader;

import server.BackendServer;

/**
 * The application the tests run: BaseApplication itself, after the test setup has started the
 * replacement server, pointed the app's addresses at it, and put SoLoader (Fresco) in its JVM mode.
 */
public class TestApp extends BaseApplication {
    public static BackendServer server;

    @Override
    public void onCreate() {
        if (server == null) {
            try {
                server = BackendServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("app.server", server.baseUrl());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
