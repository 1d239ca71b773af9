package app.core;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

/** Rounded button backgrounds of the settings dialogs; on TV (compact) they take focus for the D-pad. */
public final class ViewStyling {
    private ViewStyling() {
    }

    public static void styleAccentButton(TextView button, int accentColor, boolean compact) {
        button.setBackground(rounded(button, accentColor));
        button.setTextColor(Color.WHITE);
        button.setFocusable(compact);
    }

    public static void styleButton(View button, boolean compact) {
        button.setBackground(rounded(button, 0x33FFFFFF));
        button.setFocusable(compact);
    }

    private static GradientDrawable rounded(View view, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(12f * view.getResources().getDisplayMetrics().density);
        return drawable;
    }
}
