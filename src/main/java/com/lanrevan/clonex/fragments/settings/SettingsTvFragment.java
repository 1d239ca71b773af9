/*
 * Builds the TV settings screen from the settings_preferences XML, restyles each row for TV and
 * fills the lists and switches with live values from the session, theme, layout and proxy helpers
 * before attaching change and click listeners. onCreatePreferences does this setup when the screen
 * is built, and onViewCreated then titles and colors the screen's bar. List preferences open
 * through onDisplayPreferenceDialog, which replaces the stock dialog with a custom one that
 * carries per-option descriptions, theme accent colors and an icon chosen by key. The country and
 * provider lists both take their data from ProxyManager, and the country list is filled by
 * populateCountryEntries, which, being static, needs only the preference.
 */
package com.lanrevan.clonex.fragments.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import com.lanrevan.clonex.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.core.AppLayoutSetting;
import app.core.CountryEntry;
import app.core.ItemChecks;
import app.core.LayoutResolver;
import app.core.ListPreferenceChangeListener;
import app.core.MediaUtils2;
import app.core.MultiCallback;
import app.core.PreferenceListener;
import app.core.ProviderEntry;
import app.core.ProxyConfig;
import app.core.ProxyManager;
import app.core.SessionManager;
import app.core.SettingsDialogOption;
import app.core.SettingsPreferenceListener;
import app.core.SwitchPreferenceSyncer;
import app.core.ThemeSelectionCallback;
import app.core.ThemeUtils;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SettingsTvFragment extends PreferenceFragmentCompat {

    /**
     * Walks the group recursively. Categories get the category layout and are descended into,
     * every other preference gets the item layout, and selectable non-switch preferences also get
     * the chevron widget.
     */
    public static void applyTvLayout(PreferenceGroup screen) {
        int count = screen.getPreferenceCount();
        for (int i = 0; i < count; i++) {
            Preference preference = screen.getPreference(i);
            Intrinsics.checkNotNullExpressionValue(preference, "getPreference(...)");

            if (preference instanceof PreferenceCategory) {
                preference.setLayoutResource(R.layout.preference_category_tv_modern);
                // Recursion covers categories nested at any depth; the category itself gets no
                // icon space or chevron because continue skips the item styling.
                applyTvLayout((PreferenceGroup) preference);
                continue;
            }

            preference.setLayoutResource(R.layout.preference_item_tv_modern);
            // The row is redrawn only when the icon space actually changes from off to on, so
            // preferences that already have it set are left untouched.
            if (!preference.isIconSpaceReserved()) {
                preference.setIconSpaceReserved(true);
            }

            // A switch keeps its own widget, since setting a widget layout would replace the
            // toggle; rows that cannot be selected get no chevron.
            if (!(preference instanceof SwitchPreference) && preference.isSelectable()) {
                preference.setWidgetLayoutResource(R.layout.preference_widget_chevron_tv);
            }
        }
    }

    public static final void populateCountryEntries(ListPreference listPreference) {
        // The country list is built even when listPreference is null, in which case nothing else
        // happens.
        List<CountryEntry> countries = ProxyManager.buildProviderList();
        if (listPreference != null) {
            List<CountryEntry> list = countries;
            ArrayList<CharSequence> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
            for (CountryEntry countryEntry : list) {
                arrayList.add(countryEntry.label);
            }
            // Labels and codes are added in the same order, so entry i shows the label for value
            // i, as ListPreference pairs them by position.
            listPreference.setEntries((CharSequence[]) arrayList.toArray(new String[0]));

            ArrayList<CharSequence> arrayList2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
            for (CountryEntry countryEntry2 : list) {
                arrayList2.add(countryEntry2.code);
            }
            listPreference.setEntryValues((CharSequence[]) arrayList2.toArray(new String[0]));

            ProxyConfig currentProvider = ProxyManager.currentProvider();
            // The stored country for the current proxy provider is passed through resolveCountry
            // before it is matched against the codes.
            String normalizeCountry = ProxyManager.resolveCountry(currentProvider, ProxyManager.storedCountry(currentProvider));

            boolean containsNormalized = false;
            if (!countries.isEmpty()) {
                Iterator<CountryEntry> iterator = countries.iterator();
                while (iterator.hasNext()) {
                    if (Intrinsics.areEqual(iterator.next().code, normalizeCountry)) {
                        containsNormalized = true;
                        break;
                    }
                }
            }

            // Si el país guardado no está en la lista, se usa el primero
            if (!containsNormalized) {
                normalizeCountry = null;
            }

            // Example: with codes US and ES and a resolved country of FR, the value becomes US. An
            // empty country list reaches first() here, which throws NoSuchElementException, so the
            // list must not be empty.
            String str = normalizeCountry == null ? ((CountryEntry) CollectionsKt.first(countries)).code : normalizeCountry;

            listPreference.setValue(str);
            // The summary then shows the label of the chosen entry and follows later value
            // changes.
            listPreference.setSummaryProvider(ListPreference.SimpleSummaryProvider.getInstance());
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);

        // Obtenemos el ID de la barra y aseguramos el texto y tamaño de letra
        String packageName = requireContext().getPackageName();
        // The bar's views are looked up by resource name at runtime; when a name or view is
        // missing, the null checks below leave that part untouched.
        TextView textView = (TextView) view.findViewById(getResources().getIdentifier("decor_title", "id", packageName));

        if (textView != null) {
            textView.setText(getString(R.string.main_menu_settings));
            // The size is in scaled pixels, the default unit of setTextSize(float).
            textView.setTextSize(28.0f);
        }

        // APLICAR COLOR DINÁMICO (Fondo de la barra)
        View decorContainer = view.findViewById(getResources().getIdentifier("decor_title_container", "id", packageName));
        if (decorContainer != null) {
            String theme = AppLayoutSetting.SELECTED_THEME.getValue();
            // A null theme falls back to "default", the same fallback the theme list uses in
            // onCreatePreferences, so the bar color and the selected theme entry agree.
            decorContainer.setBackgroundColor(ThemeUtils.getThemeColors(theme != null ? theme : "default").primary);
        }
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String key) {
        // The file is named before the screen is built so that it reads and writes this
        // preference file.
        getPreferenceManager().setSharedPreferencesName("com.lanrevan.clonex.preferences");

        // A non-null key roots the screen at the preference with that key instead of the whole
        // XML.
        setPreferencesFromResource(R.xml.settings_preferences, key);

        PreferenceScreen preferenceScreen = getPreferenceScreen();
        Intrinsics.checkNotNullExpressionValue(preferenceScreen, "getPreferenceScreen(...)");
        // Styling runs right after inflation, before any summary or listener is set, and reaches
        // every row the XML defines.
        applyTvLayout(preferenceScreen);

                String string = SessionManager.INSTANCE.getSessionPrefs(requireContext()).getString("vencimiento", null);
        // A blank stored expiry is treated like a missing one and shows the
        // unavailable text.
        String str = string != null && StringsKt.isBlank(string) ? null : string;

        Preference expiryPreference = findPreference("ACCOUNT_EXPIRY");
        if (expiryPreference != null) {
            expiryPreference.setSummary(str == null ? getString(R.string.settings_account_expiry_unavailable) : str);
        }

        Preference versionPreference = findPreference("APP_VERSION");
        if (versionPreference != null) {
            // Fixed values are formatted into the version string rather than read from the
            // package.
            versionPreference.setSummary(getString(R.string.settings_app_version_value, "5.6.5", 150));
        }

        SwitchPreference switchPreference = (SwitchPreference) findPreference("FORCE_EXTRA_BUFFERING");
        if (switchPreference != null) {
            // The value is read from ThemeUtils.settingsPrefs, not through the preference manager.
            // A missing key counts as on, and the false default of getBoolean is never used
            // because contains is checked first.
            SharedPreferences sharedPreferences = ThemeUtils.settingsPrefs;

            Boolean bool = null;
            if (sharedPreferences.contains("FORCE_EXTRA_BUFFERING")) {
                SharedPreferences sharedPreferences2 = ThemeUtils.settingsPrefs;
                bool = sharedPreferences2.getBoolean("FORCE_EXTRA_BUFFERING", false);
            }

            switchPreference.setChecked(bool != null ? bool.booleanValue() : true);

            // The summary is chosen after setChecked, so it reflects the state just applied.
            int i = switchPreference.isChecked() ? R.string.settings_force_extra_buffer_enabled : R.string.settings_force_extra_buffer_disabled;
            switchPreference.setSummary(getString(i));

            switchPreference.setOnPreferenceChangeListener(new PreferenceListener(switchPreference, 7, this));
        }

        ListPreference listPreference = (ListPreference) findPreference("SELECTED_THEME");
        if (listPreference != null) {
            String string2 = AppLayoutSetting.SELECTED_THEME.getValue();
            if (string2 == null) {
                string2 = "default";
            }
            // The shown value comes from AppLayoutSetting rather than from the list's own stored
            // value.
            listPreference.setValue(string2);
            listPreference.setSummaryProvider(ListPreference.SimpleSummaryProvider.getInstance());
            listPreference.setOnPreferenceChangeListener(new SettingsPreferenceListener(this, 0));
        }

        ListPreference listPreference2 = (ListPreference) findPreference("APP_LAYOUT_SETTING");
        if (listPreference2 != null) {
            // Ordinal 0 maps to "mobile" and 1 to "tv". Any other ordinal throws NoWhenBranchMatchedException, so a new
            // layout constant needs a case here.
            int ordinal = LayoutResolver.resolveAppLayout(requireContext()).ordinal();
            String value = "tv";
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw new NoWhenBranchMatchedException();
                }
            } else {
                value = "mobile";
            }

            // The value comes from LayoutResolver for this context rather than from the list's
            // stored value.
            listPreference2.setValue(value);
            listPreference2.setSummaryProvider(ListPreference.SimpleSummaryProvider.getInstance());
            listPreference2.setOnPreferenceChangeListener(new SettingsPreferenceListener(this, 1));
        }

        ItemChecks.attach(this);

        Preference dnsPreference = findPreference("OPEN_DNS_SETTINGS");
        if (dnsPreference != null) {
            dnsPreference.setOnPreferenceClickListener(new SettingsPreferenceListener(this, 2));
        }

        Preference cachePreference = findPreference("CLEAR_APP_CACHE");
        if (cachePreference != null) {
            cachePreference.setOnPreferenceClickListener(new SettingsPreferenceListener(this, 3));
        }

        ListPreference listPreference3 = (ListPreference) findPreference("PROXY_COUNTRY");
        // Called even when the preference is absent; the method then only builds the country list.
        populateCountryEntries(listPreference3);

        if (listPreference3 != null) {
            listPreference3.setOnPreferenceChangeListener(new MultiCallback(28));
        }

        ArrayList<ProviderEntry> providerOptions = ProxyManager.providerOptions();
        ListPreference listPreference4 = (ListPreference) findPreference("PROXY_PROVIDER");

        if (listPreference4 != null) {
            ArrayList<ProviderEntry> arrayList = providerOptions;
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
            Iterator<ProviderEntry> it = arrayList.iterator();
            while (it.hasNext()) {
                arrayList2.add(((ProviderEntry) it.next()).label);
            }
            // As with countries, labels and codes are added in one order, so each entry and value
            // match by position.
            listPreference4.setEntries((CharSequence[]) arrayList2.toArray(new String[0]));

            ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
            Iterator<ProviderEntry> it2 = arrayList.iterator();
            while (it2.hasNext()) {
                arrayList3.add(((ProviderEntry) it2.next()).code);
            }
            listPreference4.setEntryValues((CharSequence[]) arrayList3.toArray(new String[0]));

            // The current provider's code must be among the codes above for setValue to select an
            // entry; otherwise the summary shows the not-set text instead of a label.
            listPreference4.setValue(ProxyManager.currentProvider().providerCode);
            listPreference4.setSummaryProvider(ListPreference.SimpleSummaryProvider.getInstance());
            // The country preference is handed to the provider's listener and is null when the
            // screen has no PROXY_COUNTRY row.
            listPreference4.setOnPreferenceChangeListener(new ListPreferenceChangeListener(listPreference3, 1));
        }

        SwitchPreference switchPreference2 = (SwitchPreference) findPreference("ENABLE_URBAN_PROXY");
        if (switchPreference2 != null) {
            // The switch starts from ProxyManager's live proxy state, not from a stored preference
            // value.
            switchPreference2.setChecked(ProxyManager.isProxyActive());
            switchPreference2.setOnPreferenceChangeListener(new MultiCallback(29));
        }

        // The coroutine runs in the fragment's lifecycle scope and is cancelled when the fragment
        // is destroyed; it receives the proxy switch, which is null if the screen has no such row.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> SwitchPreferenceSyncer.INSTANCE.sync(switchPreference2, this, continuation));
    }

    @Override
    public final void onDisplayPreferenceDialog(Preference preference) {
        Intrinsics.checkNotNullParameter(preference, "preference");

        if (preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) preference;
            CharSequence[] charSequenceArr = listPreference.getEntries();
            // Only list preferences with at least one entry get the custom dialog; other
            // preferences, and lists with null or empty entries, fall through to the stock dialog
            // at the end.
            if (charSequenceArr != null && charSequenceArr.length != 0) {
                CharSequence[] charSequenceArr2 = listPreference.getEntryValues();
                // A list that has entries but no values fails this check with an exception, so
                // both arrays must be set.
                Intrinsics.checkNotNullExpressionValue(charSequenceArr2, "getEntryValues(...)");
                ArrayList arrayList = new ArrayList(charSequenceArr2.length);
                // Values are copied to strings once, so the loop below and the selection callback
                // can look them up by position.
                for (CharSequence charSequence : charSequenceArr2) {
                    arrayList.add(charSequence.toString());
                }

                CharSequence[] charSequenceArr3 = listPreference.getEntries();
                Intrinsics.checkNotNullExpressionValue(charSequenceArr3, "getEntries(...)");
                ArrayList arrayList2 = new ArrayList(charSequenceArr3.length);
                int i = 0;
                int i2 = 0;
                String key = listPreference.getKey();
                for (Object obj : charSequenceArr3) {
                    int i3 = i + 1;
                    CharSequence charSequence2 = (CharSequence) obj;
                    String title = charSequence2.toString();

                    String str = null;
                    if (Intrinsics.areEqual(key, "APP_LAYOUT_SETTING")) {
                        // The value at the same position as the entry picks the description, and
                        // values other than mobile and tv get none. For this key and the theme
                        // key, entries and values must be the same length or this get fails.
                        String str2 = (String) arrayList.get(i2);
                        str = Intrinsics.areEqual(str2, "mobile") ? getString(R.string.settings_layout_mobile_description) : Intrinsics.areEqual(str2, "tv") ? getString(R.string.settings_layout_tv_description) : null;
                    }

                    Integer num = null;
                    if (Intrinsics.areEqual(key, "SELECTED_THEME")) {
                        String str3 = (String) arrayList.get(i2);
                        // For the theme list, each option carries the accent color of the theme
                        // named by its value.
                        num = ThemeUtils.getThemeColors(str3).accent;
                    }

                    arrayList2.add(new SettingsDialogOption(title, str, num));
                    i = i3;
                    i2++;
                }

                // Subtitle and icon are both chosen by key; any other list gets the generic
                // settings subtitle and icon.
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

                String string = getString(subtitleRes);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");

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

                // findIndexOfValue gives -1 when the current value is not among the values, for
                // example on an unset list, and that becomes 0, so the first option is marked.
                int selectedIndex = listPreference.findIndexOfValue(listPreference.getValue());

                // The callback gets the value list built above, in entry order, together with the
                // preference.
                MediaUtils2.showSettingsDialog(requireContext(), String.valueOf(listPreference.getTitle()), string, arrayList2, SetsKt.setOf(selectedIndex < 0 ? 0 : selectedIndex), false, 0, true, iconRes, new ThemeSelectionCallback(arrayList, preference, 1));
                // Returning here keeps the stock dialog from opening as well.
                return;
            }
        }

        super.onDisplayPreferenceDialog(preference);
    }
}
