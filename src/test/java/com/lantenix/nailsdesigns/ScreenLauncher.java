/*
 * Starts the local catalogue server and builds the chosen activity through Robolectric. It lets
 * the main looper run for a while, then reports the screen twice: as text, through the recursive
 * print walk over the decor view, and as a PNG drawn from that same view. The server is stopped
 * only after the screenshot has been written.
 */
package com.lantenix.nailsdesigns;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): serves the catalogue stand-in, launches the manifest's launcher
 * activity, or the one named by -Dactivity, prints what the screen shows and saves a screenshot
 * to target/screen.png. Not a test: surefire runs it only when -Dtest names it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenLauncher {

    @Test
    public void launch() throws Exception {
        CatalogueServer.start();
        android.content.Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        // An empty -Dactivity gives the app's own launch intent. Any other value is taken as a
        // full class name inside the app's package context.
        Intent intent = name.isEmpty()
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, name);
        // asSubclass throws ClassCastException when the named class is not an Activity.
        Class<? extends Activity> activityClass =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so the view tree
        // exists and is laid out before the loop below.
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        // 150 rounds of a 20 ms sleep plus a main-looper idle give about three seconds for other
        // threads to post results back and for the main looper to run them before the screen is
        // read.
        for (int i = 0; i < 150; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activityClass.getName() + ", title \"" + activity.getTitle() + "\"");
        print(root, "  ");
        // The bitmap takes the decor view's laid-out size; a zero width or height makes
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
        CatalogueServer.stop();
    }

    private static void print(View view, String indent) {
        // isShown also checks every ancestor, so a hidden view's whole subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ImageView) {
            System.out.println(indent + "image" + (((ImageView) view).getDrawable() != null ? "" : " (empty)"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children keep the parent's indent, so the output is a flat list in depth-first
                // order rather than an indented tree.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
