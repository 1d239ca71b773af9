/*
 * Keeps one screen's shows in a state flow that ListLoads fills: refresh requests page 1 and
 * loadMore the following page. uiState is that state passed through ListLoads.withSavedState with
 * the database and an identity mapping. The constructor starts the first load, so state is in use
 * from creation.
 */
package app.core;

import androidx.lifecycle.ViewModel;

import com.lanrevan.clonex.database.AppDatabase;
import com.lanrevan.clonex.models.TvShow;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The TV-show list: the current provider's shows, page by page, each marked from the database.
 */
public final class ChannelViewModel extends ViewModel {
    public final MutableStateFlow<UiState<List<TvShow>>> state;
    public final Flow<UiState<List<TvShow>>> uiState;
    public int page;

    public ChannelViewModel(AppDatabase appDatabase) {
        super();
        Intrinsics.checkNotNullParameter(appDatabase, "database");
        this.state = StateFlowKt.MutableStateFlow(UiState.Loading.INSTANCE);
        this.uiState = ListLoads.withSavedState(state, appDatabase, shows -> shows);
        this.page = 1;
        refresh();
    }

    public final void refresh() {
        // Reset before the request, so a later loadMore continues with page 2.
        page = 1;
        ListLoads.loadFirstPage(this, state, (provider, continuation) -> provider.getTvShows(1, continuation));
    }

    public final void loadMore() {
        int next = page + 1;
        // next is captured for the request, but page only advances when loadNextPage returns true;
        // when it returns false, the same page is requested again next time.
        if (ListLoads.loadNextPage(this, state, (provider, continuation) -> provider.getTvShows(next, continuation))) {
            page = next;
        }
    }
}
