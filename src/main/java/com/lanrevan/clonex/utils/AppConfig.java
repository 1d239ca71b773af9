/*
 * Holds fixed configuration strings: the backend base URL, an error-reporting DSN, endpoint URLs
 * formed by appending paths to the base, and a JSON field name. Each holder class has a private
 * constructor and a single INSTANCE, and all values are compile-time string constants.
 */
package com.lanrevan.clonex.utils;

public final class AppConfig {
    private AppConfig() {
    }

    public static final String BACKEND_BASE_URL = "https://backend-portal.example";
    public static final String SENTRY_DSN = "https://YOUR_SENTRY_PUBLIC_KEY@oYOUR_ORG_ID.ingest.us.sentry.io/YOUR_PROJECT_ID";
    public static final AppConfig INSTANCE = new AppConfig();

    public static final class Endpoints {
        private Endpoints() {}

        /**
         * Every endpoint here is BACKEND_BASE_URL plus a fixed path, so changing the base moves
         * them all. As constant expressions, their values are copied into the code that uses them,
         * so that code must be rebuilt after a change.
         */
        public static final String LOGIN = BACKEND_BASE_URL + "/login/";
        public static final String PROVIDER_LOGO = BACKEND_BASE_URL + "/login/tv_peliculas_series.png";
        public static final String TV_M3U = BACKEND_BASE_URL + "/canales/STIX_V2/app.php";
        public static final String TV_DETAILS = BACKEND_BASE_URL + "/canales/STIX_V2/get_detalles.php";
        public static final String DISNEY_REFRESH = BACKEND_BASE_URL + "/canales/disney/index.php";
        public static final String LOGOUT = BACKEND_BASE_URL + "/login/logout.php";
        public static final String SECURE_PUBLIC_KEY = BACKEND_BASE_URL + "/SECURE/public_key.pem";
        public static final String SECURE_SIGNATURE = BACKEND_BASE_URL + "/SECURE/firma.php";
        public static final String EVENTOS_AUTH_URL = BACKEND_BASE_URL + "/canales/eventos_fa/index.php";
        public static final Endpoints INSTANCE = new Endpoints();
    }

    public static final class JsonKeys {
        private JsonKeys() {}

        public static final String REFRESH_TOKEN = "refreshToken";
        public static final JsonKeys INSTANCE = new JsonKeys();
    }
}
