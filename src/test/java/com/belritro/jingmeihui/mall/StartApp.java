/*
 * Starts the app's launcher screen under Robolectric and reports what it shows, first as text and
 * then as an image. start calls Mall.server(), builds MainActivity from the package's launch
 * intent and passes the decor view to printTexts. printTexts walks the view tree depth first. The
 * same decor view is then drawn into a bitmap.
 */
package com.belritro.jingmeihui.mall;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test (surefire's default run leaves it out): Robolectric as the host launches the
 * launcher activity with the mall stand-in server running, prints the screen's visible texts and
 * writes a picture of it to target/start.png. See README.md.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Called before the activity is built, so it is running when the screen starts.
        Mall.server();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup runs create, start and resume; visible attaches the window so the decor view has a
        // size to draw at.
        Activity screen = Robolectric.buildActivity(MainActivity.class, launch).setup().visible().get();
        View decor = screen.getWindow().getDecorView();
        printTexts(decor);

        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes draw produce real pixels; the quality value 100 has no effect
        // for PNG, which is lossless.
        decor.draw(new Canvas(picture));
        // The path is resolved against the working directory, and the target directory must
        // already exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/start.png");
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            // Buttons and EditTexts are TextViews too. An empty one prints its hint in brackets,
            // or "[null]" when it has no hint.
            System.out.println(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Recursing into every child means nested layouts are printed in tree order.
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
