/*
 * Launches the app once under Robolectric against a StoreServer on the fixed port 8360. It draws
 * the launcher activity's window into a bitmap with native graphics and writes it to
 * target/launch.png. It asserts nothing, and its own class comment keeps it out of the test run.
 */
package io.dcloud.medicine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import server.StoreServer;

/**
 * The app's start in its host (README): starts the server stand-in, launches the manifest's launcher
 * activity under Robolectric and writes its first screen to target/launch.png. Not in the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        StoreServer server = new StoreServer(8360).start();
        try {
            // The launcher activity is resolved from the manifest and loaded by class name, so
            // whatever the manifest marks as launcher is shown.
            Intent start = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity activity = Robolectric.buildActivity(
                    Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class), start).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View screen = activity.getWindow().getDecorView();
            // The decor view's size follows the Config qualifiers. At xhdpi, 360dp comes to 720 px
            // wide.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Started " + activity.getLocalClassName() + " against " + server.baseUrl() + "; screen: target/launch.png");
        } finally {
            server.stop();
        }
    }
}
