/*
 * Gives typed access to a LinearLayout root and its four children: a title, a subtitle, a
 * description text and a RadioGroup. Both inflate overloads end in bind, which finds each child by
 * ID in a fixed order. bind builds the binding only once all four are present and otherwise
 * throws, naming the first absent ID.
 */
package com.lanrevan.clonex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrevan.clonex.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class FragmentDnsConfigMobileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dnsDescription;

  @NonNull
  public final RadioGroup dnsRadioGroup;

  @NonNull
  public final TextView dnsSubtitle;

  @NonNull
  public final TextView dnsTitle;

  private FragmentDnsConfigMobileBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dnsDescription, @NonNull RadioGroup dnsRadioGroup,
      @NonNull TextView dnsSubtitle, @NonNull TextView dnsTitle) {
    this.rootView = rootView;
    this.dnsDescription = dnsDescription;
    this.dnsRadioGroup = dnsRadioGroup;
    this.dnsSubtitle = dnsSubtitle;
    this.dnsTitle = dnsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDnsConfigMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and attachToParent false, so this path leaves the root detached and never calls
    // addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDnsConfigMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; a given parent only supplies layout params, and attaching is
    // left to the explicit addView.
    View root = inflater.inflate(R.layout.fragment_dns_config_mobile, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDnsConfigMobileBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // Example: a layout lacking dns_radio_group passes this check, then breaks at the next one
      // with id equal to R.id.dns_radio_group, so the message names that entry.
      id = R.id.dns_description;
      TextView dnsDescription = ViewBindings.findChildViewById(rootView, id);
      if (dnsDescription == null) {
        break missingId;
      }

      id = R.id.dns_radio_group;
      RadioGroup dnsRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (dnsRadioGroup == null) {
        break missingId;
      }

      id = R.id.dns_subtitle;
      TextView dnsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (dnsSubtitle == null) {
        break missingId;
      }

      id = R.id.dns_title;
      TextView dnsTitle = ViewBindings.findChildViewById(rootView, id);
      if (dnsTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other view type throws ClassCastException at this
      // cast.
      return new FragmentDnsConfigMobileBinding((LinearLayout) rootView, dnsDescription,
          dnsRadioGroup, dnsSubtitle, dnsTitle);
    }
    // Only a break reaches this line, so id holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
