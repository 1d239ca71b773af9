package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrevan.clonex.R;

/** A row of the player settings list (item_player_settings_mobile / _tv). */
public final class PlayerSettingsItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout container;
    public final ImageView icon;
    public final View colorPreview;
    public final TextView title;
    public final TextView summary;
    public final View checkIcon;
    public final View divider;

    private PlayerSettingsItemBinding(ConstraintLayout root, ImageView icon, View colorPreview, TextView title,
                                      TextView summary, View checkIcon, View divider) {
        this.root = root;
        this.container = root;
        this.icon = icon;
        this.colorPreview = colorPreview;
        this.title = title;
        this.summary = summary;
        this.checkIcon = checkIcon;
        this.divider = divider;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static PlayerSettingsItemBinding inflate(LayoutInflater inflater, ViewGroup parent, int layoutRes) {
        View root = inflater.inflate(layoutRes, parent, false);
        int[] ids = {R.id.icon, R.id.color_preview, R.id.title, R.id.summary, R.id.check_icon, R.id.divider};
        for (int id : ids) {
            if (ViewBindings.findChildViewById(root, id) == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
            }
        }
        return new PlayerSettingsItemBinding((ConstraintLayout) root, root.findViewById(R.id.icon), root.findViewById(R.id.color_preview),
                root.findViewById(R.id.title), root.findViewById(R.id.summary), root.findViewById(R.id.check_icon),
                root.findViewById(R.id.divider));
    }
}
