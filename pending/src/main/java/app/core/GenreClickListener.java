/*
 * Click handler shared by two genre views, where the type fixed at construction picks the
 * destination. Both branches find the NavController from the layout and navigate with the
 * adapter's current genre id and name. Type 0 navigates with ShowGenreAction and any other type
 * with ShowGenreListAction. If the adapter's genre is still unset, the click throws an
 * uninitialized-property error instead of navigating.
 */
package app.core;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class GenreClickListener implements View.OnClickListener {
    /**
     * 0 selects ShowGenreAction; every other value selects ShowGenreListAction.
     */
    public final int type;
    public final ConstraintLayout layout;
    public final GenreAdapter adapter;

    public GenreClickListener(ConstraintLayout constraintLayout, GenreAdapter genreAdapter, int i) {
        this.type = i;
        this.layout = constraintLayout;
        this.adapter = genreAdapter;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ConstraintLayout constraintLayout = this.layout;
                Intrinsics.checkNotNullParameter(constraintLayout, "$this_apply");
                GenreAdapter genreAdapter = this.adapter;
                Intrinsics.checkNotNullParameter(genreAdapter, "this$0");
                NavController findNavController = MigrationUtil.findNavController(constraintLayout);
                // Read at click time, so the listener uses whatever genre the adapter holds when
                // the click happens.
                Genre genre = genreAdapter.genre;
                if (genre != null) {
                    String id = genre.id;
                    Intrinsics.checkNotNullParameter(id, "id");
                    String name = genre.name;
                    Intrinsics.checkNotNullParameter(name, "name");
                    findNavController.navigate(new ShowGenreAction(id, name));
                    return;
                }
                // This call always throws, so the throw null after it is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("genre");
                throw null;
            default:
                ConstraintLayout constraintLayout2 = this.layout;
                Intrinsics.checkNotNullParameter(constraintLayout2, "$this_apply");
                GenreAdapter genreAdapter2 = this.adapter;
                Intrinsics.checkNotNullParameter(genreAdapter2, "this$0");
                NavController findNavController2 = MigrationUtil.findNavController(constraintLayout2);
                Genre genre2 = genreAdapter2.genre;
                if (genre2 != null) {
                    String id2 = genre2.id;
                    Intrinsics.checkNotNullParameter(id2, "id");
                    String name2 = genre2.name;
                    Intrinsics.checkNotNullParameter(name2, "name");
                    findNavController2.navigate(new ShowGenreListAction(id2, name2));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("genre");
                throw null;
        }
    }
}
