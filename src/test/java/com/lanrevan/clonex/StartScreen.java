package com.lanrevan.clonex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.DnsManager;
import com.lanrevan.clonex.utils.DnsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.AndroidKeyStoreStandIn;
import stubs.StandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The README's start command (not part of the test suite): starts the Application and then the manifest's launcher
 * activity under Robolectric, prints the view tree with ids and texts, and writes target/start-screen.png.
 * As on a device: the device's keystore (stubs.AndroidKeyStoreStandIn) is there, the app's servers are played by
 * stubs.StandIn, and the DNS choice is the system's (the public resolvers are out of reach here). The screen is
 * shown once the login screen's update check has answered (or after 30 s). -Dstart.signin=USER:PASSWORD then
 * types them in, taps Ingresar and prints the answer the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {
    @Test
    public void start() throws Exception {
        StandIn.start();
        AndroidKeyStoreStandIn.install();
        DnsManager.setProvider(DnsProvider.SystemDefault.INSTANCE);
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launcher, 0);
        String name = found.get(0).activityInfo.name;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
        settle(activity, R.id.loadingText);
        String signin = System.getProperty("start.signin");
        if (signin != null && activity instanceof LoginActivity) {
            LoginActivity login = (LoginActivity) activity;
            login.usernameEditText.setText(signin.substring(0, signin.indexOf(':')));
            login.passwordEditText.setText(signin.substring(signin.indexOf(':') + 1));
            login.loginButton.performClick();
            settle(activity, R.id.progressBar);
            System.out.println("After Ingresar, the screen shows: \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        StringBuilder tree = new StringBuilder("Screen of " + name + "\n");
        dump(root, 0, tree);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            tree.append("Dialog over it:\n");
            dump(dialog.getWindow().getDecorView(), 1, tree);
        }
        System.out.println(tree);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /** Runs the main looper while the app's IO work goes on, until the view [id] is gone (30 s at most). */
    private static void settle(Activity activity, int id) throws InterruptedException {
        View view = activity.findViewById(id);
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            if (view == null || view.getVisibility() == View.GONE) break;
        }
    }

    private static void dump(View view, int depth, StringBuilder out) {
        if (view.getVisibility() == View.GONE) return;
        out.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                out.append(" #").append(view.getId());
            }
        }
        if (view.getVisibility() == View.INVISIBLE) out.append(" (invisible)");
        if (!view.isEnabled()) out.append(" (disabled)");
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) out.append(" \"").append(text.getText()).append('"');
            else if (text.getHint() != null) out.append(" hint=\"").append(text.getHint()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), depth + 1, out);
        }
    }
}
