package com.lanrevan.clonex.fragments.genre

import android.os.Bundle
import androidx.navigation.NavDirections
import com.lanrevan.clonex.NavMainGraphMobileDirections
import com.lanrevan.clonex.R

class GenreMobileFragmentDirections private constructor() {
  data class ActionGenreToMovie(
    val id: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_genre_to_movie

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The destination reads its id under this key.
      result.putString("id", this.id)
      return result
    }
  }

  data class ActionGenreToTvShow(
    val id: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_genre_to_tv_show

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The destination reads its id under this key.
      result.putString("id", this.id)
      return result
    }
  }

  companion object {
    fun actionGlobalProviders(): NavDirections = NavMainGraphMobileDirections.actionGlobalProviders()

    fun actionGenreToMovie(id: String): NavDirections = ActionGenreToMovie(id)

    fun actionGenreToTvShow(id: String): NavDirections = ActionGenreToTvShow(id)
  }
}
