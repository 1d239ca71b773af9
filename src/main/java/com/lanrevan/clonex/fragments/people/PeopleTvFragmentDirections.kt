package com.lanrevan.clonex.fragments.people

import android.os.Bundle
import androidx.navigation.NavDirections
import com.lanrevan.clonex.NavMainGraphDirections
import com.lanrevan.clonex.R

class PeopleTvFragmentDirections private constructor() {
  data class ActionPeopleToMovie(
    val id: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_people_to_movie

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The destination reads its id under this key.
      result.putString("id", this.id)
      return result
    }
  }

  data class ActionPeopleToTvShow(
    val id: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_people_to_tv_show

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The destination reads its id under this key.
      result.putString("id", this.id)
      return result
    }
  }

  companion object {
    fun actionGlobalProviders(): NavDirections = NavMainGraphDirections.actionGlobalProviders()

    fun actionPeopleToMovie(id: String): NavDirections = ActionPeopleToMovie(id)

    fun actionPeopleToTvShow(id: String): NavDirections = ActionPeopleToTvShow(id)
  }
}
