/*
 * Back handler for the main activities: type 0 drives the mobile activity, any other value the TV
 * one. On the home destination a back press asks to confirm exiting; elsewhere it pops the back
 * stack and asks only when nothing could be popped. The callback is enabled from construction.
 */
package app.core;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.lanrevan.clonex.R;
import com.lanrevan.clonex.activities.main.MainMobileActivity;
import com.lanrevan.clonex.activities.main.MainTvActivity;

public final class HomeBackCallback extends OnBackPressedCallback {

    public final int type;
    public final NavController viewModel;
    /**
     * Cast in handleOnBackPressed to the activity class matching type, so a mismatch throws
     * ClassCastException.
     */
    public final AppCompatActivity activity;

    public HomeBackCallback(NavController viewModel, AppCompatActivity activity, int type) {
        super(true);

        this.type = type;
        this.viewModel = viewModel;
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.type) {
            default: {
                NavController navController = this.viewModel;
                NavDestination curren = navController.getCurrentDestination();
                MainTvActivity activitiTv = (MainTvActivity) this.activity;

                if (curren != null && curren.getId() == R.id.home) {
                    MainTvActivity.showExitConfirmation(activitiTv);
                    return;
                }

                // Nothing left to pop: offer to leave the app.
                boolean canGo = navController.popBackStack();
                Boolean canGoBox = canGo;
                // canGoBox ends up null when the pop succeeded and false when it failed, so the
                // confirmation below appears only on a failed pop.
                canGoBox = canGo ? null : canGoBox;

                if (canGoBox != null) {
                    MainTvActivity.showExitConfirmation(activitiTv);
                }

                return;
            }
            case 0: {
                NavController navController1 = this.viewModel;
                NavDestination curren1 = navController1.getCurrentDestination();
                MainMobileActivity activitiMbl = (MainMobileActivity) this.activity;

                if (curren1 != null && curren1.getId() == R.id.home) {
                    MainMobileActivity.showExitConfirmation(activitiMbl);
                    return;
                }

                boolean canGoBox1 = navController1.popBackStack();
                Boolean canGoBox12 = canGoBox1;
                // A successful pop leaves this null and returns without a dialog.
                canGoBox12 = canGoBox1 ? null : canGoBox12;

                if (canGoBox12 != null) {
                    MainMobileActivity.showExitConfirmation(activitiMbl);
                }

                return;
            }
        }
    }
}
