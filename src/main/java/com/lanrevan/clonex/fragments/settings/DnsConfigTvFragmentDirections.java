/*
 * Supplies navigation directions for the TV DNS settings screen. Its only action is the global
 * providers action from NavMainGraphDirections.
 */
package com.lanrevan.clonex.fragments.settings;

import com.lanrevan.clonex.NavMainGraphDirections;

import androidx.navigation.NavDirections;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DnsConfigTvFragmentDirections {
    public static final Companion Companion = new Companion(null);

    /**
     * Private: the class is reached only through its static Companion.
     */
    private DnsConfigTvFragmentDirections() {}

    public static final class Companion {
        private Companion() {}
        public final NavDirections actionGlobalProviders() {
            // Delegates on each call; no instance is kept here.
            return NavMainGraphDirections.Companion.actionGlobalProviders();
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
