package app.core;

import com.lanrevan.clonex.fragments.player.settings.PlayerSettingsMobileView;

public final class PlayerSettingsController extends BaseViewHolder {

    public final MobileAppLayoutItemBinding state;

    public final PlayerSettingsMobileView settingsView;

    public PlayerSettingsController(PlayerSettingsMobileView settingsView, MobileAppLayoutItemBinding state) {
        // The binding's root becomes the holder's item view.
        super(state.root);
        this.settingsView = settingsView;
        this.state = state;
    }
}
