package app.core

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

// The settings list's row holder parts that LinearViewHolder extends and holds.

/** A list row's holder. */
open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

/** A settings row's views: a LinearLayout root. */
class ItemBinding(@JvmField val root: LinearLayout)

/** The adapter of the settings rows, whose holders are LinearViewHolders. */
abstract class SettingsAdapter : RecyclerView.Adapter<LinearViewHolder>()
