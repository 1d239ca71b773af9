package app.core;

import com.lanrevan.clonex.database.AppDatabase;
import com.lanrevan.clonex.fragments.season.SeasonMobileFragment;

import app.core.Cy;
import app.core.xJ;

public final class SeasonDatabaseProvider extends xJ implements Cy {
    public final SeasonMobileFragment fragment;
    public final int index;

    public SeasonDatabaseProvider(SeasonMobileFragment fragment2, int i2) {
        super(0);
        this.index = i2;
        this.fragment = fragment2;
    }

    /**
     * Index 0 reloads the season by id from the database on every call. Any other index builds a
     * new ViewModelFactory for the fragment.
     */
    @Override
    public final Object c() {
        switch (this.index) {
            case 0:
                return AppDatabase.versionInfo.load(this.fragment.getSeasonId());
            default:
                return new ViewModelFactory(19, this.fragment);
        }
    }
}
