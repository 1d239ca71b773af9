/*
 * Builds preference screens that slide horizontally and wrap the preference list in a leanback
 * layout with a title view, which is filled with the preference screen title.
 */
package app.core;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.transition.FadeAndShortSlide;

import com.lanrevan.clonex.R;

public abstract class SlidePreferenceFragment
        extends PreferenceScreenFragment {

    public SlidePreferenceFragment() {
        final FadeAndShortSlide enter =
                new FadeAndShortSlide(Gravity.START);
        final FadeAndShortSlide exit =
                new FadeAndShortSlide(Gravity.END);

        // The END-gravity slide is used for enter and return, the START-gravity slide for exit and
        // reenter.
        animationInfo().enterTransition = exit;
        animationInfo().exitTransition = enter;
        animationInfo().reenterTransition = enter;
        animationInfo().returnTransition = exit;
    }

    @Override
    public final View onCreateView(LayoutInflater li, ViewGroup parent,
                             Bundle savedInstanceState) {
        View contentView = super.onCreateView(li, parent, savedInstanceState);

        // Inflated without attaching to parent because the caller adds the returned view; the
        // superclass view is placed inside main_frame.
        View decor = LayoutInflater.from(
                        contentView.getContext())
                .inflate(R.layout.leanback_preference_fragment, parent, false);

        ViewGroup mainFrame = decor.findViewById(R.id.main_frame);

        mainFrame.addView(contentView);

        return decor;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        CharSequence title = preferenceManager.preferenceScreen.title;

        // When rootView is null, or the layout has no decor_title, the title is simply not set.
        View decor = rootView;

        TextView header = decor == null
                ? null
                : decor.findViewById(R.id.decor_title);

        if (header != null)
            header.setText(title);
    }
}
