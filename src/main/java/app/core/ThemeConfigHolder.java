/*
 * Groups a color state list with a configuration and a hash of the theme it was resolved under.
 */
package app.core;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;

public final class ThemeConfigHolder {
    public final ColorStateList colorStateList;
    public final Configuration configuration;
    public final int themeHash;

    public ThemeConfigHolder(ColorStateList colorStateList, Configuration configuration, Resources.Theme theme) {
        this.colorStateList = colorStateList;
        this.configuration = configuration;
        // A null theme is stored as hash 0, the same value as a theme whose hashCode is 0.
        this.themeHash = theme == null ? 0 : theme.hashCode();
    }
}
