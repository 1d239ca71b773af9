/*
 * Builds the settings screen from an XML preference resource, gives every row a mobile-style
 * layout, fills in current values and summaries from session, theme, layout and proxy state, and
 * attaches change and click listeners. onCreatePreferences does all of this setup and calls
 * applyMobileLayouts and bindProxyCountries as helpers. The shared-preferences file name is set
 * before the resource is inflated, so the inflated preferences read and write that file.
 * onDisplayPreferenceDialog replaces the stock list dialog with a custom one. It builds that
 * dialog from each list's entries and values and picks a subtitle and icon by preference key.
 */
package app.core;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrevan.clonex.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds no fields of its own. All state is read from preference files, session storage and the
 * proxy and layout helpers each time the screen is created.
 */
public final class SettingsFragment extends PreferenceFragmentCompat {

    // Applies the mobile layouts to every preference, recursing into categories
    public static void applyMobileLayouts(PreferenceGroup group) {
        // The count is read once per group. Recursion goes one level deeper for each nested
        // category, so rows at any depth are reached.
        int count = group.getPreferenceCount();
        for (int i = 0; i < count; i++) {
            Preference preference = group.getPreference(i);
            if (preference instanceof PreferenceCategory) {
                preference.setLayoutResource(R.layout.preference_category_mobile_modern);
                // The cast holds because PreferenceCategory is a PreferenceGroup. The category row
                // itself gets only the category layout, with no icon space or chevron.
                applyMobileLayouts((PreferenceGroup) preference);
            } else {
                preference.setLayoutResource(R.layout.preference_item_mobile_modern);
                // The row is redrawn only when the icon space actually flips from off to on. A row
                // that already has it set is left alone on a second pass.
                if (!preference.isIconSpaceReserved()) {
                    preference.setIconSpaceReserved(true);
                }
                // Switch rows never get the chevron. Other rows get it only when they are selectable.
                if (!(preference instanceof androidx.preference.SwitchPreference) && preference.isSelectable()) {
                    preference.setWidgetLayoutResource(R.layout.preference_widget_chevron_mobile);
                }
            }
        }
    }

    /**
     * Fills a list preference with country labels and codes in the same order, so entry i pairs
     * with value i. When the preference is null, the country list is still built but nothing else
     * happens.
     */
    public static final void bindProxyCountries(ListPreference preference) {
        List<CountryEntry> countries = ProxyManager.buildProviderList();
        if (preference != null) {
            // The list is sized from the country count. The 10 is only a fallback capacity for
            // iterables whose size is unknown.
            ArrayList labels = new ArrayList(CollectionsKt.collectionSizeOrDefault(countries, 10));
            Iterator<CountryEntry> it = countries.iterator();

            while (it.hasNext()) {
                labels.add(((CountryEntry) it.next()).label);
            }

            // Converting to a String array gives the CharSequence array the preference expects,
            // sized to the list.
            preference.setEntries((CharSequence[]) labels.toArray(new String[0]));

            ArrayList values = new ArrayList(CollectionsKt.collectionSizeOrDefault(countries, 10));
            Iterator<CountryEntry> it2 = countries.iterator();

            while (it2.hasNext()) {
                values.add(((CountryEntry) it2.next()).code);
            }

            preference.setEntryValues((CharSequence[]) values.toArray(new String[0]));

            ProxyConfig config = ProxyManager.currentProvider();
            // The selected country comes from the current provider's configuration combined with
            // the country stored for that provider.
            String country = ProxyManager.resolveCountry(config, ProxyManager.storedCountry(config));

            // Keep the current country only if it is still offered
            boolean known = false;
            Iterator<CountryEntry> it3 = countries.iterator();
            while (it3.hasNext()) {
                if (Intrinsics.areEqual(((CountryEntry) it3.next()).code, country)) {
                    known = true;
                    break;
                }
            }
            if (!known) {
                country = null;
            }

            // When the stored country is no longer offered, the last offered code is used instead.
            // For example, codes [A, B, C] with a stored "X" select "C". An empty country list
            // makes last() throw NoSuchElementException.
            preference.setValue(country == null ? ((CountryEntry) CollectionsKt.last(countries)).code : country);
            // The summary then always shows the label of the selected entry.
            preference.setSummaryProvider(ListPreference.SimpleSummaryProvider.getInstance());
        }
    }

    @Override // Fragment onViewCreated override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The list view exists only after super has run, so the styling below must come after it.
        super.onViewCreated(view, savedInstanceState);
        // No dividers between the rows: the modern row layouts draw their own cards.
        setDivider(null);
        RecyclerView listView = getListView();
        // Bottom padding is 28dp converted to pixels, for example 56px at density 2.0. With
        // clipToPadding off, rows scroll through the padding area instead of being cut off at it.
        listView.setClipToPadding(false);
        Resources resources = listView.getResources();
        listView.setPadding(0, 0, 0, (int) (28 * resources.getDisplayMetrics().density));
        // Removing the item animator stops rows from animating when the list changes.
        listView.setItemAnimator(null);
    }

    @Override // PreferenceFragmentCompat onCreatePreferences override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        androidx.preference.PreferenceManager manager = getPreferenceManager();

        // This must come before setPreferencesFromResource. Otherwise the inflated preferences
        // would bind to the default preferences file.
        manager.setSharedPreferencesName("com.lanrevan.clonex.preferences");
        setPreferencesFromResource(R.xml.settings_preferences, rootKey);

        PreferenceScreen screen = getPreferenceScreen();
        // Restyling runs after inflation, because only then are all rows present in the screen.
        applyMobileLayouts(screen);

        SharedPreferences sessionPrefs = SessionManager.INSTANCE.getSessionPrefs(this.requireContext());
        String expiry = sessionPrefs.getString("vencimiento", null);
        // A blank expiry string is treated the same as a missing one, so the row shows the
        // unavailable text rather than an empty summary.
        if (expiry == null || StringsKt.isBlank(expiry)) expiry = null;

        Preference preference = findPreference("ACCOUNT_EXPIRY");
        if (preference != null)
            preference.setSummary(expiry == null ? getString(R.string.settings_account_expiry_unavailable) : expiry);

        preference = findPreference("APP_VERSION");
        // The version summary is a formatted string filled with a version name and a number.
        if (preference != null)
            preference.setSummary(getString(
                    R.string.settings_app_version_value,
                    "5.6.5",
                    150));

        SwitchPreference bufferingPreference = (SwitchPreference) findPreference("FORCE_EXTRA_BUFFERING");
        if (bufferingPreference != null) {
            SharedPreferences prefs = ThemeUtils.settingsPrefs;
            Boolean stored;
            // The contains check tells a missing key apart from a stored false. Missing means
            // checked: no key gives on, a stored false gives off.
            if (prefs.contains("FORCE_EXTRA_BUFFERING"))
                stored = (Boolean) prefs.getBoolean("FORCE_EXTRA_BUFFERING", false);
            else stored = (Boolean) null;

            bufferingPreference.setChecked(stored != null ? stored.booleanValue() : true);
            // The summary is chosen from the initial checked state.
            bufferingPreference.setSummary(getString(
                    bufferingPreference.isChecked() ? R.string.settings_force_extra_buffer_enabled :
                    R.string.settings_force_extra_buffer_disabled));

            bufferingPreference.setOnPreferenceChangeListener(new PreferenceListener(bufferingPreference, 6, this));
        }

        ListPreference themePreference = (ListPreference) findPreference("SELECTED_THEME");
        if (themePreference != null) {
            String theme = AppLayoutSetting.SELECTED_THEME.getValue();
            // A null stored theme shows as "default".
            themePreference.setValue(theme == null ? "default" : theme);
            themePreference.setSummaryProvider(ListPreference.SimpleSummaryProvider.getInstance());
            themePreference.setOnPreferenceChangeListener(new SettingsPreferenceListener(this, 0));
        }

        ListPreference layoutPreference = (ListPreference) findPreference("APP_LAYOUT_SETTING");
        if (layoutPreference != null) {
            String layout;
            // Maps the resolved layout's ordinal to a list value: 0 gives "mobile" and 1 gives
            // "tv". Any other ordinal throws NoWhenBranchMatchedException, so a new layout
            // constant needs a branch here.
            switch (LayoutResolver.resolveAppLayout(requireContext()).ordinal()) {
            case 0:
                layout = "mobile";
                break;
            case 1:
                layout = "tv";
                break;
            default:
                throw new NoWhenBranchMatchedException();
            }

            layoutPreference.setValue(layout);
            layoutPreference.setSummaryProvider(ListPreference.SimpleSummaryProvider.getInstance());
            layoutPreference.setOnPreferenceChangeListener(new SettingsPreferenceListener(this, 1));
        }

        ItemChecks.attach(this);
        preference = findPreference("OPEN_DNS_SETTINGS");
        if (preference != null)
            preference.setOnPreferenceClickListener(new SettingsPreferenceListener(this, 2));

        preference = findPreference("CLEAR_APP_CACHE");
        if (preference != null)
            preference.setOnPreferenceClickListener(new SettingsPreferenceListener(this, 3));

        ListPreference countryPreference = (ListPreference) findPreference("PROXY_COUNTRY");
        // Called even when the country row is missing, because bindProxyCountries handles a null
        // preference itself.
        bindProxyCountries(countryPreference);
        if (countryPreference != null)
            countryPreference.setOnPreferenceChangeListener(new MultiCallback(28));

        // Provider options are loaded whether or not the provider row exists.
        ArrayList providers = ProxyManager.providerOptions();
        ListPreference providerPreference = (ListPreference) findPreference("PROXY_PROVIDER");
        if (providerPreference != null) {
            ArrayList displayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(providers, 10));
            Iterator iterator = providers.iterator();
            while (iterator.hasNext()) {
                displayList.add(((ProviderEntry) iterator.next()).label);
            }
            providerPreference.setEntries((CharSequence[]) displayList.toArray(new String[0]));

            ArrayList valueList = new ArrayList(CollectionsKt.collectionSizeOrDefault(providers, 10));
            iterator = providers.iterator();

            while (iterator.hasNext()) {
                valueList.add(((ProviderEntry) iterator.next()).code);
            }

            providerPreference.setEntryValues((CharSequence[]) valueList.toArray(new String[0]));
            // If the current provider code is not among the values, the list shows no match, and
            // the custom dialog falls back to the first option.
            providerPreference.setValue(ProxyManager.currentProvider().providerCode);
            providerPreference.setSummaryProvider(ListPreference.SimpleSummaryProvider.getInstance());
            // The country preference is handed to the provider listener, and it may be null if
            // that row is absent.
            providerPreference.setOnPreferenceChangeListener(new ListPreferenceChangeListener(countryPreference, 0));
        }

        SwitchPreference urbanProxyPreference = (SwitchPreference) findPreference("ENABLE_URBAN_PROXY");
        if (urbanProxyPreference != null) {
            urbanProxyPreference.setChecked(ProxyManager.isProxyActive());
            urbanProxyPreference.setOnPreferenceChangeListener(new MultiCallback(29));
        }

        // The coroutine runs in the fragment's lifecycle scope, so it is cancelled when that
        // lifecycle is destroyed. The switch passed in may be null if its row is missing.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this),
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                (scope, continuation) -> SwitchPreferenceSyncer.INSTANCE.sync(urbanProxyPreference, this, continuation));
    }

    @Override // PreferenceFragmentCompat onDisplayPreferenceDialog override
    public final void onDisplayPreferenceDialog(Preference preference) {
        // Only list preferences with at least one entry get the custom dialog. Other preferences,
        // and lists with no entries, use the default dialog.
        if (preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) preference;
            CharSequence[] entries = listPreference.getEntries();
            if (entries == null || entries.length == 0)
                super.onDisplayPreferenceDialog((Preference) listPreference);
            else {
                // The entry values are assumed to be at least as many as the entries, because each
                // entry looks up its value by the same position.
                CharSequence[] entryValues = listPreference.getEntryValues();

                ArrayList values = new ArrayList(entryValues.length);
                int valueCount = entryValues.length;

                for (int i = 0; i < valueCount; ++i) {
                    CharSequence entryValue = entryValues[i];
                    values.add(entryValue.toString());
                }

                entries = listPreference.getEntries();
                ArrayList options = new ArrayList(entries.length);
                // index tracks the position of the current entry, so each option is paired with
                // the value at the same position.
                int index = 0;
                int entryCount = entries.length;

                int next;
                for (int i = 0; i < entryCount; ++i) {
                    CharSequence entry = entries[i];
                    next = index + 1;
                    String title = entry.toString();
                    String description = null;
                    // Descriptions exist only for the layout list. A layout value other than
                    // "mobile" or "tv" gets a null description.
                    if (Intrinsics.areEqual(listPreference.getKey(), "APP_LAYOUT_SETTING")) {
                        String value = (String) values.get(index);
                        if (Intrinsics.areEqual(value, "mobile"))
                            description = getString(R.string.settings_layout_mobile_description);
                        else if (Intrinsics.areEqual(value, "tv"))
                            description = getString(R.string.settings_layout_tv_description);
                    }

                    Integer color;
                    // Only theme options carry a preview color, taken from the theme colors looked
                    // up by that option's value. All other lists pass null.
                    if (Intrinsics.areEqual(listPreference.getKey(), "SELECTED_THEME"))
                        color = ThemeUtils.getThemeColors((String) values.get(index)).previewColor;
                    else color = null;

                    options.add(new SettingsDialogOption(title, description, color));
                    index = next;
                }

                // The subtitle is chosen by key. A null key or an unlisted key falls back to the
                // generic settings subtitle.
                String key = listPreference.getKey();
                int subtitleRes;
                if (key != null) {
                    switch (key) {
                    case "SELECTED_THEME":
                        subtitleRes = R.string.settings_theme_dialog_subtitle;
                        break;
                    case "APP_LAYOUT_SETTING":
                        subtitleRes = R.string.settings_layout_dialog_subtitle;
                        break;
                    case "PROXY_COUNTRY":
                        subtitleRes = R.string.settings_proxy_country_dialog_subtitle;
                        break;
                    case "PROXY_PROVIDER":
                        subtitleRes = R.string.settings_proxy_provider_dialog_subtitle;
                        break;
                    default:
                        subtitleRes = R.string.more_settings_subtitle;
                    }
                } else subtitleRes = R.string.more_settings_subtitle;

                String subtitle = getString(subtitleRes);
                key = listPreference.getKey();
                // The icon follows the same key mapping, with the generic settings icon as the
                // fallback.
                int iconRes;
                if (key != null) {
                    switch (key) {
                        case "SELECTED_THEME":
                            iconRes = R.drawable.ic_settings_theme;
                            break;
                        case "APP_LAYOUT_SETTING":
                            iconRes = R.drawable.ic_settings_layout;
                            break;
                        case "PROXY_COUNTRY":
                            iconRes = R.drawable.ic_settings_location;
                            break;
                        case "PROXY_PROVIDER":
                            iconRes = R.drawable.ic_settings_proxy;
                            break;
                        default:
                            iconRes = R.drawable.ic_menu_settings;
                    }
                } else iconRes = R.drawable.ic_menu_settings;

                // findIndexOfValue returns -1 when the current value is not in the list. For
                // example, value "x" with values ["a","b"] gives -1, which becomes 0 so that one
                // option is always marked.
                int selected = listPreference.findIndexOfValue(listPreference.getValue());
                if (selected < 0) {
                    selected = 0;
                }

                // The dialog opens with a single preselected index. The callback receives the
                // value list and the preference, so it can map the chosen position back to a
                // value.
                MediaUtils2.showSettingsDialog(requireContext(),
                        String.valueOf(listPreference.getTitle()),
                        subtitle,
                        options,
                        SetsKt.setOf(selected),
                        false,
                        0,
                        false,
                        iconRes,
                        new ThemeSelectionCallback(values, preference, 0));
            }
        } else {
            super.onDisplayPreferenceDialog(preference);
        }
    }
}
