/*
 * Runs the TV form of the main screen. onCreate maps the saved theme key to a TV style, builds the
 * layout, colours the slide menu and its header, sets immersive flags, and may add a hidden expiry
 * label to the menu. When the layout resolver returns ordinal 0, onCreate hands off to
 * MainMobileActivity instead. Unlike the phone form, the view-model load and a refresh task start
 * in onStart and stop in onStop, so refreshJob runs only while the activity is visible. Menu items
 * are shown or hidden by the type of the current source. The companion holds the exit prompt,
 * stored in exitDialog, and the same three-way session check as the phone activity.
 */
package com.lanrevan.clonex.activities.main

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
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
import com.lanrevan.clonex.databinding.ActivityMainTvBinding
import com.lanrevan.clonex.databinding.ContentHeaderMenuMainTvBinding
import com.lanrevan.clonex.dialogs.PinInputDialog
import androidx.navigation.ui.NavigationUI
import com.lanrevan.navigation.widget.NavigationSlideView
import common.AccessDialog
import common.Api26ViewHelper
import common.AppSettings
import common.CatalogSource
import common.ChannelSource
import app.core.LayoutResolver
import common.EventSource
import common.LiveTvSource
import app.core.HomeBackCallback
import common.MainViewModel
import common.MainViewModelLoadTask
import common.PinCallback
import app.core.AppLayoutSetting
import app.core.ThemeUtils
import common.SessionFailure
import app.core.SessionManager
import common.SessionRejected
import common.SessionValid
import common.SessionValidationTask
import common.TvThemeSelectionDialog
import app.core.NavigationMenuUpdater
import common.TvRefreshTask
import common.TvStartupTask
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.appcompat.app.AppCompatActivity

class MainTvActivity : AppCompatActivity() {

    @JvmField var binding: ActivityMainTvBinding? = null
    private val viewModel: MainViewModel by ViewModelLazy(MainViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory })
    /**
     * The dialog returned by TvStartupTask. It is kept so onDestroy can dismiss it.
     */
    private var tvDialog: TvThemeSelectionDialog? = null
    private var pinDialog: AccessDialog? = null
    /**
     * Set by showExitConfirmation, so onDestroy can dismiss a prompt that is still open.
     */
    private var exitDialog: AlertDialog? = null
    private var refreshJob: Job? = null
    /**
     * Kept only while the activity lives; onDestroy clears it.
     */
    private var expiryView: TextView? = null
    private var retryCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        val savedTheme = AppLayoutSetting.SELECTED_THEME.getValue() ?: "default"
        // Keys not listed here fall back to the base TV style. For example, "nord_frost" maps to
        // AppTheme_Tv_Nord, and an unknown key maps to AppTheme_Tv.
        val themeRes = when (savedTheme) {
            "midnight_violet" -> R.style.AppTheme_Tv_Violet
            "nero_amoled_oled" -> R.style.AppTheme_Tv_Amoled
            "sunset_cinema" -> R.style.AppTheme_Tv_Sunset
            "emerald_luxe" -> R.style.AppTheme_Tv_Emerald
            "forest_night" -> R.style.AppTheme_Tv_Forest
            "crimson_noir" -> R.style.AppTheme_Tv_Crimson
            "nord_frost" -> R.style.AppTheme_Tv_Nord
            "retro_neon" -> R.style.AppTheme_Tv_Neon
            "steel_blue" -> R.style.AppTheme_Tv_Steel
            else -> R.style.AppTheme_Tv
        }
        // The theme is applied before super.onCreate so that the inflated views use it.
        setTheme(themeRes)
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_main_tv, null, false)
        // i tracks the id that was looked up last, so the exception at the end names the missing
        // view.
        var i = R.id.nav_main
        val navMain = ViewBindings.findChildViewById<NavigationSlideView>(view, i)
        if (navMain != null) {
            i = R.id.nav_main_fragment
            val navMainFragment = ViewBindings.findChildViewById<FragmentContainerView>(view, i)
            if (navMainFragment != null) {
                val constraintLayout = view as ConstraintLayout
                binding = ActivityMainTvBinding.bind(constraintLayout)
                setContentView(constraintLayout)

                val theme = ThemeUtils.getThemeColors(AppLayoutSetting.SELECTED_THEME.getValue() ?: "default")
                val tvBinding = binding!!
                val rootLayout = tvBinding.root
                rootLayout.setBackgroundColor(theme.background)

                val tvBinding2 = binding!!
                (tvBinding2.navMain).setBackgroundColor(theme.barColor)
                val tvBinding3 = binding!!
                val headerView = (tvBinding3.navMain).getHeaderView()
                // The header is optional. Its title and subtitle are coloured only when the header
                // exists.
                if (headerView != null) {
                    headerView.setBackgroundColor(theme.barColor)
                    val headerBinding = ContentHeaderMenuMainTvBinding.bind(headerView)
                    val headerBinding2 = headerBinding
                    headerBinding2.tvNavigationHeaderTitle.setTextColor(theme.foreground)
                    val headerBinding3 = headerBinding
                    headerBinding3.tvNavigationHeaderSubtitle.setTextColor(theme.text)
                }

                window.statusBarColor = theme.barColor
                window.navigationBarColor = theme.barColor
                // These immersive flags are set here and set again in onWindowFocusChanged
                // whenever focus returns.
                window.decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN)

                val preferences = SessionManager.getPreferences(this)
                val expiration = preferences.getString("vencimiento", null)
                // The label is built only when the stored expiry string is not blank. It starts
                // hidden and is added on top of the slide menu.
                if (expiration != null && !expiration.isBlank()) {
                    val density = resources.displayMetrics.density
                    val newExpiryView = TextView(this).apply {
                        text = "Expira: $expiration\n" + "App v5.6.5 (150)"
                        setTextColor(-10496)
                        setTextSize(
                            TypedValue.COMPLEX_UNIT_SP,
                            10f,
                        )
                        maxLines = 3
                        // Padding is given in dp and converted with the screen density. At a
                        // density of 2.0 this gives 12 px at the sides, 8 px at the top and 16 px
                        // at the bottom.
                        val horizontalPadding = (6 * density).toInt()
                        val verticalPadding = (4 * density).toInt()
                        setPadding(
                            horizontalPadding,
                            verticalPadding,
                            horizontalPadding,
                            (8 * density).toInt(),
                        )
                        visibility = 8
                    }
                    expiryView = newExpiryView

                    val tvBinding4 = binding!!
                    val layoutParams = FrameLayout.LayoutParams(-2, -2).apply {
                        gravity = 8388691
                    }
                    (tvBinding4.navMain).addView(expiryView, layoutParams)
                }


                val navController = (supportFragmentManager.findFragmentById(
                    (binding!!.navMainFragment).id,
                ) as NavHostFragment).navController
                // Preferences are assigned here, ahead of every AppSettings read further down in
                // onCreate.
                AppSettings.preferences = getSharedPreferences("com.example.clonex.preferences", 0)
                AppDatabase.getInstance(this@MainTvActivity)
                // This is the reverse of the phone activity. Ordinal 0 hands off to
                // MainMobileActivity and returns before the rest of the setup. Ordinal 1 stays and
                // shows the access dialog when no profile is active.
                when (LayoutResolver.resolveAppLayout(this@MainTvActivity).ordinal) {
                    0 -> {
                        startActivity(Intent(this@MainTvActivity, MainMobileActivity::class.java))
                        finish()
                        return
                    }

                    1 -> {
                        if (AppSettings.getActiveProfile() == null && !isFinishing && !isDestroyed) {
                            pinDialog = AccessDialog(
                                this@MainTvActivity,
                                1,
                            )
                            pinDialog?.show()
                        }
                    }
                }
                // Home is pushed only on a fresh start, because the NavController restores its
                // back stack after recreation. The two named sources go through the PIN dialog
                // first.
                if (savedInstanceState == null) {
                    val homeEntry = AppSettings.getCurrentSource()
                    if (homeEntry.name != "xADULTOS" && homeEntry.name != "Pornhub") {
                        navController.navigate(R.id.home, null, null)
                    } else {
                        PinInputDialog(
                            PinCallback(this@MainTvActivity, navController),
                        ).show(supportFragmentManager, "PinInputDialog")
                    }
                }
                val tvBinding5 = binding!!
                val slideNav = tvBinding5.navMain
                // The side menu navigates like NavigationUI does for a bottom bar and checks the item
                // of each destination; it holds the menu weakly so it does not keep the view alive.
                slideNav.setupWithNavController(navController)

                var liveItem = (binding!!.navMain)?.getMenu()
                    ?.findItem(R.id.events)
                if (liveItem != null) {
                    // The events item is shown only for EventSource.
                    liveItem.isVisible = AppSettings.getCurrentSource() is EventSource
                }

                var rootItem = AppSettings.getCurrentSource()
                // movies_home is shown for EventSource or CatalogSource. The source is then read
                // again to set the flag for the next two items.
                var itemsChild = rootItem is EventSource || rootItem is CatalogSource
                val tvBinding7 = binding!!
                var childMovieMenuItem = (tvBinding7.navMain)?.getMenu()
                var tvShows1 = childMovieMenuItem?.findItem(R.id.movies_home)
                if (tvShows1 != null) {
                    tvShows1.isVisible = itemsChild
                }
                rootItem = AppSettings.getCurrentSource()
                // With a LiveTvSource or ChannelSource, tv_shows and movies are hidden. With a
                // CatalogSource, for example, events is hidden, and movies_home, tv_shows and
                // movies are all shown.
                itemsChild = rootItem is LiveTvSource || rootItem is ChannelSource
                val tvBinding8 = binding!!
                tvShows1 = (tvBinding8.navMain)?.getMenu()
                    ?.findItem(R.id.tv_shows)
                if (tvShows1 != null) {
                    tvShows1.isVisible = !(itemsChild || itemsChild)
                }
                val tvBinding9 = binding!!
                val moviesMenuItem = (tvBinding9.navMain)?.getMenu()
                    ?.findItem(R.id.movies)
                if (moviesMenuItem != null) {
                    moviesMenuItem.isVisible = !(itemsChild || itemsChild)
                }
                // The helper runs only on API 26 or higher. Older devices skip it.
                if (Build.VERSION.SDK_INT >= 26) {
                    val tvBinding10 = binding!!
                    Api26ViewHelper.setUp(tvBinding10.navMainFragment)
                }
                // NavigationMenuUpdater receives every destination change, along with the
                // NavController.
                navController.addOnDestinationChangedListener(NavigationMenuUpdater(this, navController))

                lifecycleScope.launch { tvDialog = TvStartupTask.run(this@MainTvActivity) }
                // The callback is tied to this lifecycle. It gets 1 here, where the phone activity
                // passes 0.
                onBackPressedDispatcher.addCallback(this, HomeBackCallback(navController, this@MainTvActivity, 1))
                // No refresh starts here, because onStart, which follows onCreate, launches it.
                return

            }
        }
        val missingId = view.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    override fun onDestroy() {
        super.onDestroy()
        // The job is cancelled and every dialog that is still held is dismissed, so none of them
        // outlives the window. The view references are cleared last.
        refreshJob?.cancel()
        refreshJob = null
        pinDialog?.dismiss()
        pinDialog = null
        if (exitDialog == null) {
        } else {
            exitDialog!!.dismiss()
            exitDialog = null
        }

        if (tvDialog != null) {
            tvDialog!!.dismiss()
            tvDialog = null
        }

        expiryView = null
        binding = null
    }

    override fun onStart() {
        super.onStart()
        val mainViewModel = viewModel
        // The view model load is started again on every onStart. Returning to the foreground
        // therefore reloads, unlike the phone activity, which loads only in onCreate.
        mainViewModel.viewModelScope.launch(Dispatchers.IO) { MainViewModelLoadTask.run(mainViewModel) }
        val job = refreshJob
        // A new refresh job is launched only when none is active. onStop cancels the job and
        // clears the field, so each start gets a fresh job.
        if (job == null || !job.isActive) {
            refreshJob = lifecycleScope.launch(Dispatchers.Main) { TvRefreshTask.run(this@MainTvActivity) }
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

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The immersive flags are set again whenever the window regains focus. The flags
        // themselves are the same ones set in onCreate.
        if (hasFocus) {
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN)
        }
    }

    companion object Helpers {

        @JvmStatic
        fun showExitConfirmation(activity: MainTvActivity) {
            // The shown dialog is stored so onDestroy can dismiss it. A second call replaces the
            // stored reference with the new dialog.
            activity.exitDialog = AlertDialog.Builder(activity)
                .setTitle("Confirmación de salida")
                .setMessage("¿Estás seguro de que deseas salir de la aplicación?")
                .setPositiveButton(
                    "Sí",
                ) { _, _ ->
                    if (!activity.isFinishing) {
                        activity.finish()
                    }
                }
                .setNegativeButton("No", null)
                .show()
        }

        @JvmStatic
        suspend fun validateSession(
            activity: MainTvActivity,
            isButtonPress: Boolean,
        ): Boolean {
            // The validation task runs on IO, and the branches run back on the caller's context.
            return when (
                val result = withContext(Dispatchers.IO) {
                    SessionValidationTask.run(activity, isButtonPress)
                }
            ) {
                // Only SessionValid returns true. A rejection is handed to SessionManager with its
                // reason, and a failure resets the session and shows a toast before returning
                // false.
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
