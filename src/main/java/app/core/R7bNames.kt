package app.core

// General names the r7b group's files use in app.core.

/** The candidate WebViewSniffer gets from HlsWebViewDetector: the same class as RequestInfo. */
typealias MediaData = RequestInfo
