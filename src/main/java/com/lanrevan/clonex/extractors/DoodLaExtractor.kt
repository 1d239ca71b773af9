package com.lanrevan.clonex.extractors

import app.core.StreamProvider

/** DoodStream, as TvProvider picks it by host: app/core's StreamProvider, kind 0. */
fun DoodLaExtractor(): Extractor = StreamProvider(0)
