/*
 * ViewModel for one person's detail screen. It starts in Loading and fetches page 1 of that person
 * through ListLoads on construction. It exposes uiState, which ListLoads derives from the raw
 * state and the database using the person's filmography.
 */
package app.core;

import androidx.lifecycle.ViewModel;

import com.lanrevan.clonex.database.AppDatabase;
import com.lanrevan.clonex.models.People;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ItemViewModel extends ViewModel {
    public final String id;
    public final MutableStateFlow<UiState<People>> state;
    public final Flow<UiState<People>> uiState;
    public int pageIndex;

    public ItemViewModel(String id, AppDatabase database) {
        this.id = id;
        this.state = StateFlowKt.MutableStateFlow(UiState.Loading.INSTANCE);
        // uiState is state with the filmography's movies and shows marked from the database.
        this.uiState = ListLoads.withSavedState(state, database, People::getFilmography);
        // pageIndex is set before load runs from the constructor, and load resets it to 1 again on
        // every call.
        this.pageIndex = 1;
        load(id);
    }

    public void load(String id) {
        pageIndex = 1;
        // Always requests page 1 for the given id, and the result is written into state through
        // ListLoads.
        ListLoads.loadFirstPage(this, state, (provider, continuation) -> provider.getPeople(id, 1, continuation));
    }
}
