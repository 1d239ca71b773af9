/*
 * Serves two roles from three untyped captured values. As a preference click action, it reads
 * first as the fragment, second as the preference and third as the provider list. It then shows a
 * reset-providers confirmation whose action is a ResetProvidersTask. As a Sentry scope callback,
 * it tags the scope and reports either a playback exception (kind 1) or a catalog transport
 * message (any other kind).
 */
package app.core;

import android.content.Context;

import androidx.preference.Preference;

import com.lanrevan.clonex.R;
import com.lanrevan.clonex.fragments.settings.SettingsTvFragment;

import java.util.List;

import androidx.preference.PreferenceFragmentCompat;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds captured values for the reset-providers click action and for Sentry scope callbacks;
 * {@link #kind} picks the scope callback variant.
 */
public final class DiagnosticsActionHandler implements io.sentry.ScopeCallback, PreferenceClickAction {
    /**
     * Only run reads kind; onClick ignores it.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Used by the Sentry paths. Kind 1 expects stage, failure and error in first, second and
     * third; other kinds expect path, primary result and fallback result in that order.
     */
    public DiagnosticsActionHandler(Object first, Comparable second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void onClick(Preference preference) {
        // These casts fix the types the captured values must have for a click. A wrong type fails
        // with ClassCastException before any dialog is shown.
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) this.first;
        Intrinsics.checkNotNullParameter(fragment, "$fragment");
        List allProviders = (List) this.third;
        Intrinsics.checkNotNullParameter(allProviders, "$allProviders");
        Intrinsics.checkNotNullParameter(preference, "it");
        Context context = fragment.requireContext();
        String title = fragment.getString(R.string.settings_reset_providers_confirm_title);
        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        String message = fragment.getString(R.string.settings_reset_providers_confirm_message);
        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
        String action = fragment.getString(R.string.settings_reset_providers_action);
        Intrinsics.checkNotNullExpressionValue(action, "getString(...)");
        // Passes true for the boolean argument when the fragment is a SettingsTvFragment. The
        // confirmed action is a ResetProvidersTask holding the clicked preference, the provider
        // list and the fragment.
        Dialogs.showConfirmation(context, title, message, action, fragment instanceof SettingsTvFragment,
                R.drawable.ic_settings_restore, new ResetProvidersTask((Preference) this.second, allProviders, fragment));
    }

    @Override
    public void run(io.sentry.IScope scope) {
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 1:
                {
                    String stage = (String) first;
                    Intrinsics.checkNotNullParameter(stage, "$stage");
                    String failure = (String) second;
                    Intrinsics.checkNotNullParameter(failure, "$failure");
                    Throwable error = (Throwable) third;
                    Intrinsics.checkNotNullParameter(error, "$error");
                    Intrinsics.checkNotNullParameter(scope, "scope");
                    // All three captured values and the scope must be non-null, or the Kotlin
                    // checks above throw. The branch then tags the scope and captures the error
                    // with the static Sentry API.
                    scope.setTag("diagnostic.area", "tvprovider_playback");
                    scope.setTag("diagnostic.stage", stage);
                    scope.setTag("diagnostic.failure", failure);
                    io.sentry.Sentry.captureException(error);
                    return;
                }
            default:
                {
                    String path = (String) first;
                    Intrinsics.checkNotNullParameter(path, "$path");
                    String primaryResult = (String) second;
                    Intrinsics.checkNotNullParameter(primaryResult, "$primaryResult");
                    String fallbackResult = (String) third;
                    Intrinsics.checkNotNullParameter(fallbackResult, "$fallbackResult");
                    Intrinsics.checkNotNullParameter(scope, "scope");
                    scope.setTag("diagnostic.area", "stremcore_catalog");
                    // The prefix checks run in order and the first match wins. "/meta.json" must
                    // match exactly, "/pages/movies/2" gives movies_page, "/movies/tt1" gives
                    // movie_detail, and "/catalog" falls through to other.
                    SectionMatcher matcher = SectionMatcher.INSTANCE;
                    // Maps the request path to a catalog section label.
                    scope.setTag("diagnostic.section",
                            Intrinsics.areEqual(path, "/meta.json") ? "meta"
                            : StringPrefixes.startsWith(path, "/pages/movies/", false) ? "movies_page"
                            : StringPrefixes.startsWith(path, "/pages/series/", false) ? "series_page"
                            : StringPrefixes.startsWith(path, "/search/movies/", false) ? "movies_search"
                            : StringPrefixes.startsWith(path, "/search/series/", false) ? "series_search"
                            : StringPrefixes.startsWith(path, "/movies/", false) ? "movie_detail"
                            : StringPrefixes.startsWith(path, "/series/", false) ? "series_detail" : "other");
                    scope.setTag("diagnostic.primary", primaryResult);
                    scope.setTag("diagnostic.fallback", fallbackResult);
                    // Unlike kind 1, this branch sends a fixed message rather than an exception,
                    // with the primary and fallback results attached as tags.
                    io.sentry.Sentry.captureMessage("StremCore catalog transport failure");
                    return;
                }
        }
    }

    /**
     * Sets kind 0 and stores the host in first, the runnable in second and the item in third.
     */
    public DiagnosticsActionHandler(ScheduledHost first, ScheduledItem third, Runnable second) {
        kind = 0;
        this.first = first;
        this.third = third;
        this.second = second;
    }
}
