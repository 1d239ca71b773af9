package app.core

/** The resolved video of app/core's extractors is the app's Video. */
typealias VideoSource = com.lanrevan.clonex.models.Video
