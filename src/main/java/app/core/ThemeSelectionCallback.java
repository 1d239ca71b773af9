package app.core;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Answer of the settings selection dialog for a list row (kind 0 phone, 1 TV): the chosen
 * position is mapped back to its stored value, which the row takes if its change listener agrees.
 */
public final class ThemeSelectionCallback implements Function1<Set<Integer>, Unit> {
    public final List<String> values;
    public final Preference preference;
    public final int kind;

    public ThemeSelectionCallback(List<String> values, Preference preference, int kind) {
        this.values = values;
        this.preference = preference;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Set<Integer> selected) {
        // An empty answer (nothing chosen) leaves the row as it is.
        if (selected.isEmpty()) return Unit.INSTANCE;
        String value = values.get(selected.iterator().next());
        ListPreference listPreference = (ListPreference) preference;
        if (listPreference.callChangeListener(value)) {
            listPreference.setValue(value);
        }
        return Unit.INSTANCE;
    }
}
