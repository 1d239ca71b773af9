/*
 * Holds typed references to the views of the activity_login layout under a ConstraintLayout root:
 * two buttons, a show-password checkbox, username and password fields, several text and image
 * views, two guidelines, a card and a progress bar. inflate inflates the layout and hands its root
 * to bind, which looks up each view by id and builds the instance only when every one is found. A
 * missing view ends the lookup with a NullPointerException naming that id. A layout edit that
 * drops or renames any of these ids therefore fails at bind time rather than when the field is
 * first used.
 */
package com.lanrevan.clonex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.lanrevan.clonex.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ActivityLoginBinding implements ViewBinding {
    /**
     * Kept private and returned through getRoot, and bind casts the given view to
     * ConstraintLayout, so the layout root must be one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnLogin;

    @NonNull
    public final Button btnSelectDns;

    @NonNull
    public final CheckBox cbShowPassword;

    @NonNull
    public final EditText editTextPassword;

    @NonNull
    public final EditText editTextUsername;

    @NonNull
    public final TextView loadingText;

    @NonNull
    public final LinearLayout loginCard;

    /**
     * The guidelines are required like every other field, so bind also fails if the layout removes
     * them.
     */
    @NonNull
    public final Guideline loginEndGuideline;

    @NonNull
    public final TextView loginHint;

    @NonNull
    public final ImageView loginLogo;

    @NonNull
    public final Guideline loginStartGuideline;

    @NonNull
    public final TextView loginSubtitle;

    @NonNull
    public final TextView loginTitle;

    @NonNull
    public final ProgressBar progressBar;

    private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogin,
            @NonNull Button btnSelectDns, @NonNull CheckBox cbShowPassword,
            @NonNull EditText editTextPassword, @NonNull EditText editTextUsername,
            @NonNull TextView loadingText, @NonNull LinearLayout loginCard,
            @NonNull Guideline loginEndGuideline, @NonNull TextView loginHint,
            @NonNull ImageView loginLogo, @NonNull Guideline loginStartGuideline,
            @NonNull TextView loginSubtitle, @NonNull TextView loginTitle,
            @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.btnSelectDns = btnSelectDns;
        this.cbShowPassword = cbShowPassword;
        this.editTextPassword = editTextPassword;
        this.editTextUsername = editTextUsername;
        this.loadingText = loadingText;
        this.loginCard = loginCard;
        this.loginEndGuideline = loginEndGuideline;
        this.loginHint = loginHint;
        this.loginLogo = loginLogo;
        this.loginStartGuideline = loginStartGuideline;
        this.loginSubtitle = loginSubtitle;
        this.loginTitle = loginTitle;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, while the parent still supplies layout
        // params. addView below attaches only on request, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after any break, it still holds the id of
        // the view that was not found.
        int id;
        // Each step sets id, looks the view up under rootView and breaks out on null. The checks
        // run in field order, so only the first missing view is reported. For example, if
        // loginCard and progressBar are both absent, the message names loginCard and progressBar
        // is never searched.
        missingId: {
            id = R.id.btnLogin;
            // The cast assumes the view with this id is a Button. A view of another type under the
            // same id throws ClassCastException instead of reaching the missing-view error.
            Button btnLogin = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.btnSelectDns;
            Button btnSelectDns = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnSelectDns == null) {
                break missingId;
            }

            id = R.id.cbShowPassword;
            CheckBox cbShowPassword = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (cbShowPassword == null) {
                break missingId;
            }

            id = R.id.editTextPassword;
            EditText editTextPassword = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (editTextPassword == null) {
                break missingId;
            }

            id = R.id.editTextUsername;
            EditText editTextUsername = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (editTextUsername == null) {
                break missingId;
            }

            id = R.id.loadingText;
            TextView loadingText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (loadingText == null) {
                break missingId;
            }

            id = R.id.loginCard;
            LinearLayout loginCard = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (loginCard == null) {
                break missingId;
            }

            id = R.id.loginEndGuideline;
            Guideline loginEndGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (loginEndGuideline == null) {
                break missingId;
            }

            id = R.id.loginHint;
            TextView loginHint = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (loginHint == null) {
                break missingId;
            }

            id = R.id.loginLogo;
            ImageView loginLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (loginLogo == null) {
                break missingId;
            }

            id = R.id.loginStartGuideline;
            Guideline loginStartGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (loginStartGuideline == null) {
                break missingId;
            }

            id = R.id.loginSubtitle;
            TextView loginSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (loginSubtitle == null) {
                break missingId;
            }

            id = R.id.loginTitle;
            TextView loginTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (loginTitle == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // Reached only when all fourteen child lookups returned non-null views.
            return new ActivityLoginBinding((ConstraintLayout) rootView, btnLogin, btnSelectDns,
                    cbShowPassword, editTextPassword, editTextUsername, loadingText, loginCard,
                    loginEndGuideline, loginHint, loginLogo, loginStartGuideline, loginSubtitle,
                    loginTitle, progressBar);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so the
        // message identifies the missing view by its layout name.
        String missingId = rootView.getResources().getResourceName(id);
        // Nothing here catches this exception, so callers of inflate and bind receive it directly.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
