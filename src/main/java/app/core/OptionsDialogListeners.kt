package app.core

import android.content.Context
import android.view.KeyEvent
import android.view.View
import androidx.navigation.Navigation
import com.lanrevan.clonex.database.AppDatabase
import com.lanrevan.clonex.fragments.home.HomeTvFragmentDirections
import com.lanrevan.clonex.models.Episode
import com.lanrevan.clonex.models.Movie
import java.util.Calendar
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** An app-layout row of OptionsDialog was picked: it becomes the selection ([kind] 0 phone rows, 1 TV rows). */
class SelectionClickListener(
    private val selection: Ref.ObjectRef<AppLayoutType>,
    private val items: List<kotlin.Pair<AppLayoutType, *>>,
    private val row: Any,
    private val dialog: OptionsDialog,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) = select(selection, items, row, dialog, kind)
}

/** OK / Enter on an app-layout row selects it like a tap. */
class SelectionKeyListener(
    private val selection: Ref.ObjectRef<AppLayoutType>,
    private val items: List<kotlin.Pair<AppLayoutType, *>>,
    private val row: Any,
    private val dialog: OptionsDialog,
    private val kind: Int,
) : View.OnKeyListener {
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER) return false
        if (event.action == KeyEvent.ACTION_UP) select(selection, items, row, dialog, kind)
        return true
    }
}

@Suppress("UNCHECKED_CAST")
private fun select(selection: Ref.ObjectRef<AppLayoutType>, items: List<kotlin.Pair<AppLayoutType, *>>, row: Any, dialog: OptionsDialog, kind: Int) {
    selection.element = items.firstOrNull { it.second === row }?.first ?: return
    if (kind == 0) {
        OptionsDialog.refreshMobileSelection(items as List<kotlin.Pair<AppLayoutType, MobileAppLayoutItemBinding>>, dialog, selection)
    } else {
        OptionsDialog.refreshTvSelection(items as List<kotlin.Pair<AppLayoutType, TvAppLayoutItemBinding>>, dialog, selection)
    }
}

/**
 * OptionsDialog's buttons: [kind] 0/1 apply the chosen app layout (the main screen of that layout
 * opens), 3 opens the episode's show from the TV home.
 */
class ActionClickListener(
    private val first: Any,
    private val second: Any,
    private val dialog: OptionsDialog,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind == 3) {
            val tvShow = (second as Episode).tvShow ?: return
            Navigation.findNavController(first as View).navigate(HomeTvFragmentDirections.actionHomeToTvShow(tvShow.id))
            dialog.hide()
            return
        }
        @Suppress("UNCHECKED_CAST")
        val chosen = (first as Ref.ObjectRef<AppLayoutType>).element ?: return
        dialog.dismiss()
        LayoutSwitcher.switchAppLayout(second as Context, chosen)
    }
}

/** An episode's options in OptionsDialog: 0 marks it watched or not watched, 1 clears its progress. */
class EpisodeOptionListener(
    private val dialog: OptionsDialog,
    private val episode: Episode,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val copy = Episode.copyForUpdate(episode)
        copy.copyStateFrom(episode)
        if (kind == 0) {
            copy.isWatched = !episode.isWatched
            copy.watchedDate = if (copy.isWatched) Calendar.getInstance() else null
        }
        copy.watchHistory = null
        // Room refuses the main thread: the change is stored on the IO dispatcher.
        CoroutineScope(Dispatchers.IO).launch { (dialog.binding as AppDatabase).getEpisodeDao().save(copy) }
        dialog.hide()
    }
}

/** A movie's options in OptionsDialog: 0 favourite or not, 1 watched or not, 2 clears its progress. */
class MovieOptionListener(
    private val dialog: OptionsDialog,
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
        CoroutineScope(Dispatchers.IO).launch { (dialog.binding as AppDatabase).getItemDao().save(copy) }
        dialog.hide()
    }
}
