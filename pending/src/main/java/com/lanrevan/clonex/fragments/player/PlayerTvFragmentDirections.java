package com.lanrevan.clonex.fragments.player;

import com.lanrevan.clonex.NavMainGraphDirections;

import l1.i0_2;

import l7.f_2;

public final class PlayerTvFragmentDirections {
    public static final Companion Companion = new Companion(null);

    private PlayerTvFragmentDirections() {}

    public static final class Companion {
        private Companion() {}
        /**
         * Uses the TV main graph rather than the mobile one, so the action stays identical to the
         * TV global action.
         */
        public final i0_2 actionGlobalProviders() {
            return NavMainGraphDirections.Companion.actionGlobalProviders();
        }

        public /* synthetic */ Companion(f_2 marker) {
            this();
        }
    }
}
