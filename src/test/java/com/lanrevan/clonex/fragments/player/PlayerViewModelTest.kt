package com.lanrevan.clonex.fragments.player

import com.lanrevan.clonex.models.Episode
import com.lanrevan.clonex.models.Season
import com.lanrevan.clonex.models.Video
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PlayerViewModelTest {
    private fun episode(season: Int, number: Int) = Episode().apply {
        id = "$season-$number"
        this.number = number
        this.season = Season(number = season)
    }

    @Test
    fun nextEpisodeIsTheNextNumberElseTheFirstOfALaterSeason() {
        val show = Video.Type.Episode.TvShow("dark", "Dark", null, null)
        fun playing(season: Int, number: Int) =
            Video.Type.Episode("$season-$number", number, null, null, show, Video.Type.Episode.Season(season, null))
        val stored = listOf(episode(2, 2), episode(1, 1), episode(3, 1), episode(2, 1), episode(1, 2))
        assertEquals("1-2", PlayerViewModel.nextEpisodeOf(playing(1, 1), stored)?.id)
        assertEquals("2-1", PlayerViewModel.nextEpisodeOf(playing(1, 2), stored)?.id)
        assertNull(PlayerViewModel.nextEpisodeOf(playing(3, 1), stored))
    }
}
