package com.lanrevan.clonex.fragments.player.settings

import com.google.android.exoplayer2.ExoPlayer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class PlayerSettingsViewTest {
    @Test
    fun theSpeedClosestToThePlayersIsSelectedAndAChoiceSetsIt() {
        val player = ExoPlayer.Builder(RuntimeEnvironment.getApplication()).build()
        val speeds = PlayerSettingsView.Settings.Speed
        player.setPlaybackSpeed(1.4f)
        speeds.refresh(player)
        assertEquals(listOf(1.5f), speeds.list.filter { it.isSelected }.map { it.value })
        speeds.select(player, speeds.list.first())
        assertEquals(0.25f, player.playbackParameters.speed)
        assertEquals(listOf(0.25f), speeds.list.filter { it.isSelected }.map { it.value })
        player.release()
    }
}
