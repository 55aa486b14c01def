/*
 * Stand-in for the Parse Android client (com.parse), which no served package has: where the client
 * finds its server. The app's environment setting gives the server URL and application id
 * (ParseConfiguration); the program start hands them in through initialize. Only the members
 * that the app's code calls are written.
 */
package com.parse;

import android.content.Context;

public class Parse {
    private static Configuration configuration;

    private Parse() {
    }

    /** Points the client at a server; may be called again when the environment changes. */
    public static void initialize(Configuration configuration) {
        Parse.configuration = configuration;
        // The installation is read again from the preferences of the app that initializes.
        ParseInstallation.forgetCurrent();
    }

    public static boolean isInitialized() {
        return configuration != null;
    }

    static Configuration configuration() {
        if (configuration == null) {
            throw new IllegalStateException("You must call Parse.initialize(Configuration) before using the Parse library.");
        }
        return configuration;
    }

    static Context context() {
        return configuration().context;
    }

    public static final class Configuration {
        final Context context;
        final String applicationId;
        final String clientKey;
        final String server;

        Configuration(Builder builder) {
            this.context = builder.context.getApplicationContext() != null
                    ? builder.context.getApplicationContext() : builder.context;
            this.applicationId = builder.applicationId;
            this.clientKey = builder.clientKey;
            this.server = builder.server;
        }

        public static final class Builder {
            private final Context context;
            private String applicationId;
            private String clientKey;
            private String server;

            public Builder(Context context) {
                this.context = context;
            }

            public Builder applicationId(String applicationId) {
                this.applicationId = applicationId;
                return this;
            }

            public Builder clientKey(String clientKey) {
                this.clientKey = clientKey;
                return this;
            }

            /** The server's base URL, e.g. http://127.0.0.1:1337/parse/ */
            public Builder server(String server) {
                this.server = server.endsWith("/") ? server : server + "/";
                return this;
            }

            public Configuration build() {
                if (server == null) throw new IllegalArgumentException("A server URL is required.");
                return new Configuration(this);
            }
        }
    }
}
