package app.core

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

/** A panel of a label over up to three values; TextBinder puts the text into each. */
class InfoPanel(context: Context) : LinearLayout(context) {
    @JvmField val labelView = TextView(context)
    @JvmField val firstValueView = TextView(context)
    @JvmField val secondValueView = TextView(context)
    @JvmField val thirdValueView = TextView(context)

    init {
        orientation = VERTICAL
        addView(labelView)
        addView(firstValueView)
        addView(secondValueView)
        addView(thirdValueView)
    }
}
