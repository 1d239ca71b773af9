/*
 * Builds the mobile settings screen by hand. It applies the saved theme, inflates the layout,
 * finds each required child view and bundles them into a CardBinding. It then colours the system
 * bars, header, icon box, icons and titles from the theme's ThemeColors. The header gets a
 * primary-coloured background with rounded bottom corners, and the back button finishes the
 * activity. A SettingsFragment goes into the content frame on first creation, and a missing view
 * stops creation with a NullPointerException that names that view's resource.
 */
package com.lanrevan.clonex;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;
import androidx.viewbinding.ViewBindings;

import app.core.AppLayoutSetting;
import app.core.CardBinding;
import app.core.SettingsFragment;
import app.core.ThemeColors;
import app.core.ThemeUtils;

/**
 * SettingsActivity — Pantalla de configuración para móvil.
 *
 * Muestra:
 * - Header con icono y título
 * - Botón para volver
 * - Contenedor con el fragmento de ajustes
 */
public final class SettingsActivity extends AppCompatActivity {

    /**
     * Filled in onCreate only after every required view has been found, so it stays null if any
     * lookup fails.
     */
    public CardBinding binding;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // Aplicar tema
        String themeId = AppLayoutSetting.SELECTED_THEME.getValue();
        // A missing saved theme falls back to the "default" id, here and again when the colours
        // are read below.
        if (themeId == null) themeId = "default";
        int themeResId = ThemeUtils.getThemeResId(themeId);
        // Set before super.onCreate and before inflating, so AppCompat and the inflated views
        // resolve their attributes from the chosen theme.
        setTheme(themeResId);

        super.onCreate(savedInstanceState);

        // Inflated with no parent because it becomes the whole content view, so it takes no layout
        // params from a container.
        View view = getLayoutInflater().inflate(R.layout.activity_settings_mobile, null, false);
        // id always holds the resource being looked up at that moment. If a lookup returns null,
        // the throw at the end reports that resource's name.
        int id = R.id.btn_settings_back;
        ImageButton btnSettingsBack = (ImageButton) ViewBindings.findChildViewById(view, R.id.btn_settings_back);
        if (btnSettingsBack != null) {
            id = R.id.settings_content;
            FrameLayout settingsContent = (FrameLayout) ViewBindings.findChildViewById(view, R.id.settings_content);
            if (settingsContent != null) {
                id = R.id.settings_header;
                LinearLayout settingsHeader = (LinearLayout) ViewBindings.findChildViewById(view, R.id.settings_header);
                if (settingsHeader != null) {
                    id = R.id.settings_header_icon;
                    ImageView settingsHeaderIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.settings_header_icon);
                    if (settingsHeaderIcon != null) {
                        id = R.id.settings_header_icon_box;
                        FrameLayout settingsHeaderIconBox = (FrameLayout) ViewBindings.findChildViewById(view, R.id.settings_header_icon_box);
                        if (settingsHeaderIconBox != null) {
                            // The layout's root must be a LinearLayout, or this cast fails with a
                            // ClassCastException.
                            LinearLayout root = (LinearLayout) view;
                            id = R.id.tv_settings_subtitle;
                            TextView tvSettingsSubtitle = (TextView) ViewBindings.findChildViewById(view, R.id.tv_settings_subtitle);
                            if (tvSettingsSubtitle != null) {
                                id = R.id.tv_settings_title;
                                TextView tvSettingsTitle = (TextView) ViewBindings.findChildViewById(view, R.id.tv_settings_title);
                                if (tvSettingsTitle != null) {
                                    // The same root view fills two places in the binding, and the
                                    // settingsRoot used below is read back from it.
                                    binding = new CardBinding(root, btnSettingsBack, settingsContent, settingsHeader,
                                            settingsHeaderIcon, settingsHeaderIconBox, root, tvSettingsSubtitle, tvSettingsTitle);
                                    setContentView(root);

                                    // Aplicar colores del tema
                                    String colorThemeId = AppLayoutSetting.SELECTED_THEME.getValue();
                                    ThemeColors colors = ThemeUtils.getThemeColors(colorThemeId != null ? colorThemeId : "default");
                                    // Both system bars take the theme's primary colour, the same
                                    // colour the header background uses.
                                    getWindow().setStatusBarColor(colors.primary);
                                    getWindow().setNavigationBarColor(colors.primary);

                                    binding.settingsRoot.setBackgroundColor(colors.background);

                                    // Fondo del header con el color primario del tema y esquinas inferiores redondeadas
                                    GradientDrawable headerBg = new GradientDrawable();
                                    headerBg.setShape(GradientDrawable.RECTANGLE);
                                    headerBg.setColor(colors.primary);

                                    // GradientDrawable reads the eight values as x/y radius pairs
                                    // for top-left, top-right, bottom-right and bottom-left. So
                                    // the top stays square and the bottom corners round to 28 dp,
                                    // which is 56 px at density 2.0.
                                    float[] radii = new float[]{0, 0, 0, 0, 28f * getResources().getDisplayMetrics().density, 28f * getResources().getDisplayMetrics().density, 28f * getResources().getDisplayMetrics().density, 28f * getResources().getDisplayMetrics().density};
                                    headerBg.setCornerRadii(radii);
                                    binding.settingsHeader.setBackground(headerBg);

                                    // Color del cuadro de la imagen
                                    GradientDrawable boxBg = new GradientDrawable();
                                    boxBg.setShape(GradientDrawable.RECTANGLE);
                                    // 16 dp corners, for example 48 px at density 3.0.
                                    boxBg.setCornerRadius(16f * getResources().getDisplayMetrics().density);
                                    // Alpha 32 out of 255 keeps about 12.5% of the accent's
                                    // opacity.
                                    boxBg.setColor(ColorUtils.setAlphaComponent(colors.accent, 32)); // accent casi transparente
                                    binding.settingsHeaderIconBox.setBackground(boxBg);

                                    // Colores de los iconos
                                    binding.settingsHeaderIcon.setImageTintList(ColorStateList.valueOf(colors.accent));
                                    binding.btnSettingsBack.setImageTintList(ColorStateList.valueOf(colors.foreground));

                                    // Colores de los textos del header
                                    binding.tvSettingsTitle.setTextColor(colors.foreground);
                                    binding.tvSettingsSubtitle.setTextColor(colors.text);

                                    // === Botón de volver ===
                                    binding.btnSettingsBack.setOnClickListener(v -> finish());

                                    // Cargar el fragmento de ajustes solo en la primera creación
                                    if (savedInstanceState == null) {
                                        // After recreation the fragment manager restores the
                                        // fragment itself, and replacing it again would throw away
                                        // the restored fragment and its state.
                                        getSupportFragmentManager().beginTransaction()
                                                .replace(binding.settingsContent.getId(), new SettingsFragment(), null)
                                                .commit();
                                    }
                                    // Returning here skips the exception, which is reached only
                                    // when some required view was not found.
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/name form of the missing ID for the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
