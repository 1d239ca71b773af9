/*
 * Lazily supplies one of two objects for a HomeTvFragment, chosen by index. Index 0 gives the
 * AppDatabase instance for the fragment's context, and any other index gives a new
 * ViewModelFactory with code 7.
 */
package app.core;

import com.lanrevan.clonex.database.AppDatabase;
import com.lanrevan.clonex.fragments.home.HomeTvFragment;

import kotlin.jvm.functions.Function0;

public final class HomeTvLazyProvider extends LambdaBase implements Function0<Object> {
    public final int index;
    public final HomeTvFragment fragment;

    public HomeTvLazyProvider(HomeTvFragment homeTvFragment, int i) {
        // Arity 0 matches Function0's no-argument invoke.
        super(0);
        this.index = i;
        this.fragment = homeTvFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                // requireContext throws IllegalStateException if the fragment is not attached when
                // invoke runs.
                return AppDatabase.Companion.getInstance(this.fragment.requireContext());
            default:
                return new ViewModelFactory(7, this.fragment);
        }
    }
}
