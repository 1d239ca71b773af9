/*
 * Lambda for SeasonMobileFragment that produces either a database or a ViewModelFactory on each
 * invoke, choosing by the index fixed at construction. Nothing is cached, so each call repeats the
 * work.
 */
package app.core;

import com.lanrevan.clonex.database.AppDatabase;
import com.lanrevan.clonex.fragments.season.SeasonMobileFragment;

import common.AppSettings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SeasonDatabaseProvider extends Lambda implements Function0 {
    public final SeasonMobileFragment fragment;
    public final int index;

    public SeasonDatabaseProvider(SeasonMobileFragment fragment2, int i2) {
        super(0);
        this.index = i2;
        this.fragment = fragment2;
    }

    /**
     * Index 0 gives the current provider's database. Any other index builds a
     * new ViewModelFactory for the fragment.
     */
    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                // requireContext throws IllegalStateException if the fragment is not attached. The
                // database chosen follows whichever source AppSettings reports as current at call
                // time.
                return AppDatabase.versionInfo.getDatabaseFor(this.fragment.requireContext(), AppSettings.getCurrentSource().getName());
            default:
                return new ViewModelFactory(19, this.fragment);
        }
    }
}
