package app.core;

import com.lanrevan.clonex.database.AppDatabase;

/**
 * The view model starts from an empty state. Rows are derived from that state against the
 * database, and pages are loaded three at a time through the paginator.
 */
public final class ChannelViewModel extends CloseableHolder {
    public final StateHolder state;
    public final Paginator paginator;
    public int page;

    public ChannelViewModel(AppDatabase appDatabase) {
        super();
        Checks.checkNotNullParameter(appDatabase, "database");
        EmptyState emptyState = EmptyState.INSTANCE;
        this.state = new StateHolder(emptyState);
        DataFlow rows = FlowAwait.mapLatest(new HomeRowsContinuation(appDatabase, null, 9), this.state);
        LoadSettings loadSettings = new LoadSettings(3, null, 2);
        this.paginator = new Paginator(this.state, rows, loadSettings);
        this.page = 1;
        // The first load starts at construction on the background dispatcher, with page reset to
        // 1.
        refresh();
    }

    public final void refresh() {
        Coroutines.launch(ViewModelScopes.scopeOf(this), DispatcherPool.background, 0, new ProviderInitializer(this, null), 2);
    }
}
