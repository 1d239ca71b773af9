package app.core;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrevan.clonex.fragments.player.settings.PlayerSettingsTvView;

/** A row of the TV player settings list. */
public final class TvSettingsViewHolder extends RecyclerView.ViewHolder {
    public final PlayerSettingsItemBinding binding;
    public final PlayerSettingsTvView settingsView;

    public TvSettingsViewHolder(PlayerSettingsTvView settingsView, PlayerSettingsItemBinding binding) {
        super(binding.root);
        this.settingsView = settingsView;
        this.binding = binding;
    }
}
