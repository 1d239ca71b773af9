package app.core

// General names the r7b group's files use in app.core.

/** The candidate WebViewSniffer gets from HlsWebViewDetector: the same class as RequestInfo. */
typealias MediaData = RequestInfo

/** The counters HlsWebViewClient keeps for page loads, requests and responses. */
typealias r60 = java.util.concurrent.atomic.AtomicInteger
