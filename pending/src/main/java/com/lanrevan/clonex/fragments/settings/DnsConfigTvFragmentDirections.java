package com.lanrevan.clonex.fragments.settings;

import com.lanrevan.clonex.NavMainGraphDirections;

import l1.i0_2;

import l7.f_2;

public final class DnsConfigTvFragmentDirections {
    public static final Companion Companion = new Companion(null);

    private DnsConfigTvFragmentDirections() {}

    public static final class Companion {
        private Companion() {}
        /**
         * Delegates to the TV main graph so this action matches the global providers action.
         */
        public final i0_2 actionGlobalProviders() {
            return NavMainGraphDirections.Companion.actionGlobalProviders();
        }

        public /* synthetic */ Companion(f_2 marker) {
            this();
        }
    }
}
