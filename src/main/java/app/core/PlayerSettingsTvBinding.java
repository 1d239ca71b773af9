package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** view_player_settings_tv: the header and the list of the TV player settings panel. */
public final class PlayerSettingsTvBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final RecyclerView rvSettings;
    public final TextView tvSettingsHeader;

    public PlayerSettingsTvBinding(ConstraintLayout root, RecyclerView rvSettings, TextView tvSettingsHeader) {
        this.root = root;
        this.rvSettings = rvSettings;
        this.tvSettingsHeader = tvSettingsHeader;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
