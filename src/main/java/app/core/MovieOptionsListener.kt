package app.core

import android.view.View
import com.lanrevan.clonex.models.Movie
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A movie's options in ShowOptionsDialog: 0 adds it to or takes it out of the favourites, 1 marks
 * it watched or not watched, 2 clears its progress. The change is stored in the background and the dialog hides.
 */
class MovieOptionsListener(
    private val dialog: ShowOptionsDialog,
    private val movie: Movie,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val copy = movie.copy()
        copy.merge(movie)
        when (kind) {
            0 -> copy.isFavorite = !movie.isFavorite
            1 -> {
                copy.isWatched = !movie.isWatched
                copy.watchedDate = if (copy.isWatched) Calendar.getInstance() else null
                copy.watchHistory = null
            }
            else -> copy.watchHistory = null
        }
        // Room refuses the main thread: the change is stored on the IO dispatcher.
        CoroutineScope(Dispatchers.IO).launch { dialog.database.getItemDao().save(copy) }
        dialog.hide()
    }
}
