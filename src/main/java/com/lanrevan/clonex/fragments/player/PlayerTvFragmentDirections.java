/*
 * Supplies navigation directions for the TV player screen. It delegates the providers action to
 * NavMainGraphDirections, where the mobile counterpart uses NavMainGraphMobileDirections.
 */
package com.lanrevan.clonex.fragments.player;

import com.lanrevan.clonex.NavMainGraphDirections;

import androidx.navigation.NavDirections;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PlayerTvFragmentDirections {
    public static final Companion Companion = new Companion(null);

    private PlayerTvFragmentDirections() {}

    public static final class Companion {
        /**
         * Created through the constructor that takes a DefaultConstructorMarker, passed null,
         * since the no-argument one is private.
         */
        private Companion() {}
        public final NavDirections actionGlobalProviders() {
            return NavMainGraphDirections.Companion.actionGlobalProviders();
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
