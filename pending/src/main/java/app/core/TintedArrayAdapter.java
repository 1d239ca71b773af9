/*
 * Array adapter for a dropdown that highlights the row whose text matches the owner's current
 * text. updateColors derives a ripple list and a tint list from the owner's colours and getView
 * applies them; they are recomputed only there, so it must run again after those colours change.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public final class TintedArrayAdapter extends ArrayAdapter {
    public ColorStateList rippleColors;
    public ColorStateList stateTextColors;

    public final DropdownPopup owner;

    public TintedArrayAdapter(DropdownPopup materialAutoCompleteTextView, Context context, int n, String[] arrstring) {
        super(context, n, arrstring);
        this.owner = materialAutoCompleteTextView;
        this.updateColors();
    }

    public final void updateColors() {
        // rippleColors is null without a ripple colour; otherwise it takes the ripple colour for
        // the first state set and transparent 0 for all other states.
        this.rippleColors = this.owner.selectedRippleColor != null ? new ColorStateList(new int[][]{{16842919}, new int[0]}, new int[]{this.owner.selectedRippleColor.getColorForState(new int[]{16842919}, 0), 0}) : null;
        // stateTextColors needs a non-zero item colour and a ripple colour; its first two entries
        // blend the ripple colour for each state set over the item colour, and the default is the
        // item colour itself.
        this.stateTextColors = this.owner.selectedItemColor != 0 && this.owner.selectedRippleColor != null ? new ColorStateList(new int[][]{{16842913, -16842919}, {android.R.attr.state_hovered, -16842919}, new int[0]}, new int[]{XyzConverter.compositeColors(this.owner.selectedRippleColor.getColorForState(new int[]{16842913, -16842919}, 0), this.owner.selectedItemColor), XyzConverter.compositeColors(this.owner.selectedRippleColor.getColorForState(new int[]{android.R.attr.state_hovered, -16842919}, 0), this.owner.selectedItemColor), this.owner.selectedItemColor}) : null;
    }

    @Override
    public final View getView(int n, View view, ViewGroup viewGroup) {
        View view2 = super.getView(n, view, viewGroup);
        if (view2 instanceof TextView) {
            TextView textView = (TextView)view2;
            Drawable background = null;
            if (this.owner.getText().toString().contentEquals(textView.getText()) && this.owner.selectedItemColor != 0) {
                ColorDrawable colorDrawable = new ColorDrawable(this.owner.selectedItemColor);
                if (this.rippleColors != null) {
                    DrawableTint.setTintList(colorDrawable, this.stateTextColors);
                    background = new RippleDrawable(this.rippleColors, colorDrawable, null);
                } else {
                    background = colorDrawable;
                }
            }
            // Non-matching rows get a null background, which clears any highlight left on a
            // recycled view.
            textView.setBackground(background);
        }
        return view2;
    }
}
