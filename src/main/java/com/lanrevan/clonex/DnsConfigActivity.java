/*
 * Hosts the DNS settings screen. It is themed from the saved layout setting, and devices with the
 * leanback feature get a TV fragment while all others get a touch fragment.
 */
package com.lanrevan.clonex;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanrevan.clonex.fragments.settings.DnsConfigMobileFragment;
import com.lanrevan.clonex.fragments.settings.DnsConfigTvFragment;

import app.core.AppLayoutSetting;
import app.core.ThemeColors;
import app.core.ThemeUtils;
import kotlin.jvm.internal.Intrinsics;

public final class DnsConfigActivity extends AppCompatActivity {
    /**
     * Back simply finishes, with no fragment back stack to pop.
     */
    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Fragment fragment;
        AppLayoutSetting appLayoutSetting = AppLayoutSetting.SELECTED_THEME;
        String theme = appLayoutSetting.getValue();
        if (theme == null) {
            theme = "default";
        }
        // The theme is applied before super.onCreate so that views created during creation use it.
        // A null setting falls back to "default".
        setTheme(ThemeUtils.getThemeResId(theme));
        super.onCreate(savedInstanceState);
        String colorsTheme = appLayoutSetting.getValue();
        if (colorsTheme == null) {
            colorsTheme = "default";
        }
        ThemeColors themeColors = ThemeUtils.getThemeColors(colorsTheme);
        // The status and navigation bars take the bar color of the same theme.
        getWindow().setStatusBarColor(themeColors.barColor);
        getWindow().setNavigationBarColor(themeColors.barColor);
        setContentView(R.layout.activity_dns_config);
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            // TV devices get the leanback layout, everything else the touch layout
            if (getPackageManager().hasSystemFeature("android.software.leanback")) {
                fragment = new DnsConfigTvFragment();
            } else {
                fragment = new DnsConfigMobileFragment();
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "getSupportFragmentManager(...)");
            FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
            backStackRecord.replace(R.id.fragment_container, fragment, null);
            backStackRecord.commit();
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Configuración DNS");
        }
        ActionBar actionBar2 = getSupportActionBar();
        if (actionBar2 != null) {
            actionBar2.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Up navigation closes the screen the same way Back does.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
