package app.core

import android.view.View
import com.lanrevan.clonex.models.Episode
import java.util.Calendar

/**
 * An episode's options in ShowOptionsDialog: 0 marks it watched or not watched, any other kind
 * clears its progress. The change is stored, then the dialog hides.
 */
class ShowOptionsListener(
    private val dialog: ShowOptionsDialog,
    private val episode: Episode,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val copy = Episode.copyForUpdate(episode)
        copy.copyStateFrom(episode)
        if (kind == 0) {
            copy.isWatched = !episode.isWatched
            copy.watchedDate = if (copy.isWatched) Calendar.getInstance() else null
            copy.watchHistory = null
        } else {
            copy.watchHistory = null
        }
        dialog.database.getEpisodeDao().save(copy)
        dialog.hide()
    }
}
