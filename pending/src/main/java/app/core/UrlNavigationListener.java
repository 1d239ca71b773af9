/*
 * Contract for deciding whether URL navigations are overridden, and for resetting.
 */
package app.core;

import android.net.Uri;

public interface UrlNavigationListener {
  boolean shouldOverrideUrl(Uri url, NavigationRequest request, boolean allowUrlAutoOpening);

  void reset();
}
