/*
 * Wraps fragment_search_mobile, giving typed access to the search EditText, a clear button and
 * search icon, a global-search switch, a results RecyclerView, the clSearch container and the
 * included mobile loading layout. inflate creates the view tree and calls bind. bind resolves the
 * IDs in a fixed sequence, converts is_loading into its own binding and builds the instance. The
 * first ID that cannot be found aborts the build with a NullPointerException.
 */
package com.lanrevan.clonex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.lanrevan.clonex.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * Binds fragment_search_mobile; seven child views are required, including the nested
 * ConstraintLayout clSearch.
 */
public final class FragmentSearchMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnSearchClear;

  /**
   * A ConstraintLayout nested inside the root; it is a separate view from rootView, which getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView icSearch;

  @NonNull
  public final LayoutIsLoadingMobileBinding isLoading;

  @NonNull
  public final RecyclerView rvSearch;

  /**
   * SwitchMaterial comes from the Material Components library, so the layout must use that class
   * or the cast in bind fails.
   */
  @NonNull
  public final SwitchMaterial swGlobalSearch;

  private FragmentSearchMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnSearchClear, @NonNull ConstraintLayout clSearch,
      @NonNull EditText etSearch, @NonNull ImageView icSearch,
      @NonNull LayoutIsLoadingMobileBinding isLoading, @NonNull RecyclerView rvSearch,
      @NonNull SwitchMaterial swGlobalSearch) {
    this.rootView = rootView;
    this.btnSearchClear = btnSearchClear;
    this.clSearch = clSearch;
    this.etSearch = etSearch;
    this.icSearch = icSearch;
    this.isLoading = isLoading;
    this.rvSearch = rvSearch;
    this.swGlobalSearch = swGlobalSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does it below when asked, and it needs a non-null
    // parent in that case.
    View root = inflater.inflate(R.layout.fragment_search_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchMobileBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Lookup order is btn_search_clear, cl_search, et_search, ic_search, is_loading, rv_search,
      // sw_global_search; when two are missing, the earlier one is reported.
      id = R.id.btn_search_clear;
      ImageView btnSearchClear = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnSearchClear == null) {
        break missingId;
      }

      id = R.id.cl_search;
      ConstraintLayout clSearch = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clSearch == null) {
        break missingId;
      }

      id = R.id.et_search;
      // If the view under et_search is not an EditText, this cast fails with ClassCastException
      // rather than the missing-view message.
      EditText etSearch = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ic_search;
      ImageView icSearch = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icSearch == null) {
        break missingId;
      }

      id = R.id.is_loading;
      View isLoading = ViewBindings.findChildViewById(rootView, id);
      if (isLoading == null) {
        break missingId;
      }
      // The nested binding is created before rv_search and sw_global_search are checked, so it
      // runs even if bind later throws.
      LayoutIsLoadingMobileBinding binding_isLoading = LayoutIsLoadingMobileBinding.bind(isLoading);

      id = R.id.rv_search;
      RecyclerView rvSearch = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSearch == null) {
        break missingId;
      }

      id = R.id.sw_global_search;
      SwitchMaterial swGlobalSearch = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (swGlobalSearch == null) {
        break missingId;
      }

      // Every reference passed here survived its null check, so the new instance's fields all hold
      // views from this root.
      return new FragmentSearchMobileBinding((ConstraintLayout) rootView, btnSearchClear, clSearch,
          etSearch, icSearch, binding_isLoading, rvSearch, swGlobalSearch);
    }
    // The message names the first missing ID in lookup order, e.g.
    // com.lanrevan.clonex:id/btn_search_clear.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
