package com.lanrevan.clonex

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * Directions of the phone graph (res/xml/nav_main_graph_mobile.xml): its one global action opens the providers list.
 */
class NavMainGraphMobileDirections private constructor() {
    companion object {
        fun actionGlobalProviders(): NavDirections = ActionOnlyNavDirections(R.id.action_global_providers)
    }
}
