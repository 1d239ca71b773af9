/*
 * Same two actions as the mobile providers directions, except that the global providers action
 * comes from NavMainGraphDirections.
 */
package com.lanrevan.clonex.fragments.providers;

import com.lanrevan.clonex.NavMainGraphDirections;
import com.lanrevan.clonex.R;

import androidx.navigation.NavDirections;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ProvidersTvFragmentDirections {
    public static final Companion Companion = new Companion(null);

    private ProvidersTvFragmentDirections() {}

    public static final class Companion {
        private Companion() {}
        public final NavDirections actionProvidersToHome() {
            // Built from the same resource id as the mobile version, again with no arguments
            // attached.
            return new androidx.navigation.ActionOnlyNavDirections(R.id.action_providers_to_home);
        }

        public final NavDirections actionGlobalProviders() {
            // Each call returns whatever NavMainGraphDirections produces; nothing is cached here.
            return NavMainGraphDirections.Companion.actionGlobalProviders();
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
