/*
 * Shows one person's picture, name and filmography in a spaced RecyclerView grid. onCreateView
 * inflates the binding. onViewCreated attaches the filmography adapter, a retry listener and a
 * state collector coroutine, and onDestroyView detaches the adapter and drops the binding.
 * observeSelectedPerson renders a UI state: the loading block views are handed to ListLoads, and
 * only when that yields a person are the name, image and list filled. The adapter, the view model
 * and the lazily opened database belong to the fragment, so they outlive any single view.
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
import com.lanrevan.clonex.databinding.FragmentPeopleMobileBinding;
import com.lanrevan.clonex.models.People;

import app.core.ClickDispatcher;
import app.core.GridSpacingDecoration;
import app.core.ItemViewModel;
import app.core.ListLoads;
import app.core.MediaUtils;
import app.core.PeopleMobileArgs;
import app.core.PeopleStateCollectorKt;
import app.core.UiState;
import app.core.ViewModelFactory;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PeopleMobileFragment extends Fragment {

    /**
     * Parsed from the fragment arguments on first access; requireArguments throws if the fragment
     * was created without a bundle.
     */
    public final Lazy<PeopleMobileArgs> args = LazyKt.lazy(() -> PeopleMobileArgs.fromBundle(requireArguments()));
    public FragmentPeopleMobileBinding binding;
    public final AppAdapter filmographyAdapter;

    public PeopleMobileFragment() {
        // Opened on first use for whichever source is current at that moment; requireContext means
        // it must not be read before the fragment is attached.
        databaseLazy = LazyKt.lazy(() -> AppDatabase.versionInfo.getDatabaseFor(requireContext(), AppSettings.getCurrentSource().getName()));
        // The fragment itself is the store owner; ViewModelFactory kind 13 builds the model.
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ItemViewModel.class),
                this::getViewModelStore, () -> new ViewModelFactory(13, this));
        // Created once per fragment, so the same adapter and its list survive when the view is
        // destroyed and rebuilt.
        filmographyAdapter = new AppAdapter();
    }

    public final Lazy<AppDatabase> databaseLazy;
    public final Lazy<ItemViewModel> viewModel;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.binding = FragmentPeopleMobileBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter lets the old RecyclerView be released even though the adapter
        // lives on in the fragment.
        if (binding != null) binding.rvPeopleFilmography.setAdapter(null);
        // After this, observeSelectedPerson sees null and returns without touching any view.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        FragmentPeopleMobileBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        RecyclerView.Adapter<?> adapter = this.filmographyAdapter;
        // The reused adapter may still hold a list from an earlier view, so it is told to rebind
        // everything before meeting the new RecyclerView.
        adapter.notifyDataSetChanged();

        RecyclerView recyclerView = binding.rvPeopleFilmography;
        recyclerView.setAdapter(adapter);
        int dpToPx = MediaUtils.dpToPx(requireContext(), 10);
        // Each view creation brings a fresh RecyclerView, so the 10 dp spacing decoration is added
        // once per view and does not pile up.
        recyclerView.addItemDecoration(new GridSpacingDecoration(dpToPx));
        binding.isLoading.btnIsLoadingRetry.setOnClickListener(new ClickDispatcher(16, this));

        // Launched in the view lifecycle scope, so the collector is cancelled when the view is
        // destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, (scope, continuation) -> PeopleStateCollectorKt.PeopleStateCollector(this, continuation));
    }

    /** Shows the person's picture, name and filmography once loaded, the loading block until then. */
    public final void observeSelectedPerson(UiState<People> state) {
        FragmentPeopleMobileBinding binding = this.binding;
        // A state arriving after onDestroyView, or a null state, is ignored.
        if (binding == null || state == null) return;
        People people = ListLoads.showLoadState(state, binding.isLoading.getRoot(), binding.isLoading.pbIsLoading,
                binding.isLoading.gIsLoadingRetry, binding.isLoading.tvIsLoadingError);
        // A null person leaves the name, image and list as they were; only the loading block views
        // were passed on for this state.
        if (people == null) return;
        binding.tvPeopleName.setText(people.getName());
        Glide.with(this).load(people.getImage()).into(binding.ivPeopleImage);
        // The false grid flag is the one place this differs from PeopleTvFragment, which passes
        // true.
        filmographyAdapter.submitList(ListLoads.gridItems(people.getFilmography(), false));
    }
}
