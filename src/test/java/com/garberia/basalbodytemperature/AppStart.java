/*
 * Drives the app from its launcher screen the way a user start would. It starts the SOAP server
 * from the stubs, builds LoadPage, then repeatedly takes the next intent the app started and
 * builds that activity, until no more are queued. The last activity built is treated as the front
 * one. Its window, with any showing dialog drawn over it, is rendered into a fixed-size bitmap and
 * saved as PNG.
 */
package com.garberia.basalbodytemperature;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.soapserver.SoapServer;

/**
 * The start command (README): runs the launcher activity LoadPage under Robolectric, follows the screens it
 * opens, prints which activity is in front and writes a screenshot of it to target/screenshots/start.png.
 * The web service's stand-in (stubs/server) runs on 127.0.0.1 meanwhile, and the app is pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        SoapServer server = SoapServer.startForApp();
        Activity front = Robolectric.buildActivity(LoadPage.class).setup().get();
        // The main looper is paused under Robolectric; advancing its clock by 2 s lets delayed
        // posts, such as a timed screen change, run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next;
        // Each started intent is taken once, so an activity that opens another one keeps the loop
        // going.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // An intent without a component names no class in the app, so it is printed and
            // skipped.
            if (next.getComponent() == null) {
                System.out.println("Started outside the app: " + next);
                continue;
            }
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            front = Robolectric.buildActivity(cls, next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        System.out.println("Front activity: " + front.getClass().getName());
        File png = new File("target/screenshots/start.png");
        screenshot(front, png);
        System.out.println("Screenshot: " + png.getAbsolutePath());
        server.stop();
    }

    /** Draws the activity's window and, over it, the dialog it shows (if any) into a PNG. */
    static void screenshot(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A fixed 480 by 800 px frame stands in for the screen size.
        int w = 480, h = 800;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White fill so the transparent parts of the window come out white in the PNG.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View d = dialog.getWindow().getDecorView();
            // The dialog gets 40 px less width and at most 160 px less height than the frame.
            layout(d, w - 40, h - 160);
            // Alpha 0x80 is 128 of 255, about half-dark black over the window, as behind a dialog.
            canvas.drawColor(0x80000000);
            canvas.save();
            // Offsets of 20 and 80 are half of the 40 and 160 px taken off, so a dialog of full
            // allowed height is centred.
            canvas.translate(20, 80);
            d.draw(canvas);
            canvas.restore();
        }
        // Creates target/screenshots when it is missing.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void layout(View v, int w, int h) {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
        // Width is exact and height at most h; the max keeps the laid-out height at least 1 px
        // when the dialog measures 0.
        v.layout(0, 0, w, Math.max(v.getMeasuredHeight(), 1));
    }
}
