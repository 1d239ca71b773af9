package app.core

// Names of the app's models that app.core's screen and database pieces use unqualified.

typealias TvShow = com.lanrevan.clonex.models.TvShow
