package com.lanrevan.clonex.fragments.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import com.lanrevan.clonex.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.core.AppLayoutSetting;
import app.core.AppUtils2;
import app.core.CountryEntry;
import app.core.ItemChecks;
import app.core.ListPreferenceChangeListener;
import app.core.MediaUtils2;
import app.core.MultiKindHandler;
import app.core.PreferenceListener;
import app.core.ProviderEntry;
import app.core.ProxyConfig;
import app.core.ProxyManager;
import app.core.SessionManager;
import app.core.SettingsDialogOption;
import app.core.SettingsPreferenceListener2;
import app.core.SwitchPreferenceSyncer;
import app.core.ThemeSelectionCallback;
import app.core.ThemeUtils;
import app.core.KJ;
import app.core.Nb;
import app.core.Rf;
import app.core.X20;
import app.core.Ye;
import app.core.af;
import app.core.eA;
import app.core.eG;
import app.core.fG;
import app.core.jh0;

/**
 * TV settings screen. It loads preferences from the named file, swaps in TV layouts, binds the
 * current values and listeners, and replaces non-empty list dialogs with a custom dialog.
 */
public final class SettingsTvFragment extends KJ {

    /**
     * Walks the group recursively. Categories get the category layout and are descended into,
     * every other preference gets the item layout, and non-switch preferences with B set also get
     * the chevron widget.
     */
    public static void applyTvLayout(PreferenceGroup screen) {
        // The count is read once, so the group must not change while the walk runs.
        int count = screen.Z.size();
        for (int i = 0; i < count; i++) {
            Preference preference = screen.B(i);
            fG.i(preference, "getPreference(...)");

            if (preference instanceof PreferenceCategory) {
                ((PreferenceCategory) preference).P = R.layout.preference_category_tv_modern;
                applyTvLayout((PreferenceGroup) preference);
                continue;
            }

            preference.P = R.layout.preference_item_tv_modern;
            // h() runs only when M actually changes from false to true, so preferences that
            // already have it set are left untouched.
            if (!preference.M) {
                preference.M = true;
                preference.h();
            }

            if (!(preference instanceof SwitchPreference) && preference.B) {
                preference.Q = R.layout.preference_widget_chevron_tv;
            }
        }
    }

    /**
     * Fills the country list with labels as entries and values as entry values, built in the same
     * order so index i pairs them. A null preference still builds the country list but changes
     * nothing.
     */
    public static final void populateCountryEntries(ListPreference listPreference) {
        List<CountryEntry> countries = ProxyManager.buildProviderList();
        if (listPreference != null) {
            List<CountryEntry> list = countries;
            ArrayList<CharSequence> arrayList = new ArrayList<>(af.O(list, 10));
            for (CountryEntry countryEntry : list) {
                arrayList.add(countryEntry.label);
            }
            listPreference.C((CharSequence[]) arrayList.toArray(new String[0]));

            ArrayList<CharSequence> arrayList2 = new ArrayList<>(af.O(list, 10));
            for (CountryEntry countryEntry2 : list) {
                arrayList2.add(countryEntry2.value);
            }
            listPreference.f0 = (CharSequence[]) arrayList2.toArray(new String[0]);

            ProxyManager proxyManager = ProxyManager.INSTANCE;
            ProxyConfig currentProvider = ProxyManager.currentProvider();
            String normalizeCountry = ProxyManager.normalizeCountry(currentProvider, ProxyManager.getCountry(currentProvider));

            boolean containsNormalized = false;
            // Matching is against entry values, not labels.
            if (!countries.isEmpty()) {
                Iterator<CountryEntry> iterator = countries.iterator();
                while (iterator.hasNext()) {
                    if (fG.b(iterator.next().value, normalizeCountry)) {
                        containsNormalized = true;
                        break;
                    }
                }
            }

            // Si el país guardado no está en la lista, se usa el primero
            if (!containsNormalized) {
                normalizeCountry = null;
            }

            // Example: values ["a", "b"] with a stored country "c" give no match, so "a", the
            // first value, is selected.
            String str = normalizeCountry == null ? ((CountryEntry) Ye.b0(countries)).value : normalizeCountry;

            listPreference.D(str);
            listPreference.w(Nb.q());
        }
    }

    @Override
    public final void K(View view, Bundle bundle) {
        fG.j(view, "view");
        super.K(view, bundle);

        // Obtenemos el ID de la barra y aseguramos el texto y tamaño de letra
        String packageName = Q().getPackageName();
        // The title and its container are looked up by resource name at runtime. If either is
        // missing, its step is skipped rather than failing.
        TextView textView = (TextView) view.findViewById(m().getIdentifier("decor_title", "id", packageName));

        if (textView != null) {
            textView.setText(n(R.string.main_menu_settings));
            textView.setTextSize(28.0f);
        }

        // APLICAR COLOR DINÁMICO (Fondo de la barra)
        View decorContainer = view.findViewById(m().getIdentifier("decor_title_container", "id", packageName));
        if (decorContainer != null) {
            String theme = AppLayoutSetting.SELECTED_THEME.value();
            // An unset theme falls back to "default", the same fallback the theme list uses below.
            decorContainer.setBackgroundColor(ThemeUtils.getThemeColors(theme != null ? theme : "default").headerColor);
        }
    }

    @Override
    public final void X(String key) {
        X20 state = this.m0;
        // These are set before a0(key) so that the screen it builds reads and writes this
        // preference file.
        state.f = "com.lanrevan.clonex.preferences";
        state.c = null;

        a0(key);

        PreferenceScreen preferenceScreen = this.m0.g;
        fG.i(preferenceScreen, "getPreferenceScreen(...)");
        // TV layouts are applied right after the screen is built and before any values or
        // listeners are bound.
        applyTvLayout(preferenceScreen);

        SessionManager sessionManager = SessionManager.INSTANCE;
        String string = SessionManager.getSessionPrefs(Q()).getString("vencimiento", null);
        // A stored expiry for which jh0.O is true is treated like a missing one and shows the
        // unavailable text.
        String str = string != null && jh0.O(string) ? null : string;

        Preference expiryPreference = W("ACCOUNT_EXPIRY");
        if (expiryPreference != null) {
            expiryPreference.v(str == null ? n(R.string.settings_account_expiry_unavailable) : str);
        }

        Preference versionPreference = W("APP_VERSION");
        if (versionPreference != null) {
            versionPreference.v(o(R.string.settings_app_version_value, "5.6.5", 150));
        }

        SwitchPreference switchPreference = (SwitchPreference) W("FORCE_EXTRA_BUFFERING");
        if (switchPreference != null) {
            SharedPreferences sharedPreferences = ThemeUtils.settingsPrefs;
            if (sharedPreferences == null) {
                fG.U("prefs");
                throw null;
            }

            Boolean bool = null;
            // The value is read only if a stored one exists. With no stored entry the switch
            // defaults to on, not to getBoolean's false fallback.
            if (sharedPreferences.contains("FORCE_EXTRA_BUFFERING")) {
                SharedPreferences sharedPreferences2 = ThemeUtils.settingsPrefs;
                if (sharedPreferences2 == null) {
                    fG.U("prefs");
                    throw null;
                }
                bool = sharedPreferences2.getBoolean("FORCE_EXTRA_BUFFERING", false);
            }

            switchPreference.A(bool != null ? bool.booleanValue() : true);

            // The summary is chosen after A(...), so it reflects the state just applied.
            int i = switchPreference.Y ? R.string.settings_force_extra_buffer_enabled : R.string.settings_force_extra_buffer_disabled;
            switchPreference.v(n(i));

            switchPreference.p = new PreferenceListener(switchPreference, 7, this);
        }

        ListPreference listPreference = (ListPreference) W("SELECTED_THEME");
        if (listPreference != null) {
            String string2 = AppLayoutSetting.SELECTED_THEME.value();
            if (string2 == null) {
                string2 = "default";
            }
            listPreference.D(string2);
            listPreference.w(Nb.q());
            listPreference.p = new SettingsPreferenceListener2(this, 0);
        }

        ListPreference listPreference2 = (ListPreference) W("APP_LAYOUT_SETTING");
        if (listPreference2 != null) {
            // Ordinal 0 maps to "mobile" and 1 to "tv". Any other ordinal throws Rf, so a new
            // layout constant needs a case here.
            int ordinal = AppUtils2.resolveAppLayout(Q()).ordinal();
            String value = "tv";
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw new Rf();
                }
            } else {
                value = "mobile";
            }

            listPreference2.D(value);
            listPreference2.w(Nb.q());
            listPreference2.p = new SettingsPreferenceListener2(this, 1);
        }

        ItemChecks.apply(this);

        Preference dnsPreference = W("OPEN_DNS_SETTINGS");
        if (dnsPreference != null) {
            dnsPreference.q = new SettingsPreferenceListener2(this, 2);
        }

        Preference cachePreference = W("CLEAR_APP_CACHE");
        if (cachePreference != null) {
            cachePreference.q = new SettingsPreferenceListener2(this, 3);
        }

        ListPreference listPreference3 = (ListPreference) W("PROXY_COUNTRY");
        // This runs even when the preference is absent. In that case only the country list is
        // built.
        populateCountryEntries(listPreference3);

        if (listPreference3 != null) {
            listPreference3.p = new MultiKindHandler(0);
        }

        ProxyManager proxyManager = ProxyManager.INSTANCE;
        ArrayList<ProviderEntry> providerOptions = ProxyManager.providerOptions();
        ListPreference listPreference4 = (ListPreference) W("PROXY_PROVIDER");

        if (listPreference4 != null) {
            ArrayList<ProviderEntry> arrayList = providerOptions;
            ArrayList arrayList2 = new ArrayList(af.O(arrayList, 10));
            Iterator<ProviderEntry> it = arrayList.iterator();
            while (it.hasNext()) {
                arrayList2.add(((ProviderEntry) it.next()).label);
            }
            listPreference4.C((CharSequence[]) arrayList2.toArray(new String[0]));

            ArrayList arrayList3 = new ArrayList(af.O(arrayList, 10));
            Iterator<ProviderEntry> it2 = arrayList.iterator();
            while (it2.hasNext()) {
                arrayList3.add(((ProviderEntry) it2.next()).value);
            }
            listPreference4.f0 = (CharSequence[]) arrayList3.toArray(new String[0]);

            ProxyManager proxyManager2 = ProxyManager.INSTANCE;
            listPreference4.D(ProxyManager.currentProvider().providerId);
            listPreference4.w(Nb.q());
            // The provider listener is given the country preference, which is null when that
            // preference is absent.
            listPreference4.p = new ListPreferenceChangeListener(listPreference3, 1);
        }

        SwitchPreference switchPreference2 = (SwitchPreference) W("ENABLE_URBAN_PROXY");
        if (switchPreference2 != null) {
            ProxyManager proxyManager3 = ProxyManager.INSTANCE;
            switchPreference2.A(ProxyManager.isProxyActive());
            switchPreference2.p = new MultiKindHandler(1);
        }

        // The syncer receives the proxy switch even when it is null.
        eG.w(ThemeUtils.getCoroutineScope(this), null, 0, new SwitchPreferenceSyncer(switchPreference2, this, null), 3);
    }

    @Override
    public final void Z(Preference preference) {
        fG.j(preference, "preference");

        // Non-empty list preferences open the custom dialog. Every other preference, including a
        // list with no entries, falls through to super.
        if (preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) preference;
            CharSequence[] charSequenceArr = listPreference.e0;
            if (charSequenceArr != null && charSequenceArr.length != 0) {
                // Values and entries are paired by index. For the layout and theme keys, values
                // must be at least as long as entries, or get(i2) throws.
                CharSequence[] charSequenceArr2 = listPreference.f0;
                fG.i(charSequenceArr2, "getEntryValues(...)");
                ArrayList arrayList = new ArrayList(charSequenceArr2.length);
                for (CharSequence charSequence : charSequenceArr2) {
                    arrayList.add(charSequence.toString());
                }

                CharSequence[] charSequenceArr3 = listPreference.e0;
                fG.i(charSequenceArr3, "getEntries(...)");
                ArrayList arrayList2 = new ArrayList(charSequenceArr3.length);
                int i = 0;
                int i2 = 0;
                String key = listPreference.w;
                for (Object obj : charSequenceArr3) {
                    int i3 = i + 1;
                    CharSequence charSequence2 = (CharSequence) obj;
                    String title = charSequence2.toString();

                    String str = null;
                    if (fG.b(key, "APP_LAYOUT_SETTING")) {
                        String str2 = (String) arrayList.get(i2);
                        // Only the layout list gets a description and only the theme list gets an
                        // accent colour. Other keys get null for both.
                        str = fG.b(str2, "mobile") ? n(R.string.settings_layout_mobile_description) : fG.b(str2, "tv") ? n(R.string.settings_layout_tv_description) : null;
                    }

                    Integer num = null;
                    if (fG.b(key, "SELECTED_THEME")) {
                        String str3 = (String) arrayList.get(i2);
                        num = ThemeUtils.getThemeColors(str3).accentColor;
                    }

                    arrayList2.add(new SettingsDialogOption(title, str, num));
                    i = i3;
                    i2++;
                }

                // Keys not listed here keep the generic subtitle and settings icon.
                int subtitleRes = R.string.more_settings_subtitle;
                if (key != null) {
                    switch (key) {
                        case "APP_LAYOUT_SETTING":
                            subtitleRes = R.string.settings_layout_dialog_subtitle;
                            break;
                        case "SELECTED_THEME":
                            subtitleRes = R.string.settings_theme_dialog_subtitle;
                            break;
                        case "PROXY_COUNTRY":
                            subtitleRes = R.string.settings_proxy_country_dialog_subtitle;
                            break;
                        case "PROXY_PROVIDER":
                            subtitleRes = R.string.settings_proxy_provider_dialog_subtitle;
                            break;
                        default:
                            break;
                    }
                }

                String string = n(subtitleRes);
                fG.i(string, "getString(...)");

                int iconRes = R.drawable.ic_menu_settings;
                if (key != null) {
                    switch (key) {
                        case "APP_LAYOUT_SETTING":
                            iconRes = R.drawable.ic_settings_layout;
                            break;
                        case "SELECTED_THEME":
                            iconRes = R.drawable.ic_settings_theme;
                            break;
                        case "PROXY_COUNTRY":
                            iconRes = R.drawable.ic_settings_location;
                            break;
                        case "PROXY_PROVIDER":
                            iconRes = R.drawable.ic_settings_proxy;
                            break;
                        default:
                            break;
                    }
                }

                // The index is negative when the current value is not among the entry values. It
                // is clamped to 0, so a value that is not in the list highlights the first option.
                int selectedIndex = listPreference.A(listPreference.g0);

                // The callback gets the value strings in the same order as the dialog options.
                MediaUtils2.showSettingsDialog(Q(), String.valueOf(listPreference.s), string, arrayList2, eA.O(selectedIndex < 0 ? 0 : selectedIndex), false, 0, true, iconRes, new ThemeSelectionCallback(arrayList, preference, 1));
                return;
            }
        }

        super.Z(preference);
    }
}
