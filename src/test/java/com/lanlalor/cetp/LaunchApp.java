/*
 * Starts the app from the package's launcher intent under Robolectric, follows one further
 * activity if the first one started it, then dumps the final screen. The dump prints every visible
 * text, or a hint in parentheses, and draws the decor view into a PNG. Extending ServerTest means
 * the stub server is running and its address is in the system properties before any activity is
 * built. The class annotations give native rendering, so draw produces real pixels, and a 360x640
 * dp screen at xxhdpi, which is 1080x1920 pixels.
 */
package com.lanlalor.cetp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way its host does (README): the manifest's launcher activity under
 * Robolectric against the backend stand-in, then the screen it leads to; prints that screen's
 * texts and saves a screenshot as target/launch.png. Not part of the suite:
 * mvn -q test -Dtest=LaunchApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LaunchApp extends ServerTest {

    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the manifest's launcher activity for this package.
        Activity shown = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Only one hop is followed. A second redirect from the next screen would not be shown.
        Intent next = shadowOf(shown).getNextStartedActivity();
        if (next != null) {
            shown = start(next);
        }
        // Returns on the first check, but it idles the main looper once before that, which runs
        // work the new screen posted.
        waitFor(() -> true);
        View screen = shown.getWindow().getDecorView();
        System.out.println("Screen: " + shown.getClass().getName());
        print(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/launch.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static Activity start(Intent intent) throws Exception {
        // The intent must name an explicit component; its class name is loaded and narrowed to
        // Activity before Robolectric builds it.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void print(View view) {
        // isShown is false when this view or any ancestor is not visible, so hidden subtrees are
        // skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint, wrapped in parentheses. A view with neither
            // prints nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString() : "";
            if (shown.isEmpty() && text.getHint() != null) {
                shown = "(" + text.getHint() + ")";
            }
            if (!shown.isEmpty()) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            // Children are visited depth first in child order, so the printout follows the layout
            // order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
