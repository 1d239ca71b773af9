package app.core

/**
 * A task posted to run later, chosen by [kind] on [owner]: 13 is TV home's auto-advance of its
 * category header, posted again 12 s after each right press on it (TvKeyListener 0); 2 is
 * ListViewAutoScroller's scroll step. This version shows no header and ListViewAutoScroller stays
 * out, so neither kind has a task to run.
 */
class DelayedRunnable2(@JvmField val kind: Int, @JvmField val owner: Any) : Runnable {
    override fun run() {}
}
