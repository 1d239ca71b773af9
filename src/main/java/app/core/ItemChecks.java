package app.core;

import androidx.preference.PreferenceFragmentCompat;

/**
 * Called by both settings screens once their fixed rows are bound. The first commit keeps the
 * call but not the class; the rows other versions wire from here (provider visibility, reset
 * providers: SelectionHandler, DiagnosticsActionHandler) are not in this version's screen, so
 * there is nothing for it to wire.
 */
public final class ItemChecks {
    private ItemChecks() {
    }

    public static void attach(PreferenceFragmentCompat fragment) {
    }
}
