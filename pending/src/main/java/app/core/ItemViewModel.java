package app.core;

import com.lanrevan.clonex.database.AppDatabase;

public final class ItemViewModel extends CloseableHolder {
    public final String id;
    public final StateFlowImpl state;
    public final StateFlowCombiner uiState;
    public int pageIndex;

    /**
     * Constructing starts the first load for id. pageIndex starts at 1.
     */
    public ItemViewModel(String id, AppDatabase database) {
        this.id = id;
        EmptyCoroutineContext2 emptyCoroutineContext2 = EmptyCoroutineContext2.INSTANCE;
        StateFlowImpl setupService = new StateFlowImpl(emptyCoroutineContext2);
        this.state = setupService;

        // Both derived flows are driven by state. uiState combines state with them.
        ProducerFlow subscribableItems = FlowAwait.transform(new SyncMediaCoroutine(database, null, 0), setupService);
        ProducerFlow watchProgressItems = FlowAwait.transform(new SyncMediaCoroutine(database, null, 1), setupService);

        FlowBuffer flowBuffer = new FlowBuffer(4, null, 1);

        Collector[] collectorArr = {setupService, subscribableItems, watchProgressItems};
        this.uiState = new StateFlowCombiner(collectorArr, 2, flowBuffer);
        this.pageIndex = 1;
        load(id);
    }

    /**
     * Runs on the IO dispatcher within this view model's scope.
     */
    public void load(String id) {
       Coroutines.launch(ViewModelScopes.scopeOf(this), Dispatchers.IO, 0, new StreamResolver5(this, id, null), 2);
    }
}
