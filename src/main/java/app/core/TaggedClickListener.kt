package app.core

import android.view.View
import androidx.navigation.Navigation
import com.lanrevan.clonex.fragments.home.HomeMobileFragmentDirections
import com.lanrevan.clonex.models.Episode

/**
 * ShowOptionsDialog's "open TV show" (kind 2): from the home screen, opens the episode's show and
 * hides the dialog.
 */
class TaggedClickListener(
    private val view: View,
    private val episode: Episode,
    private val dialog: ShowOptionsDialog,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(clicked: View?) {
        val tvShow = episode.tvShow ?: return
        Navigation.findNavController(view).navigate(HomeMobileFragmentDirections.actionHomeToTvShow(tvShow.id))
        dialog.hide()
    }
}
