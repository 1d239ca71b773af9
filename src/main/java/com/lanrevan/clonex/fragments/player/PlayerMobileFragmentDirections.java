/*
 * Supplies navigation directions for the mobile player screen. Its one action, to the providers
 * screen, is taken from NavMainGraphMobileDirections rather than defined here.
 */
package com.lanrevan.clonex.fragments.player;

import com.lanrevan.clonex.NavMainGraphMobileDirections;

import androidx.navigation.NavDirections;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PlayerMobileFragmentDirections {
    public static final Companion Companion = new Companion(null);

    /**
     * Private: the class has no members besides the static Companion, which is its only entry
     * point.
     */
    private PlayerMobileFragmentDirections() {}

    public static final class Companion {
        private Companion() {}
        public final NavDirections actionGlobalProviders() {
            return NavMainGraphMobileDirections.Companion.actionGlobalProviders();
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
