package com.lanrevan.clonex.fragments.providers;

import com.lanrevan.clonex.NavMainGraphDirections;
import com.lanrevan.clonex.R;

import l1.i0_2;

import l7.f_2;

public final class ProvidersTvFragmentDirections {
    public static final Companion Companion = new Companion(null);

    private ProvidersTvFragmentDirections() {}

    public static final class Companion {
        private Companion() {}
        /**
         * Local action built directly from its resource id with no arguments, unlike the providers
         * action.
         */
        public final i0_2 actionProvidersToHome() {
            return new l1.a_2(R.id.action_providers_to_home);
        }

        /**
         * Goes through the TV main graph, not the mobile one.
         */
        public final i0_2 actionGlobalProviders() {
            return NavMainGraphDirections.Companion.actionGlobalProviders();
        }

        public /* synthetic */ Companion(f_2 marker) {
            this();
        }
    }
}
