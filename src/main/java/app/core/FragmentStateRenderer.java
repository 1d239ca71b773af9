/*
 * Turns each state emitted by a favorites or history view model into view updates on one fragment.
 * emit casts the fragment by variant and handles three states. Loading empties the adapter and
 * shows only the loading view; a loaded state builds titled Category rows and shows either the
 * list or an empty message; an error shows only the error text. getFunctionDelegate names the
 * fragment's render method as a Kotlin function reference, and equals and hashCode both derive
 * from it.
 */
package app.core;

import android.view.View;
import com.lanrevan.clonex.R;
import com.lanrevan.clonex.fragments.favorites.FavoritesMobileFragment;
import com.lanrevan.clonex.fragments.favorites.FavoritesTvFragment;
import com.lanrevan.clonex.fragments.history.HistoryMobileFragment;
import com.lanrevan.clonex.fragments.history.HistoryTvFragment;

import androidx.fragment.app.Fragment;

import com.lanrevan.clonex.adapters.AppAdapter;
import com.lanrevan.clonex.models.Category;
import com.lanrevan.clonex.models.Episode;
import com.lanrevan.clonex.models.Movie;
import com.lanrevan.clonex.models.TvShow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import kotlin.Function;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collects the view-model states of the favorites and history screens; {@code variant} selects
 * which fragment's render logic applies.
 */
public final class FragmentStateRenderer implements FlowCollector, FunctionAdapter {
    /**
     * 0 is the mobile favorites fragment, 1 the TV favorites fragment, 2 the mobile history
     * fragment, and any other value the TV history fragment.
     */
    public final int variant;
    /**
     * Its class must match variant. emit and getFunctionDelegate cast it and throw
     * ClassCastException otherwise.
     */
    public final Fragment fragment;

    /**
     * Nothing here ties i to the fragment's class, so a mismatch only surfaces later, in the first
     * emit or getFunctionDelegate call.
     */
    public FragmentStateRenderer(int i, Fragment baseFragment) {
        this.variant = i;
        this.fragment = baseFragment;
    }

    /**
     * Returns Unit without suspending. A state that is neither the loading singleton nor one of
     * the two handled subtypes changes nothing. The mobile branches follow the TV ones step for
     * step except for item types, slugs, row spacing and focus.
     */
    @Override
    public final Object emit(Object obj, Continuation continuation) {
        int i = this.variant;
        Fragment target = this.fragment;
        // The default branch comes first but only runs for variants other than 0, 1 and 2.
        switch (i) {
            default:
                HistoryState state = (HistoryState) obj;
                HistoryTvFragment historyTvFragment = (HistoryTvFragment) target;
                // Calling getClass throws NullPointerException if the fragment is null, before any
                // view is touched.
                historyTvFragment.getClass();
                // Loading is recognised by equality with the singleton, not by type.
                boolean isLoading = Intrinsics.areEqual(state, HistoryLoadingState.INSTANCE);
                AppAdapter mediaRowAdapter = historyTvFragment.adapter;
                if (isLoading) {
                    // The adapter is emptied as well as hidden, so the next loaded state starts
                    // from an empty list.
                    mediaRowAdapter.submitList(CollectionsKt.emptyList());
                    TvLayoutBinding tvLayoutBinding = historyTvFragment.binding;
                    // Each read of binding is checked afresh instead of cached, so a null binding
                    // fails with NullPointerException at that read.
                    Intrinsics.checkNotNull(tvLayoutBinding);
                    tvLayoutBinding.loadingView.setVisibility(View.VISIBLE);
                    TvLayoutBinding tvLayoutBinding2 = historyTvFragment.binding;
                    Intrinsics.checkNotNull(tvLayoutBinding2);
                    tvLayoutBinding2.messageView.setVisibility(View.GONE);
                    TvLayoutBinding tvLayoutBinding3 = historyTvFragment.binding;
                    Intrinsics.checkNotNull(tvLayoutBinding3);
                    tvLayoutBinding3.listView.setVisibility(View.GONE);
                } else if (state instanceof HistoryLoaded) {
                    // A loaded state always hides the loading view first, whatever it contains.
                    TvLayoutBinding tvLayoutBinding4 = historyTvFragment.binding;
                    Intrinsics.checkNotNull(tvLayoutBinding4);
                    tvLayoutBinding4.loadingView.setVisibility(View.GONE);
                    HistoryLoaded historyLoaded = (HistoryLoaded) state;
                    // Only non-empty groups become rows, so the result holds zero, one or two
                    // categories, with movies before series.
                    ArrayList byteChunkList = new ArrayList();
                    if (!historyLoaded.movies.isEmpty()) {
                        List list = historyLoaded.movies;
                        // Item types are set in place on the objects the state holds, before those
                        // objects are wrapped in a Category.
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            ((Movie) it.next()).setItemType(AppAdapter.Type.MOVIE_CONTINUE_WATCHING_TV_ITEM);
                        }
                        // Row titles come from string resources, and checkNotNullExpressionValue
                        // throws if getString returned null.
                        String string = historyTvFragment.getString(R.string.history_movies);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        Category category = new Category(string, list);
                        // TV rows use the bare slugs history_movies and history_series, while the
                        // mobile branch appends _mobile.
                        category.setSlug("history_movies");
                        byteChunkList.add(category);
                    }
                    List list2 = historyLoaded.episodes;
                    if (!list2.isEmpty()) {
                        Iterator it2 = list2.iterator();
                        while (it2.hasNext()) {
                            ((Episode) it2.next()).setItemType(AppAdapter.Type.EPISODE_CONTINUE_WATCHING_TV_ITEM);
                        }
                        String string2 = historyTvFragment.getString(R.string.history_series);
                        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                        Category category2 = new Category(string2, list2);
                        category2.setSlug("history_series");
                        byteChunkList.add(category2);
                    }
                    List sealedList = byteChunkList;
                    // Every row then gets the same spacing and the TV category item type.
                    ListIterator it3 = sealedList.listIterator(0);
                    while (it3.hasNext()) {
                        Category category3 = (Category) it3.next();
                        // getDimension returns pixels as a float and the cast truncates, so a
                        // spacing of 12.7 px becomes 12.
                        category3.setPosition((int) historyTvFragment.getResources().getDimension(R.dimen.home_spacing));
                        category3.setItemTypeOrNull(AppAdapter.Type.CATEGORY_TV_ITEM);
                    }
                    // With both lists empty no row exists: isEmpty is true, the empty message
                    // shows and the list is hidden.
                    boolean isEmpty = sealedList.isEmpty();
                    TvLayoutBinding tvLayoutBinding5 = historyTvFragment.binding;
                    Intrinsics.checkNotNull(tvLayoutBinding5);
                    tvLayoutBinding5.messageView.setText(historyTvFragment.getString(R.string.history_empty));
                    // 0 is View.VISIBLE and 8 is View.GONE, so exactly one of the message and the
                    // list is shown.
                    tvLayoutBinding5.messageView.setVisibility(isEmpty ? 0 : 8);
                    TvLayoutBinding tvLayoutBinding7 = historyTvFragment.binding;
                    Intrinsics.checkNotNull(tvLayoutBinding7);
                    tvLayoutBinding7.listView.setVisibility(isEmpty ? 8 : 0);
                    // The rows are submitted even when there are none, replacing whatever the
                    // adapter held.
                    mediaRowAdapter.submitList(sealedList);
                    // Only the TV variants move focus, and only when there is a row to focus.
                    if (!isEmpty) {
                        TvLayoutBinding tvLayoutBinding8 = historyTvFragment.binding;
                        Intrinsics.checkNotNull(tvLayoutBinding8);
                        tvLayoutBinding8.listView.requestFocus();
                    }
                } else if (state instanceof HistoryError) {
                    // An error hides the loading view and the list and shows the error text. The
                    // adapter keeps its previous items.
                    TvLayoutBinding tvLayoutBinding9 = historyTvFragment.binding;
                    Intrinsics.checkNotNull(tvLayoutBinding9);
                    tvLayoutBinding9.loadingView.setVisibility(View.GONE);
                    TvLayoutBinding tvLayoutBinding10 = historyTvFragment.binding;
                    Intrinsics.checkNotNull(tvLayoutBinding10);
                    tvLayoutBinding10.listView.setVisibility(View.GONE);
                    TvLayoutBinding tvLayoutBinding11 = historyTvFragment.binding;
                    Intrinsics.checkNotNull(tvLayoutBinding11);
                    tvLayoutBinding11.messageView.setText(historyTvFragment.getString(R.string.history_error));
                    tvLayoutBinding11.messageView.setVisibility(View.VISIBLE);
                }
                return Unit.INSTANCE;
            // Favorites on TV: the same three states, but success is HomeSuccess and its rows come
            // from channels, movies and series.
            case 1:
                UiState state2 = (UiState) obj;
                FavoritesTvFragment favoritesTvFragment = (FavoritesTvFragment) target;
                favoritesTvFragment.getClass();
                // Loading here is the UiState.Loading singleton, compared by equality.
                boolean isLoading2 = Intrinsics.areEqual(state2, UiState.Loading.INSTANCE);
                AppAdapter mediaRowAdapter2 = favoritesTvFragment.adapter;
                if (isLoading2) {
                    // As in the history branches, loading clears the adapter and leaves only the
                    // loading view visible.
                    mediaRowAdapter2.submitList(CollectionsKt.emptyList());
                    TvLayoutBinding tvLayoutBinding13 = favoritesTvFragment.binding;
                    Intrinsics.checkNotNull(tvLayoutBinding13);
                    tvLayoutBinding13.loadingView.setVisibility(View.VISIBLE);
                    TvLayoutBinding tvLayoutBinding14 = favoritesTvFragment.binding;
                    Intrinsics.checkNotNull(tvLayoutBinding14);
                    tvLayoutBinding14.messageView.setVisibility(View.GONE);
                    TvLayoutBinding tvLayoutBinding15 = favoritesTvFragment.binding;
                    Intrinsics.checkNotNull(tvLayoutBinding15);
                    tvLayoutBinding15.listView.setVisibility(View.GONE);
                } else if (state2 instanceof HomeSuccess) {
                    // Unlike history, every list is passed on even when empty, so whether an empty
                    // list yields a row depends on addSection.
                    TvLayoutBinding tvLayoutBinding16 = favoritesTvFragment.binding;
                    Intrinsics.checkNotNull(tvLayoutBinding16);
                    tvLayoutBinding16.loadingView.setVisibility(View.GONE);
                    HomeSuccess homeSuccess = (HomeSuccess) state2;
                    ArrayList byteChunkList2 = new ArrayList();
                    String string3 = favoritesTvFragment.getString(R.string.favorites_channels);
                    Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                    // Channel items are cast to Movie, so the list must hold Movie objects or the
                    // loop throws ClassCastException.
                    List list3 = homeSuccess.channels;
                    Iterator it4 = list3.iterator();
                    while (it4.hasNext()) {
                        ((Movie) it4.next()).setItemType(AppAdapter.Type.TV_CHANNEL_TV_ITEM);
                    }
                    // Sections go in the order channels, movies, series, each with the _tv slug
                    // suffix.
                    FavoritesTvFragment.addSection(byteChunkList2, string3, "favorites_channels_tv", list3);
                    String string4 = favoritesTvFragment.getString(R.string.favorites_movies);
                    Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                    List list4 = homeSuccess.movies;
                    Iterator it5 = list4.iterator();
                    while (it5.hasNext()) {
                        ((Movie) it5.next()).setItemType(AppAdapter.Type.MOVIE_TV_ITEM);
                    }
                    FavoritesTvFragment.addSection(byteChunkList2, string4, "favorites_movies_tv", list4);
                    String string5 = favoritesTvFragment.getString(R.string.favorites_series);
                    Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
                    List list5 = homeSuccess.tvShows;
                    Iterator it6 = list5.iterator();
                    while (it6.hasNext()) {
                        ((TvShow) it6.next()).setItemType(AppAdapter.Type.TV_SHOW_TV_ITEM);
                    }
                    FavoritesTvFragment.addSection(byteChunkList2, string5, "favorites_series_tv", list5);
                    List sealedList2 = byteChunkList2;
                    ListIterator it7 = sealedList2.listIterator(0);
                    while (it7.hasNext()) {
                        Category category4 = (Category) it7.next();
                        // Spacing comes from home_spacing, truncated exactly as in the TV history
                        // branch.
                        category4.setPosition((int) favoritesTvFragment.getResources().getDimension(R.dimen.home_spacing));
                        category4.setItemTypeOrNull(AppAdapter.Type.CATEGORY_TV_ITEM);
                    }
                    // isEmpty depends only on what addSection added. Three empty lists show the
                    // empty message only if addSection skipped them.
                    boolean isEmpty2 = sealedList2.isEmpty();
                    TvLayoutBinding tvLayoutBinding17 = favoritesTvFragment.binding;
                    Intrinsics.checkNotNull(tvLayoutBinding17);
                    tvLayoutBinding17.messageView.setText(favoritesTvFragment.getString(R.string.favorites_empty));
                    tvLayoutBinding17.messageView.setVisibility(isEmpty2 ? 0 : 8);
                    TvLayoutBinding tvLayoutBinding19 = favoritesTvFragment.binding;
                    Intrinsics.checkNotNull(tvLayoutBinding19);
                    tvLayoutBinding19.listView.setVisibility(isEmpty2 ? 8 : 0);
                    mediaRowAdapter2.submitList(sealedList2);
                    // Focus moves to the list only when a section exists.
                    if (!isEmpty2) {
                        TvLayoutBinding tvLayoutBinding20 = favoritesTvFragment.binding;
                        Intrinsics.checkNotNull(tvLayoutBinding20);
                        tvLayoutBinding20.listView.requestFocus();
                    }
                } else if (state2 instanceof UiState.Error) {
                    // Error handling matches the TV history branch but uses the favorites error
                    // text.
                    TvLayoutBinding tvLayoutBinding21 = favoritesTvFragment.binding;
                    Intrinsics.checkNotNull(tvLayoutBinding21);
                    tvLayoutBinding21.loadingView.setVisibility(View.GONE);
                    TvLayoutBinding tvLayoutBinding22 = favoritesTvFragment.binding;
                    Intrinsics.checkNotNull(tvLayoutBinding22);
                    tvLayoutBinding22.listView.setVisibility(View.GONE);
                    TvLayoutBinding tvLayoutBinding23 = favoritesTvFragment.binding;
                    Intrinsics.checkNotNull(tvLayoutBinding23);
                    tvLayoutBinding23.messageView.setText(favoritesTvFragment.getString(R.string.favorites_error));
                    tvLayoutBinding23.messageView.setVisibility(View.VISIBLE);
                }
                return Unit.INSTANCE;
            // Favorites on mobile: the same flow as the TV favorites branch with mobile item types
            // and _mobile slugs.
            case 0:
                UiState state3 = (UiState) obj;
                FavoritesMobileFragment favoritesMobileFragment = (FavoritesMobileFragment) target;
                favoritesMobileFragment.getClass();
                boolean isLoading3 = Intrinsics.areEqual(state3, UiState.Loading.INSTANCE);
                AppAdapter mediaRowAdapter3 = favoritesMobileFragment.adapter;
                if (isLoading3) {
                    // Loading again empties the adapter and shows only the loading view.
                    mediaRowAdapter3.submitList(CollectionsKt.emptyList());
                    MobileLayoutBinding mobileLayoutBinding = favoritesMobileFragment.binding;
                    Intrinsics.checkNotNull(mobileLayoutBinding);
                    mobileLayoutBinding.loadingView.setVisibility(View.VISIBLE);
                    MobileLayoutBinding mobileLayoutBinding2 = favoritesMobileFragment.binding;
                    Intrinsics.checkNotNull(mobileLayoutBinding2);
                    mobileLayoutBinding2.messageView.setVisibility(View.GONE);
                    MobileLayoutBinding mobileLayoutBinding3 = favoritesMobileFragment.binding;
                    Intrinsics.checkNotNull(mobileLayoutBinding3);
                    mobileLayoutBinding3.listView.setVisibility(View.GONE);
                } else if (state3 instanceof HomeSuccess) {
                    MobileLayoutBinding mobileLayoutBinding4 = favoritesMobileFragment.binding;
                    Intrinsics.checkNotNull(mobileLayoutBinding4);
                    mobileLayoutBinding4.loadingView.setVisibility(View.GONE);
                    HomeSuccess homeSuccess2 = (HomeSuccess) state3;
                    ArrayList byteChunkList3 = new ArrayList();
                    String string6 = favoritesMobileFragment.getString(R.string.favorites_channels);
                    Intrinsics.checkNotNullExpressionValue(string6, "getString(...)");
                    List list6 = homeSuccess2.channels;
                    Iterator it8 = list6.iterator();
                    while (it8.hasNext()) {
                        ((Movie) it8.next()).setItemType(AppAdapter.Type.TV_CHANNEL_MOBILE_ITEM);
                    }
                    // Mobile slugs carry the _mobile suffix, for example favorites_movies_mobile.
                    FavoritesMobileFragment.addSection(byteChunkList3, string6, "favorites_channels_mobile", list6);
                    String string7 = favoritesMobileFragment.getString(R.string.favorites_movies);
                    Intrinsics.checkNotNullExpressionValue(string7, "getString(...)");
                    List list7 = homeSuccess2.movies;
                    Iterator it9 = list7.iterator();
                    while (it9.hasNext()) {
                        ((Movie) it9.next()).setItemType(AppAdapter.Type.MOVIE_MOBILE_ITEM);
                    }
                    FavoritesMobileFragment.addSection(byteChunkList3, string7, "favorites_movies_mobile", list7);
                    String string8 = favoritesMobileFragment.getString(R.string.favorites_series);
                    Intrinsics.checkNotNullExpressionValue(string8, "getString(...)");
                    List list8 = homeSuccess2.tvShows;
                    Iterator it10 = list8.iterator();
                    while (it10.hasNext()) {
                        ((TvShow) it10.next()).setItemType(AppAdapter.Type.TV_SHOW_MOBILE_ITEM);
                    }
                    FavoritesMobileFragment.addSection(byteChunkList3, string8, "favorites_series_mobile", list8);
                    List sealedList3 = byteChunkList3;
                    ListIterator it11 = sealedList3.listIterator(0);
                    while (it11.hasNext()) {
                        Category category5 = (Category) it11.next();
                        // Spacing is 10 passed through MediaUtils.dpToPx. requireContext throws
                        // IllegalStateException when the fragment is not attached to a context.
                        category5.setPosition(MediaUtils.dpToPx(favoritesMobileFragment.requireContext(), 10));
                        category5.setItemTypeOrNull(AppAdapter.Type.CATEGORY_MOBILE_ITEM);
                    }
                    boolean isEmpty3 = sealedList3.isEmpty();
                    MobileLayoutBinding mobileLayoutBinding5 = favoritesMobileFragment.binding;
                    Intrinsics.checkNotNull(mobileLayoutBinding5);
                    mobileLayoutBinding5.messageView.setText(favoritesMobileFragment.getString(R.string.favorites_empty));
                    mobileLayoutBinding5.messageView.setVisibility(isEmpty3 ? 0 : 8);
                    MobileLayoutBinding mobileLayoutBinding7 = favoritesMobileFragment.binding;
                    Intrinsics.checkNotNull(mobileLayoutBinding7);
                    mobileLayoutBinding7.listView.setVisibility(isEmpty3 ? 8 : 0);
                    // Mobile branches submit the rows without requesting focus.
                    mediaRowAdapter3.submitList(sealedList3);
                } else if (state3 instanceof UiState.Error) {
                    MobileLayoutBinding mobileLayoutBinding8 = favoritesMobileFragment.binding;
                    Intrinsics.checkNotNull(mobileLayoutBinding8);
                    mobileLayoutBinding8.loadingView.setVisibility(View.GONE);
                    MobileLayoutBinding mobileLayoutBinding9 = favoritesMobileFragment.binding;
                    Intrinsics.checkNotNull(mobileLayoutBinding9);
                    mobileLayoutBinding9.listView.setVisibility(View.GONE);
                    MobileLayoutBinding mobileLayoutBinding10 = favoritesMobileFragment.binding;
                    Intrinsics.checkNotNull(mobileLayoutBinding10);
                    mobileLayoutBinding10.messageView.setText(favoritesMobileFragment.getString(R.string.favorites_error));
                    mobileLayoutBinding10.messageView.setVisibility(View.VISIBLE);
                }
                return Unit.INSTANCE;
            // History on mobile: the same as the default branch, with mobile item types, _mobile
            // slugs, dpToPx spacing and no focus request.
            case 2:
                HistoryState state4 = (HistoryState) obj;
                HistoryMobileFragment historyMobileFragment = (HistoryMobileFragment) target;
                historyMobileFragment.getClass();
                boolean isLoading4 = Intrinsics.areEqual(state4, HistoryLoadingState.INSTANCE);
                AppAdapter mediaRowAdapter4 = historyMobileFragment.adapter;
                if (isLoading4) {
                    mediaRowAdapter4.submitList(CollectionsKt.emptyList());
                    MobileLayoutBinding mobileLayoutBinding12 = historyMobileFragment.binding;
                    Intrinsics.checkNotNull(mobileLayoutBinding12);
                    mobileLayoutBinding12.loadingView.setVisibility(View.VISIBLE);
                    MobileLayoutBinding mobileLayoutBinding13 = historyMobileFragment.binding;
                    Intrinsics.checkNotNull(mobileLayoutBinding13);
                    mobileLayoutBinding13.messageView.setVisibility(View.GONE);
                    MobileLayoutBinding mobileLayoutBinding14 = historyMobileFragment.binding;
                    Intrinsics.checkNotNull(mobileLayoutBinding14);
                    mobileLayoutBinding14.listView.setVisibility(View.GONE);
                } else if (state4 instanceof HistoryLoaded) {
                    MobileLayoutBinding mobileLayoutBinding15 = historyMobileFragment.binding;
                    Intrinsics.checkNotNull(mobileLayoutBinding15);
                    mobileLayoutBinding15.loadingView.setVisibility(View.GONE);
                    HistoryLoaded historyLoaded2 = (HistoryLoaded) state4;
                    ArrayList byteChunkList4 = new ArrayList();
                    // Groups are added only when non-empty, exactly as in the TV history branch.
                    if (!historyLoaded2.movies.isEmpty()) {
                        List list9 = historyLoaded2.movies;
                        Iterator it12 = list9.iterator();
                        while (it12.hasNext()) {
                            ((Movie) it12.next()).setItemType(AppAdapter.Type.MOVIE_CONTINUE_WATCHING_MOBILE_ITEM);
                        }
                        String string9 = historyMobileFragment.getString(R.string.history_movies);
                        Intrinsics.checkNotNullExpressionValue(string9, "getString(...)");
                        Category category6 = new Category(string9, list9);
                        category6.setSlug("history_movies_mobile");
                        byteChunkList4.add(category6);
                    }
                    List list10 = historyLoaded2.episodes;
                    if (!list10.isEmpty()) {
                        Iterator it13 = list10.iterator();
                        while (it13.hasNext()) {
                            ((Episode) it13.next()).setItemType(AppAdapter.Type.EPISODE_CONTINUE_WATCHING_MOBILE_ITEM);
                        }
                        String string10 = historyMobileFragment.getString(R.string.history_series);
                        Intrinsics.checkNotNullExpressionValue(string10, "getString(...)");
                        Category category7 = new Category(string10, list10);
                        category7.setSlug("history_series_mobile");
                        byteChunkList4.add(category7);
                    }
                    List sealedList4 = byteChunkList4;
                    ListIterator it14 = sealedList4.listIterator(0);
                    while (it14.hasNext()) {
                        Category category8 = (Category) it14.next();
                        // Each row gets dpToPx(10) spacing and the mobile category item type.
                        category8.setPosition(MediaUtils.dpToPx(historyMobileFragment.requireContext(), 10));
                        category8.setItemTypeOrNull(AppAdapter.Type.CATEGORY_MOBILE_ITEM);
                    }
                    boolean isEmpty4 = sealedList4.isEmpty();
                    MobileLayoutBinding mobileLayoutBinding16 = historyMobileFragment.binding;
                    Intrinsics.checkNotNull(mobileLayoutBinding16);
                    mobileLayoutBinding16.messageView.setText(historyMobileFragment.getString(R.string.history_empty));
                    mobileLayoutBinding16.messageView.setVisibility(isEmpty4 ? 0 : 8);
                    MobileLayoutBinding mobileLayoutBinding18 = historyMobileFragment.binding;
                    Intrinsics.checkNotNull(mobileLayoutBinding18);
                    mobileLayoutBinding18.listView.setVisibility(isEmpty4 ? 8 : 0);
                    mediaRowAdapter4.submitList(sealedList4);
                } else if (state4 instanceof HistoryError) {
                    // An error leaves the adapter's previous rows in place while the list is
                    // hidden.
                    MobileLayoutBinding mobileLayoutBinding19 = historyMobileFragment.binding;
                    Intrinsics.checkNotNull(mobileLayoutBinding19);
                    mobileLayoutBinding19.loadingView.setVisibility(View.GONE);
                    MobileLayoutBinding mobileLayoutBinding20 = historyMobileFragment.binding;
                    Intrinsics.checkNotNull(mobileLayoutBinding20);
                    mobileLayoutBinding20.listView.setVisibility(View.GONE);
                    MobileLayoutBinding mobileLayoutBinding21 = historyMobileFragment.binding;
                    Intrinsics.checkNotNull(mobileLayoutBinding21);
                    mobileLayoutBinding21.messageView.setText(historyMobileFragment.getString(R.string.history_error));
                    mobileLayoutBinding21.messageView.setVisibility(View.VISIBLE);
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Builds a new arity-1 reference to the fragment's render method on each call. The last string
     * is the JVM signature: variants 0 and 1 take the favorites State, all others the history
     * State.
     */
    @Override
    public final Function getFunctionDelegate() {
        switch (this.variant) {
            case 0:
                FavoritesMobileFragment favoritesMobileFragment = (FavoritesMobileFragment) this.fragment;
                return new FunctionReferenceImpl(1, favoritesMobileFragment, FavoritesMobileFragment.class, "render", "render(Lcom/lanrevan/clonex/fragments/favorites/FavoritesViewModel$State;)V", 0);
            case 1:
                FavoritesTvFragment favoritesTvFragment = (FavoritesTvFragment) this.fragment;
                return new FunctionReferenceImpl(1, favoritesTvFragment, FavoritesTvFragment.class, "render", "render(Lcom/lanrevan/clonex/fragments/favorites/FavoritesViewModel$State;)V", 0);
            case 2:
                HistoryMobileFragment historyMobileFragment = (HistoryMobileFragment) this.fragment;
                return new FunctionReferenceImpl(1, historyMobileFragment, HistoryMobileFragment.class, "render", "render(Lcom/lanrevan/clonex/fragments/history/HistoryViewModel$State;)V", 0);
            // Any variant outside 0 to 2 maps to the TV history fragment, matching emit.
            default:
                HistoryTvFragment historyTvFragment = (HistoryTvFragment) this.fragment;
                return new FunctionReferenceImpl(1, historyTvFragment, HistoryTvFragment.class, "render", "render(Lcom/lanrevan/clonex/fragments/history/HistoryViewModel$State;)V", 0);
        }
    }

    /**
     * Every variant applies the same test: the other object must be both a FlowCollector and a
     * FunctionAdapter, and the two function delegates must be equal.
     */
    @Override
    public final boolean equals(Object obj) {
        switch (this.variant) {
            case 0:
                // A null or non-adapter argument fails the instanceof tests and returns false.
                if (!(obj instanceof FlowCollector) || !(obj instanceof FunctionAdapter)) {
                    return false;
                }
                // getFunctionDelegate builds a fresh reference on each call, so this compares two
                // new objects, and the result rests on the reference type's own equals.
                return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
            case 1:
                if (!(obj instanceof FlowCollector) || !(obj instanceof FunctionAdapter)) {
                    return false;
                }
                return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
            case 2:
                if (!(obj instanceof FlowCollector) || !(obj instanceof FunctionAdapter)) {
                    return false;
                }
                return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
            default:
                if (!(obj instanceof FlowCollector) || !(obj instanceof FunctionAdapter)) {
                    return false;
                }
                return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
        }
    }

    /**
     * Hashing the delegate in every variant keeps hashCode consistent with equals.
     */
    @Override
    public final int hashCode() {
        switch (this.variant) {
            case 0:
                return getFunctionDelegate().hashCode();
            case 1:
                return getFunctionDelegate().hashCode();
            case 2:
                return getFunctionDelegate().hashCode();
            default:
                return getFunctionDelegate().hashCode();
        }
    }
}
