/*
 * Runs the whole app under Robolectric as a scripted walk with no assertions. The one test
 * resolves the launcher activity, starts it, then repeatedly waits, prints the visible view tree
 * and follows whatever activity the current screen or the application started next. The walk ends
 * after ten screens or when nothing new was started, and the last screen reached is drawn with
 * native graphics at the configured 360x640 dp size into a PNG.
 */
package com.brinovio.BrinoVio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import stub.StubApiServer;

/**
 * The app's start (not part of the test run; surefire leaves out *Launcher):
 *   mvn -q test -Dtest=AppLauncher [-Dlaunch.tv=true]
 * Starts the stub API server, points the app at it, launches the manifest's launcher activity
 * (the leanback one on a TV) with the manifest's Application, follows every activity the app
 * starts while it waits as a user would, prints each screen and saves target/screenshots/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    private static StubApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServerSetup.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void launch() throws Exception {
        // Boolean.getBoolean reads a system property and is true only when launch.tv is set to
        // "true"; the +television qualifier is applied before any activity is built so its
        // resources load for a TV.
        boolean tv = Boolean.getBoolean("launch.tv");
        if (tv) {
            RuntimeEnvironment.setQualifiers("+television");
        }
        // Limiting the query to the app's own package keeps other packages' launchers out of the
        // result.
        Intent main = new Intent(Intent.ACTION_MAIN)
                .addCategory(tv ? Intent.CATEGORY_LEANBACK_LAUNCHER : Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        TestUtil.hostVpnService();
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Takes the first match; an empty result throws IndexOutOfBoundsException and ends the
        // run.
        Class<?> cls = Class.forName(found.get(0).activityInfo.name);
        Activity activity = Robolectric.buildActivity(cls.asSubclass(Activity.class), main).setup().get();
        Activity last = activity;
        // The cap of 10 stops the walk if activities keep starting one another.
        for (int step = 0; step < 10 && activity != null; step++) {
            waitLikeAUser();
            print(activity);
            last = activity;
            // Starts made through the activity are checked first, then those made through the
            // application context; getNextStartedActivity consumes the intent it returns, so one
            // start is not followed twice.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // With no started intent the loop ends and last keeps the screen printed most
            // recently.
            activity = next == null ? null : start(next);
        }
        screenshot(last);
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The intent needs an explicit component; an implicit one gives a null getComponent() and
        // throws here.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // its views are laid out before they are printed.
        return controller.setup().get();
    }

    /**
     * Lets the main looper and the app's background threads run for a few seconds.
     */
    private static void waitLikeAUser() throws InterruptedException {
        // 30 rounds of idling plus a 100 ms sleep wait about 3 seconds; the sleep lets real
        // background threads progress, and started services are run each round.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            TestUtil.runStartedServices();
            Thread.sleep(100);
        }
        // A last idle runs whatever the threads posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(Activity activity) {
        View root = activity.getWindow().getDecorView();
        StringBuilder sb = new StringBuilder();
        sb.append("=== on screen: ").append(activity.getClass().getName()).append(" (").append(root.getWidth())
                .append('x').append(root.getHeight()).append(") title=\"").append(activity.getTitle()).append("\"\n");
        dump(root, 0, sb);
        System.out.println(sb);
    }

    private static void screenshot(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/launch.png");
        // Creates target/screenshots on the first run; the result is not checked, so a failure
        // shows up as the stream's exception.
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("=== screenshot: " + out.getAbsolutePath());
    }

    private static void dump(View v, int depth, StringBuilder sb) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        Rect r = new Rect();
        // The rect is in window coordinates and prints as [left,top][right,bottom].
        v.getGlobalVisibleRect(r);
        sb.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            // An id that is not a resource makes getResourceEntryName throw; the name is then left
            // out and the line still printed.
            try {
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Exception ignored) {
            }
        }
        sb.append(' ').append(r.toShortString());
        if (v instanceof TextView) sb.append(" text=\"").append(((TextView) v).getText()).append('"');
        sb.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Each level down adds two spaces of indent.
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, sb);
        }
    }
}
