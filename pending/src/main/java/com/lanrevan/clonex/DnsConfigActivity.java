package com.lanrevan.clonex;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.lanrevan.clonex.fragments.settings.DnsConfigTvFragment;

import app.core.AppLayoutSetting;
import app.core.ConfigSource;
import app.core.DnsConfigMobileFragment;
import app.core.HostActivity;
import app.core.ThemeColors;
import app.core.ThemeUtils;
import app.core.UnhandledKeyDispatcher;
import app.core.F7;
import app.core.Ol0;
import app.core.cx;
import app.core.fG;
import app.core.ow0;

/**
 * Hosts the DNS settings screen, choosing a TV or touch fragment for the device.
 */
public final class DnsConfigActivity extends HostActivity {
    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        cx fragment;
        AppLayoutSetting appLayoutSetting = AppLayoutSetting.SELECTED_THEME;
        String theme = appLayoutSetting.getString();
        if (theme == null) {
            theme = "default";
        }
        // The theme must be set before super.onCreate so the window and inflated views pick it up.
        // An unset value falls back to "default".
        setTheme(ThemeUtils.getThemeResId(theme));
        super.onCreate(savedInstanceState);
        String colorsTheme = appLayoutSetting.getString();
        if (colorsTheme == null) {
            colorsTheme = "default";
        }
        ThemeColors themeColors = ThemeUtils.getThemeColors(colorsTheme);
        getWindow().setStatusBarColor(themeColors.barColor);
        getWindow().setNavigationBarColor(themeColors.barColor);
        setContentView(R.layout.activity_dns_config);
        // On recreation the fragment manager restores the existing fragment, so one is added only
        // on first creation. Adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            // TV devices get the leanback layout, everything else the touch layout
            if (getPackageManager().hasSystemFeature("android.software.leanback")) {
                fragment = new DnsConfigTvFragment();
            } else {
                fragment = new DnsConfigMobileFragment();
            }
            ConfigSource fragmentManager = u();
            fG.i(fragmentManager, "getSupportFragmentManager(...)");
            F7 backStackRecord = new F7(fragmentManager);
            backStackRecord.h(R.id.fragment_container, fragment, null);
            backStackRecord.e(false);
        }
        ow0 actionBar = x();
        if (actionBar != null) {
            Ol0 ol0 = (Ol0) actionBar.h;
            ol0.g = true;
            ol0.h = "Configuración DNS";
            if ((ol0.b & 8) != 0) {
                Toolbar toolbar = ol0.a;
                toolbar.setTitle("Configuración DNS");
                if (ol0.g) {
                    UnhandledKeyDispatcher.q(toolbar.getRootView(), "Configuración DNS");
                }
            }
        }
        ow0 actionBar2 = x();
        if (actionBar2 != null) {
            Ol0 ol02 = (Ol0) actionBar2.h;
            int displayOptions = ol02.b;
            actionBar2.k = true;
            ol02.a((displayOptions & (-5)) | 4);
        }
    }

    @Override
    public final boolean z() {
        finish();
        return true;
    }
}
