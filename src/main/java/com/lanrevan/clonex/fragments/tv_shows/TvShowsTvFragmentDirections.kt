package com.lanrevan.clonex.fragments.tv_shows

import android.os.Bundle
import androidx.navigation.NavDirections
import com.lanrevan.clonex.NavMainGraphDirections
import com.lanrevan.clonex.R

class TvShowsTvFragmentDirections private constructor() {
  data class ActionTvShowsToTvShow(
    val id: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_tv_shows_to_tv_show

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The destination reads its id under this key.
      result.putString("id", this.id)
      return result
    }
  }

  companion object {
    fun actionGlobalProviders(): NavDirections = NavMainGraphDirections.actionGlobalProviders()

    fun actionTvShowsToTvShow(id: String): NavDirections = ActionTvShowsToTvShow(id)
  }
}
