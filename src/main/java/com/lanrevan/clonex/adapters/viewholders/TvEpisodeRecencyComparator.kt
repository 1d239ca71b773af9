/*
 * Orders episodes so the most recently engaged come first; episodes without watch history sort
 * after every timestamped one.
 */
package com.lanrevan.clonex.adapters.viewholders

import com.lanrevan.clonex.models.Episode

class TvEpisodeRecencyComparator<T> : Comparator<Episode> {
    override fun compare(
        a: Episode,
        b: Episode,
    ): Int = compareValues(b.watchHistory?.lastEngagementTimeUtcMillis, a.watchHistory?.lastEngagementTimeUtcMillis)
}
