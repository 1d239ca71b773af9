package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrevan.clonex.R;

/** View binding of item_app_layout_mobile: one choice (phone or TV) of the app-layout dialog. */
public final class MobileAppLayoutItemBinding implements ViewBinding {
    @NonNull public final View root;
    @NonNull public final View rootView;
    @NonNull public final ImageView icon;
    @NonNull public final TextView label;
    @NonNull public final TextView subtitle;
    @NonNull public final TextView badge;
    @NonNull public final ImageView arrow;
    @NonNull public final ImageView check;

    private MobileAppLayoutItemBinding(View root, ImageView icon, TextView label, TextView subtitle, TextView badge, ImageView arrow, ImageView check) {
        this.root = root;
        this.rootView = root;
        this.icon = icon;
        this.label = label;
        this.subtitle = subtitle;
        this.badge = badge;
        this.arrow = arrow;
        this.check = check;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static MobileAppLayoutItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_app_layout_mobile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MobileAppLayoutItemBinding bind(@NonNull View root) {
        int[] ids = {R.id.app_layout_item_icon, R.id.app_layout_item_label, R.id.app_layout_item_subtitle, R.id.app_layout_item_badge, R.id.app_layout_item_arrow, R.id.app_layout_item_check};
        for (int id : ids) {
            if (ViewBindings.findChildViewById(root, id) == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
            }
        }
        return new MobileAppLayoutItemBinding(root, root.findViewById(ids[0]), root.findViewById(ids[1]), root.findViewById(ids[2]),
                root.findViewById(ids[3]), root.findViewById(ids[4]), root.findViewById(ids[5]));
    }
}
