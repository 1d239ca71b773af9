package com.lanrevan.clonex.providers

/**
 * SuperStream's converter of String answers: the first commit's StringConverterFactory (a body
 * handed over as its text; other return types are left to the next factory).
 */
typealias JsonConverterFactory = com.lanrevan.clonex.utils.StringConverterFactory
