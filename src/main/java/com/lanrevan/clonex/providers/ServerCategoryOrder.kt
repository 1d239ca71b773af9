/*
 * Orders servers by a rank taken from their lowercase names: latino first, then spanish or
 * español, then all others. Servers of equal rank compare as equal.
 */
package com.lanrevan.clonex.providers

import com.lanrevan.clonex.models.Video

private object ServerCategoryOrder : Comparator<Video.Server> {
    override fun compare(a: Video.Server, b: Video.Server): Int {
        fun cat(s: Video.Server): Int {
            val n = s.name.lowercase()
            return when {
                n.contains("latino") -> 0
                n.contains("spanish") || n.contains("español") -> 1
                else -> 2
            }
        }
        return cat(a).compareTo(cat(b))
    }
}
