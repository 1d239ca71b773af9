/*
 * Runs the phone form of the main screen. onCreate applies the saved theme, inflates and checks
 * the layout by hand, colours the bottom bar, and wires it to the NavController. When the layout
 * resolver returns ordinal 1, onCreate hands off to MainTvActivity instead. Background work runs
 * in coroutines: the view model loads on IO, a startup task returns a dialog that is kept for
 * dismissal, and a session check is held in refreshJob. refreshJob starts in onCreate and onResume
 * and is cancelled in onStop and onDestroy. The companion holds an exit prompt and a session check
 * that turns the task's three result kinds into true or false.
 */
package com.lanrevan.clonex.activities.main

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.ViewModelLazy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import com.lanrevan.clonex.R
import com.lanrevan.clonex.database.AppDatabase
import com.lanrevan.clonex.databinding.ActivityMainMobileBinding
import com.lanrevan.clonex.dialogs.PinInputDialog
import androidx.navigation.ui.NavigationUI
import com.lanrevan.clonex.ui.SixItemBottomNavigationView
import common.AccessDialog
import common.AppSettings
import common.CatalogSource
import common.ChannelSource
import app.core.LayoutResolver
import common.EventSource
import common.LiveTvSource
import app.core.HomeBackCallback
import common.MainMenuListener
import common.MainViewModel
import common.MainViewModelLoadTask
import app.core.MainNavigationListener
import app.core.SessionChecker
import common.MobileStartupTask
import common.PinCallback
import app.core.AppLayoutSetting
import app.core.ThemeUtils
import common.SessionFailure
import app.core.SessionManager
import common.SessionRejected
import common.SessionValid
import common.SessionValidationTask
import common.ThemeSelectionDialog
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.appcompat.app.AppCompatActivity

class MainMobileActivity : AppCompatActivity() {

    /**
     * Public and nullable so code outside the class can reach the views. It is null before
     * setContentView and again after onDestroy.
     */
    @JvmField var binding: ActivityMainMobileBinding? = null
    private val viewModel: MainViewModel by ViewModelLazy(MainViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory })

    private var themeDialog: ThemeSelectionDialog? = null
    private var refreshJob: Job? = null
    private var pinDialog: AccessDialog? = null
    private var sessionDialog: Dialog? = null
    private var retryCount = 0
    /**
     * The theme key this instance was built with. onResume compares it with the saved key to
     * decide whether to recreate.
     */
    private var currentTheme = "default"

    override fun onCreate(savedInstanceState: Bundle?) {
        currentTheme = AppLayoutSetting.SELECTED_THEME.getValue() ?: "default"
        // The theme must be set before super.onCreate and inflation so that the inflated views
        // take its attributes.
        setTheme(AppSettings.themeStyle(currentTheme))
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_main_mobile, null, false)
        // i always holds the id of the lookup that ran last, so the exception at the end names the
        // view that was missing.
        var i = R.id.bnv_main
        val bnvMain = ViewBindings.findChildViewById<SixItemBottomNavigationView>(view, i)
        if (bnvMain != null) {
            i = R.id.nav_main_fragment
            val navMainFragment = ViewBindings.findChildViewById<FragmentContainerView>(view, i)
            if (navMainFragment != null) {
                val constraintLayout = view as ConstraintLayout
                binding = ActivityMainMobileBinding.bind(constraintLayout)
                setContentView(constraintLayout)
                val theme = ThemeUtils.getThemeColors(AppLayoutSetting.SELECTED_THEME.getValue() ?: "default")
                // The first matching state wins. Checked items get the accent colour, and the
                // empty state list matches every other item, which gets the text colour.
                val itemTextColor = ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_checked),
                        intArrayOf(),
                    ),
                    intArrayOf(
                        theme.accent,
                        theme.text,
                    ),
                )
                val mobileBinding = binding!!
                (mobileBinding.root).setBackgroundColor(theme.background)
                val mobileBinding2 = binding!!
                (mobileBinding2.bnvMain as SixItemBottomNavigationView).setBackgroundColor(theme.barColor)
                val mobileBinding3 = binding!!
                (mobileBinding3.bnvMain as SixItemBottomNavigationView).itemIconTintList = itemTextColor
                val mobileBinding4 = binding!!
                (mobileBinding4.bnvMain as SixItemBottomNavigationView).setItemTextColor(itemTextColor)
                window.statusBarColor = theme.barColor
                window.navigationBarColor = theme.barColor
                // The container must hold a NavHostFragment, or the cast throws.
                val navController = (supportFragmentManager.findFragmentById(
                    (binding!!.navMainFragment).id,
                ) as NavHostFragment).navController
                // Preferences are assigned here, ahead of every AppSettings read further down in
                // onCreate.
                AppSettings.preferences = getSharedPreferences("com.example.clonex.preferences", 0)
                AppDatabase.getInstance(this@MainMobileActivity)
                // Ordinal 0 keeps this activity and shows the access dialog when no profile is
                // active. Ordinal 1 opens the TV activity and returns, so none of the setup below
                // runs. Any other ordinal falls through.
                when (LayoutResolver.resolveAppLayout(this@MainMobileActivity).ordinal) {
                    0 -> {
                        if (AppSettings.getActiveProfile() == null && !isFinishing && !isDestroyed) {
                            pinDialog = AccessDialog(
                                this@MainMobileActivity,
                                0,
                            )
                            pinDialog?.show()
                        }
                    }

                    1 -> {
                        startActivity(Intent(this, MainTvActivity::class.java))
                        finish()
                        return
                    }
                }
                // This runs only on a fresh start. After recreation the NavController restores its
                // own back stack, so navigating again would push home a second time.
                if (savedInstanceState == null) {
                    val homeEntry = AppSettings.getCurrentSource()
                    // These two source names must pass a PIN first. PinCallback gets the
                    // controller so it can do the navigation itself.
                    if (homeEntry.name == "xADULTOS" || homeEntry.name == "Pornhub") {
                        PinInputDialog(
                            PinCallback(this@MainMobileActivity, navController),
                        ).show(supportFragmentManager, "PinInputDialog")
                    } else {
                        navController.navigate(R.id.home, null, null)
                    }
                }
                val mainViewModel = viewModel
                // viewModelScope outlives a recreate, so the load keeps running across theme
                // changes. It still starts again each time onCreate runs.
                mainViewModel.viewModelScope.launch(Dispatchers.IO) { MainViewModelLoadTask.run(mainViewModel) }
                val mobileBinding5 = binding!!
                val navView = mobileBinding5.bnvMain as SixItemBottomNavigationView
                // NavigationUI selects the item of each destination and holds the bar weakly, so it
                // does not keep the view alive after the activity's views are gone.
                NavigationUI.setupWithNavController(navView, navController)
                val mobileBinding6 = binding!!
                val liveMenuItem = (mobileBinding6.bnvMain as SixItemBottomNavigationView).menu.findItem(R.id.movies_home)
                if (liveMenuItem != null) {
                    // movies_home shows only for EventSource or CatalogSource. For example, a
                    // LiveTvSource hides it.
                    liveMenuItem.isVisible = AppSettings.getCurrentSource() is EventSource || AppSettings.getCurrentSource() is CatalogSource
                }
                // True for LiveTvSource or ChannelSource. The tv_shows and movies items below are
                // hidden exactly in that case.
                val itemsArray = AppSettings.getCurrentSource() is LiveTvSource || AppSettings.getCurrentSource() is ChannelSource
                val mobileBinding7 = binding!!
                val movieMenuItem = (mobileBinding7.bnvMain as SixItemBottomNavigationView).menu.findItem(R.id.tv_shows)
                if (movieMenuItem != null) {
                    movieMenuItem.isVisible = !(itemsArray || itemsArray)
                }
                val mobileBinding8 = binding!!
                val lastItemMenu = (mobileBinding8.bnvMain as SixItemBottomNavigationView).menu.findItem(R.id.movies)
                if (lastItemMenu != null) {
                    lastItemMenu.isVisible = !(itemsArray || itemsArray)
                }
                val mobileBinding9 = binding!!
                val bottomNavigationView = mobileBinding9.bnvMain as SixItemBottomNavigationView
                // Item taps are handled by MainMenuListener with the same NavController.
                bottomNavigationView.setOnNavigationItemSelectedListener(MainMenuListener(this, navController))

                navController.addOnDestinationChangedListener(
                    MainNavigationListener(this@MainMobileActivity),
                )

                // The dialog returned by the startup task is kept so onDestroy can dismiss it.
                lifecycleScope.launch { themeDialog = MobileStartupTask.run(this@MainMobileActivity) }
                // The callback is tied to this activity's lifecycle. It gets 0 here, where the TV
                // activity passes 1.
                onBackPressedDispatcher.addCallback(this, HomeBackCallback(navController, this@MainMobileActivity, 0))
                startRefreshJob()
                return

            }
        }
        // Reached only when one of the two child lookups failed.
        val missingId = view.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    override fun onDestroy() {
        super.onDestroy()
        // The job is cancelled and the dialogs are dismissed so that nothing outlives the
        // destroyed window. The binding is cleared last.
        refreshJob?.cancel()
        refreshJob = null
        pinDialog?.dismiss()
        pinDialog = null
        if (sessionDialog == null) {
        } else {
            sessionDialog!!.dismiss()
            sessionDialog = null
        }

        if (themeDialog != null) {
            themeDialog!!.dismiss()
            themeDialog = null
        }
        binding = null
    }

    override fun onResume() {
        super.onResume()
        val theme = AppLayoutSetting.SELECTED_THEME.getValue() ?: "default"
        // If the theme was changed while the activity was away, recreate runs onCreate again with
        // the new style. Otherwise the session check restarts, because onStop cancelled it.
        if (currentTheme != theme) {
            recreate()
        } else {
            startRefreshJob()
        }
    }

    override fun onStop() {
        super.onStop()
        val job = refreshJob
        if (job != null) {
            job.cancel()
        }
        refreshJob = null
    }

    /**
     * Both onCreate and onResume call this method. On a first launch the job from onCreate is
     * still active, so the call from onResume returns at once.
     */
    fun startRefreshJob() {
        val job = refreshJob
        // This guard keeps two session checks from running at the same time.
        if (job != null && job.isActive) {
            return
        }
        // Runs on the main thread in lifecycleScope, so it is also cancelled when the activity is
        // destroyed.
        refreshJob = lifecycleScope.launch(Dispatchers.Main) {
            SessionChecker(this@MainMobileActivity).invokeSuspend()
        }
    }


    companion object Helpers {

        @JvmStatic
        fun showExitConfirmation(activity: MainMobileActivity) {
            AlertDialog.Builder(activity)
                .setTitle("Confirmación de salida")
                .setMessage("¿Estás seguro de que deseas salir de la aplicación?")
                .setPositiveButton(
                    "Sí",
                ) { _, _ ->
                    if (!activity.isFinishing) {
                        // Checking isFinishing avoids calling finish a second time if the activity
                        // is already closing.
                        activity.finish()
                    }
                }
                .setNegativeButton("No", null)
                .show()
        }

        @JvmStatic
        suspend fun validateSession(
            activity: MainMobileActivity,
            isButtonPress: Boolean,
        ): Boolean {
            // The validation task runs on IO, and the when below runs back on the caller's
            // context.
            return when (
                val result = withContext(Dispatchers.IO) {
                    SessionValidationTask.run(activity, isButtonPress)
                }
            ) {
                // Only SessionValid returns true. A rejection passes its reason to SessionManager,
                // and a failure resets the session and shows a toast.
                SessionValid -> true

                is SessionRejected -> {
                    SessionManager.handleRejection(activity, result.reason)
                    false
                }

                is SessionFailure -> {
                    SessionManager.reset()
                    Toast.makeText(
                        activity,
                        "No se pudo validar la sesión. Intenta nuevamente.",
                        Toast.LENGTH_LONG,
                    )
                        .show()
                    false
                }
            }
        }
    }
}
