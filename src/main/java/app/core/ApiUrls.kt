package app.core

object ApiUrls {
    /** The session service's sign-in endpoint (the URL the first commit's session validation posts to). */
    const val LOGIN_URL = "https://session-api.example/login/"
}
