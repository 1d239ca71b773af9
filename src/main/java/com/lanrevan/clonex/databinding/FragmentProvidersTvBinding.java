/*
 * Wraps fragment_providers_tv with the same child views as the mobile providers screen: a
 * providers RecyclerView, a language Spinner and a label TextView. It uses the TV loading layout's
 * binding instead. bind resolves is_loading, rv_providers, s_providers_language and
 * tv_providers_label in that order. It builds the instance through the private constructor and
 * throws a NullPointerException for the first ID it cannot find.
 */
package com.lanrevan.clonex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrevan.clonex.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class FragmentProvidersTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as LayoutIsLoadingTvBinding, unlike the mobile providers binding, which holds the mobile
   * loading binding.
   */
  @NonNull
  public final LayoutIsLoadingTvBinding isLoading;

  @NonNull
  public final RecyclerView rvProviders;

  @NonNull
  public final Spinner sProvidersLanguage;

  @NonNull
  public final TextView tvProvidersLabel;

  private FragmentProvidersTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutIsLoadingTvBinding isLoading, @NonNull RecyclerView rvProviders,
      @NonNull Spinner sProvidersLanguage, @NonNull TextView tvProvidersLabel) {
    this.rootView = rootView;
    this.isLoading = isLoading;
    this.rvProviders = rvProviders;
    this.sProvidersLanguage = sProvidersLanguage;
    this.tvProvidersLabel = tvProvidersLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProvidersTvBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout attributes unresolved and the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProvidersTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_providers_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProvidersTvBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.is_loading;
      View isLoading = ViewBindings.findChildViewById(rootView, id);
      if (isLoading == null) {
        break missingId;
      }
      LayoutIsLoadingTvBinding binding_isLoading = LayoutIsLoadingTvBinding.bind(isLoading);

      id = R.id.rv_providers;
      RecyclerView rvProviders = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvProviders == null) {
        // Each null check jumps out of the labelled block, skipping the remaining lookups and the
        // constructor call.
        break missingId;
      }

      id = R.id.s_providers_language;
      Spinner sProvidersLanguage = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (sProvidersLanguage == null) {
        break missingId;
      }

      id = R.id.tv_providers_label;
      TextView tvProvidersLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProvidersLabel == null) {
        break missingId;
      }

      return new FragmentProvidersTvBinding((ConstraintLayout) rootView, binding_isLoading,
          rvProviders, sProvidersLanguage, tvProvidersLabel);
    }
    // With tv_providers_label missing, for example, id equals R.id.tv_providers_label here and the
    // message ends in id/tv_providers_label.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than null returned, so bind never yields a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
