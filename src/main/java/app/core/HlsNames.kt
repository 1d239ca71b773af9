package app.core

// General names the hls group's files import from app.core: the models they stand for.

typealias Genre = com.lanrevan.clonex.models.Genre
typealias Extractor2 = com.lanrevan.clonex.extractors.Extractor
