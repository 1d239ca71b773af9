/*
 * Shows one person's picture, name and filmography, here in a five-column grid view. onCreateView
 * inflates the binding. onViewCreated attaches the filmography adapter, a retry listener and a
 * state collector coroutine, and onDestroyView detaches the adapter and clears the binding.
 * observeSelectedPerson renders a UI state, filling name, image and list only when the loading
 * block step returns a person. The adapter, view model and lazily opened database live as long as
 * the fragment, not the view.
 */
package com.lanrevan.clonex.fragments.people;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanrevan.clonex.adapters.AppAdapter;
import com.lanrevan.clonex.database.AppDatabase;
import common.AppSettings;
import com.lanrevan.clonex.databinding.FragmentPeopleTvBinding;
import com.lanrevan.clonex.models.People;

import app.core.ClickDispatcher;
import app.core.ItemViewModel;
import app.core.ListLoads;
import app.core.PeopleTvArgs;
import app.core.PeopleTvStateCollectorKt;
import app.core.UiState;
import app.core.ViewModelFactory;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PeopleTvFragment extends Fragment {

    /**
     * Read from the fragment arguments on first access; requireArguments throws when no bundle was
     * set.
     */
    public final Lazy<PeopleTvArgs> args = LazyKt.lazy(() -> PeopleTvArgs.fromBundle(requireArguments()));
    public FragmentPeopleTvBinding binding;
    public final AppAdapter filmographyAdapter;

    public PeopleTvFragment() {
        // Opened on first use for the source current at that time; it needs an attached fragment
        // because of requireContext.
        databaseLazy = LazyKt.lazy(() -> AppDatabase.versionInfo.getDatabaseFor(requireContext(), AppSettings.getCurrentSource().getName()));
        // The fragment itself is the store owner; ViewModelFactory kind 14 builds the model.
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ItemViewModel.class),
                this::getViewModelStore, () -> new ViewModelFactory(14, this));
        // One adapter per fragment instance, reused across view recreations with whatever list it
        // last received.
        filmographyAdapter = new AppAdapter();
    }

    public final Lazy<AppDatabase> databaseLazy;
    public final Lazy<ItemViewModel> viewModel;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.binding = FragmentPeopleTvBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Detaching lets the destroyed grid be released while the longer-lived adapter stays with
        // the fragment.
        if (binding != null) binding.vgvPeopleFilmography.setAdapter(null);
        // A null binding makes later observeSelectedPerson calls return early.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        FragmentPeopleTvBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        RecyclerView.Adapter<?> adapter = this.filmographyAdapter;
        // Rebinds the adapter's retained list before it is attached to the newly inflated grid.
        adapter.notifyDataSetChanged();

        binding.vgvPeopleFilmography.setAdapter(adapter);
        // Column count is set on every view creation because each one inflates a new grid.
        binding.vgvPeopleFilmography.setNumColumns(5);
        binding.isLoading.btnIsLoadingRetry.setOnClickListener(new ClickDispatcher(17, this));

        // Bound to the view lifecycle scope, so collection stops when the view is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, (scope, continuation) -> PeopleTvStateCollectorKt.PeopleTvStateCollector(this, continuation));
    }

    /** Shows the person's picture, name and filmography once loaded, the loading block until then. */
    public final void observeSelectedPerson(UiState<People> state) {
        FragmentPeopleTvBinding binding = this.binding;
        // States arriving after onDestroyView, or null states, are dropped.
        if (binding == null || state == null) return;
        People people = ListLoads.showLoadState(state, binding.isLoading.getRoot(), binding.isLoading.pbIsLoading,
                binding.isLoading.gIsLoadingRetry, binding.isLoading.tvIsLoadingError);
        // No person yet means name, image and list keep their previous content.
        if (people == null) return;
        binding.tvPeopleName.setText(people.getName());
        Glide.with(this).load(people.getImage()).into(binding.ivPeopleImage);
        // Passes true as the grid flag where PeopleMobileFragment passes false.
        filmographyAdapter.submitList(ListLoads.gridItems(people.getFilmography(), true));
    }
}
