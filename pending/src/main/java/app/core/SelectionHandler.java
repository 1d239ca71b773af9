/*
 * Handles one of two callbacks chosen by type, with its four constructor values cast to different
 * types per mode: type 0 sets a flag and navigates to a destination, and any other type saves
 * which stream providers stay visible after a multi-choice selection and refreshes the preference.
 */
package app.core;

import android.os.Bundle;

import androidx.preference.Preference;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class SelectionHandler extends LambdaBase implements BackEventConsumer {
    public final int type;
    public final Serializable names;
    public final Object owner;
    public final Object tag;
    public final Object args;

    public SelectionHandler(
            Serializable names,
            Object owner,
            Object tag,
            Object args,
            int type
    ) {
        super(1);

        this.type = type;
        this.names = names;
        this.owner = owner;
        this.tag = tag;
        this.args = args;
    }

    @Override
    public final Object invoke(Object action) {
        switch (this.type) {
            case 0: {
                NavigationRecord dt = (NavigationRecord) action;
                Checks.requireParameter(dt, "it");

                ((FlagRef) this.names).value = true;

                EmptyEntryList emptyList = EmptyEntryList.INSTANCE;

                ((NavigationController) this.owner)
                        .navigate((NavigationDestination) this.tag, (Bundle) this.args, dt, emptyList);

                return UnitResult.INSTANCE;
            }
            default: {
                // Each selected index must lie within the names array or the lookup throws;
                // duplicate names collapse in the LinkedHashSet.
                Set<? extends Number> selectedIndices = (Set<? extends Number>) action;
                Checks.requireParameter(selectedIndices, "indices");

                LinkedHashSet<String> next = new LinkedHashSet<String>();

                for (Number index : selectedIndices) {
                    String[] options = (String[]) this.names;
                    next.add(options[index.intValue()]);
                }

                Iterable<StreamProvider> providers = ProviderRegistry.providers;

                LinkedHashSet<String> checked =
                        new LinkedHashSet<String>();

                // A name is kept only if some registered provider reports it, in the order of the
                // selected set. Example: names A, B, C, indices 2 then 0, providers A and C: kept
                // is C, A.
                for (StreamProvider p : providers) {
                    checked.add(p.getName());
                }

                LinkedHashSet<String> kept = new LinkedHashSet<String>();

                for (String key : next) {
                    if (checked.contains(key))
                        kept.add(key);
                }

                // An empty result throws before any setting is written, so the stored visibility
                // stays as it was.
                if (kept != null && kept.isEmpty() == true) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Debe quedar al menos un proveedor visible");
                    String message = sb.toString();
                    throw new IllegalArgumentException(message.toString());
                }

                // The schema value is written before the set, and the preference is refreshed
                // after both are stored.
                AppLayoutSetting.PROVIDER_VISIBILITY_SCHEMA.putInt(2);

                AppLayoutSetting.VISIBLE_PROVIDERS.putStringSet(kept);

                List<String> currentDomains = (List<String>) this.args;

                ItemChecks.refreshSelection((Preference) this.owner, currentDomains,
                        (PreferenceHostFragment) this.tag
                );

                return UnitResult.INSTANCE;
            }
        }
    }
}
