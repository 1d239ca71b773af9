package common

import android.view.MenuItem
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import app.core.MainMenuAction
import app.core.MoreOptionsDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanrevan.clonex.R
import com.lanrevan.clonex.activities.main.MainMobileActivity

/**
 * The phone's bottom bar: "more" opens the sheet of the other screens (events, favorites, history,
 * settings, logout), every other entry navigates to its destination.
 */
class MainMenuListener(
    private val activity: MainMobileActivity,
    private val navController: NavController,
) : BottomNavigationView.OnNavigationItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.more) {
            return NavigationUI.onNavDestinationSelected(item, navController)
        }
        MoreOptionsDialog(
            activity,
            // The events entry shows for an event source only.
            if (AppSettings.getCurrentSource() is EventSource) ({ navController.navigate(R.id.events) }) else null,
            { navController.navigate(R.id.favorites) },
            { navController.navigate(R.id.history) },
            MainMenuAction(activity, 0),
            MainMenuAction(activity, 1),
        ).show()
        return false
    }
}
