package com.lanrevan.clonex.fragments.player;

import com.lanrevan.clonex.NavMainGraphMobileDirections;

import l1.i0_2;

import l7.f_2;

public final class PlayerMobileFragmentDirections {
    public static final Companion Companion = new Companion(null);

    private PlayerMobileFragmentDirections() {}

    public static final class Companion {
        private Companion() {}
        /**
         * Delegates to the mobile main graph, so this action stays identical to the global
         * providers action defined there.
         */
        public final i0_2 actionGlobalProviders() {
            return NavMainGraphMobileDirections.Companion.actionGlobalProviders();
        }

        /**
         * The marker argument is never read; it only selects this overload for the static field.
         */
        public /* synthetic */ Companion(f_2 marker) {
            this();
        }
    }
}
