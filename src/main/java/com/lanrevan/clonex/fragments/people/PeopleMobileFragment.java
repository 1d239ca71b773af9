package com.lanrevan.clonex.fragments.people;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrevan.clonex.R;

import app.core.Coroutines;
import app.core.EpisodeRepository;
import app.core.Fragment;
import app.core.FragmentLambda;
import app.core.GridSpacingDecoration;
import app.core.Interceptors;
import app.core.Intrinsics;
import app.core.ItemDao;
import app.core.ItemViewModel;
import app.core.KClassFactory;
import app.core.LazyMode;
import app.core.LazyRef;
import app.core.LazyValue;
import app.core.MediaRowAdapter;
import app.core.MediaUtils;
import app.core.MultiTypeHolder;
import app.core.PeopleMobileLambda;
import app.core.PeopleMobileViewModel;
import app.core.PeopleStateCollector;
import app.core.StoreLambda;
import app.core.ThemeUtils;
import app.core.ConnectionType;

public final class PeopleMobileFragment extends Fragment {

    public final MultiTypeHolder viewModel = new MultiTypeHolder(KClassFactory.of(PeopleMobileViewModel.class), 4, new FragmentLambda(7, this));
    public EpisodeRepository binding;
    public final MediaRowAdapter filmographyAdapter;

    public PeopleMobileFragment() {
        loadStateHolder = new LazyValue(new PeopleMobileLambda(this, 0));
        // One lazy owner is shared by both store lambdas
        LazyRef ownerLazy = ConnectionType.lazy(new FragmentLambda(0, this), LazyMode.NONE);
        sharedViewModel = new EpisodeRepository(KClassFactory.of(ItemViewModel.class),
                new StoreLambda(ownerLazy, 0),
                new PeopleMobileLambda(this, 2),
                new StoreLambda(ownerLazy, 1));
        filmographyAdapter = new MediaRowAdapter();
    }

    public final LazyValue loadStateHolder;
    public final EpisodeRepository sharedViewModel;


    /**
     * Inflates the layout and looks up each required view. Every one is mandatory, and the first
     * missing id stops view creation with an exception.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        int id = R.layout.fragment_people_mobile;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(id, container, false);

        // id2 is reassigned before every lookup, so when a lookup returns null the exception below
        // names that view's id.
        int id2 = R.id.barrier1;
        Barrier barrier = (Barrier) Interceptors.requireView(rootView, id2);
        if (barrier != null) {
            id2 = R.id.is_loading;
            View loadingView = Interceptors.requireView(rootView, id2);
            if (loadingView != null) {
                ItemDao loadingBinding = ItemDao.bind(loadingView);
                id2 = R.id.iv_people_image;
                ImageView imageView = (ImageView) Interceptors.requireView(rootView, id2);
                if (imageView != null) {
                    id2 = R.id.rv_people_filmography;
                    RecyclerView recyclerView = (RecyclerView) Interceptors.requireView(rootView, id2);
                    if (recyclerView != null) {
                        id2 = R.id.tv_people_name;
                        TextView textView = (TextView) Interceptors.requireView(rootView, id2);
                        if (textView != null) {
                            ConstraintLayout root = (ConstraintLayout) rootView;
                            // onViewCreated casts quaternary to RecyclerView, so this argument
                            // order has to leave the filmography list in that field.
                            this.binding = new EpisodeRepository(root, loadingBinding, imageView, recyclerView, textView, 3);
                            Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                            return root;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. id2 still holds the id of that view.
        String resourceName = rootView.getResources().getResourceName(id2);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    @Override
    public final void onDestroyView() {
        mCalled = true;
        // Dropping the binding lets the old view tree be released while the fragment lives on. Any
        // use before the next onCreateView sees null.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        EpisodeRepository episodeRepository = this.binding;
        // Requires onCreateView to have set the binding, and fails fast if it did not.
        Intrinsics.checkNotNull(episodeRepository);
        RecyclerView.Adapter<?> adapter = this.filmographyAdapter;
        // The adapter is created once per fragment and outlives the view, so it is refreshed and
        // attached again to each new list.
        adapter.notifyDataSetChanged();

        RecyclerView recyclerView = (RecyclerView) episodeRepository.quaternary;
        recyclerView.setAdapter(adapter);
        // Spacing is given in dp and converted to pixels, e.g. 10 dp at density 2.0 gives 20 px.
        int dpToPx = MediaUtils.dpToPx(getContext(), 10);
        recyclerView.addItemDecoration(new GridSpacingDecoration(dpToPx));

        // Scoped to the view lifecycle owner rather than the fragment, so state collection is tied
        // to this view instance.
        Coroutines.launch(ThemeUtils.getCoroutineScope(getViewLifecycleOwner()), null, 0, new PeopleStateCollector(this, null), 3);
    }
}
