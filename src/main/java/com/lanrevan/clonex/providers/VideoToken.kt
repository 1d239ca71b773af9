/*
 * Immutable holder for a single video link string, with value equality.
 */
package com.lanrevan.clonex.providers

data class VideoToken(val link: String)
