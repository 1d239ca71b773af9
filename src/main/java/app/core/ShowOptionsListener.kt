package app.core

import android.view.View
import com.lanrevan.clonex.models.Episode
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * An episode's options in ShowOptionsDialog: 0 marks it watched or not watched, any other kind
 * clears its progress. The change is stored in the background and the dialog hides.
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
        // Room refuses the main thread: the change is stored on the IO dispatcher.
        CoroutineScope(Dispatchers.IO).launch { dialog.database.getEpisodeDao().save(copy) }
        dialog.hide()
    }
}
