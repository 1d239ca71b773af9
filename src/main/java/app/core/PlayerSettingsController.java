/*
 * RecyclerView holder for one player settings row: it passes the binding's root view to the base
 * holder and keeps the binding and the given settings view for later binding code.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrevan.clonex.fragments.player.settings.PlayerSettingsMobileView;

public final class PlayerSettingsController extends RecyclerView.ViewHolder {

    public final PlayerSettingsItemBinding state;

    public final PlayerSettingsMobileView settingsView;

    public PlayerSettingsController(PlayerSettingsMobileView settingsView, PlayerSettingsItemBinding state) {
        super(state.root);
        this.settingsView = settingsView;
        this.state = state;
    }
}
