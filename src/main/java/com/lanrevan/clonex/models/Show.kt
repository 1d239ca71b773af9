package com.lanrevan.clonex.models

import com.lanrevan.clonex.adapters.AppAdapter

/** A movie or a TV show, as the lists and the genre pages hold them. */
sealed interface Show : AppAdapter.Item
