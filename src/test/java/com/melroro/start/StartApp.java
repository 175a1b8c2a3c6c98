/*
 * Runs the launcher activity visible under Robolectric's native graphics, waits until the first
 * page of the vpslider shows a bitmap other than the not-available drawable, then lets one more
 * second of main-looper time pass. It then walks the decor view depth first, printing each visible
 * text or bracketed hint, and draws the whole view into an ARGB bitmap that is written out as a
 * PNG.
 */
package com.melroro.start;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melroro.LoginActivity;
import com.melroro.R;
import com.melroro.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README): opens the launcher activity under Robolectric, prints the texts on screen and writes
 * a screenshot to target/start-screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        // The slides are read as children of the slider's first child, and the wait below needs at
        // least one of them.
        ViewGroup pager = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.vpslider)).getChildAt(0);
        // The decoded placeholder bitmap, which served compares with sameAs against the first
        // slide.
        Bitmap notAvailable = ((BitmapDrawable) activity.getDrawable(com.example.commonutils.R.drawable.imagenotavailable)).getBitmap();
        TestSupport.waitFor(() -> pager.getChildCount() > 0 && served((ImageView) pager.getChildAt(0), notAvailable));
        // Runs main-looper tasks that fall due within one second of Robolectric's clock, so timed
        // UI changes show in the printout and the image.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = activity.getWindow().getDecorView();
        print(root);
        // Bitmap.createBitmap throws on a zero width or height, so a view that has not been laid
        // out still gets a 1 by 1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream fails if the target folder does not exist; try-with-resources closes
        // the file after compress.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screen.png");
    }

    /** True when the slide shows a loaded image, not the placeholder or error drawable. */
    private static boolean served(ImageView slide, Bitmap notAvailable) {
        return slide.getDrawable() instanceof BitmapDrawable && !((BitmapDrawable) slide.getDrawable()).getBitmap().sameAs(notAvailable);
    }

    /**
     * A hidden view is skipped along with everything under it. A TextView with empty text prints
     * its hint in brackets, and "[null]", meaning no hint, is not printed, which also drops a text
     * that is literally "[null]".
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
            if (!shown.equals("[null]")) {
                System.out.println(shown);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
