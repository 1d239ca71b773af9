/*
 * Gives typed access to a LinearLayout root holding a RecyclerView grid and two text views. The
 * inflate overloads inflate the layout and always hand the root to bind. bind looks up the three
 * children in order and returns a binding only when every one is found; otherwise it throws,
 * naming the first missing ID.
 */
package com.lanrevan.clonex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrevan.clonex.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class FragmentDnsConfigTvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView dnsGridView;

  @NonNull
  public final TextView dnsSubtitleTv;

  @NonNull
  public final TextView dnsTitleTv;

  private FragmentDnsConfigTvBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView dnsGridView, @NonNull TextView dnsSubtitleTv,
      @NonNull TextView dnsTitleTv) {
    this.rootView = rootView;
    this.dnsGridView = dnsGridView;
    this.dnsSubtitleTv = dnsSubtitleTv;
    this.dnsTitleTv = dnsTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDnsConfigTvBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root comes back detached and addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDnsConfigTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. The parent, if any, only shapes the root's layout params, and
    // attaching happens in the next step.
    View root = inflater.inflate(R.layout.fragment_dns_config_tv, parent, false);
    // A true flag with a null parent fails at addView, so a parent is required whenever attaching
    // is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDnsConfigTvBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id is reassigned before each lookup. For example, a missing dns_subtitle_tv leaves id at
    // R.id.dns_subtitle_tv when the block is exited.
    missingId: {
      id = R.id.dns_grid_view;
      RecyclerView dnsGridView = ViewBindings.findChildViewById(rootView, id);
      if (dnsGridView == null) {
        break missingId;
      }

      id = R.id.dns_subtitle_tv;
      TextView dnsSubtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dnsSubtitleTv == null) {
        break missingId;
      }

      id = R.id.dns_title_tv;
      TextView dnsTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dnsTitleTv == null) {
        break missingId;
      }

      // Casting requires a LinearLayout root; another type throws ClassCastException here.
      return new FragmentDnsConfigTvBinding((LinearLayout) rootView, dnsGridView, dnsSubtitleTv,
          dnsTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
