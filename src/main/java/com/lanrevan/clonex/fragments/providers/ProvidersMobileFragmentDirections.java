/*
 * Supplies navigation directions for the mobile providers screen: a local action to the home
 * screen, and the global providers action taken from NavMainGraphMobileDirections.
 */
package com.lanrevan.clonex.fragments.providers;

import com.lanrevan.clonex.NavMainGraphMobileDirections;
import com.lanrevan.clonex.R;

import androidx.navigation.NavDirections;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ProvidersMobileFragmentDirections {
    public static final Companion Companion = new Companion(null);

    private ProvidersMobileFragmentDirections() {}

    public static final class Companion {
        private Companion() {}
        public final NavDirections actionProvidersToHome() {
            // Carries only the action id with no arguments, so the home destination receives none.
            return new androidx.navigation.ActionOnlyNavDirections(R.id.action_providers_to_home);
        }

        public final NavDirections actionGlobalProviders() {
            return NavMainGraphMobileDirections.Companion.actionGlobalProviders();
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
