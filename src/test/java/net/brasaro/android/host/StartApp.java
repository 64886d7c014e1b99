/*
 * Starts the app as the launcher would and records what the first screen shows. It mounts external
 * storage, starts the stub server, obtains the Application and points the app's settings at the
 * server. It then resolves the activity matching MAIN/LAUNCHER and sets it up. Screens that finish
 * right away are followed to the activity they started. The final screen's visible texts are
 * printed, and its window is drawn at 480x800 into a PNG.
 */
package net.brasaro.android.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import stubserver.StubServer;

/**
 * The start: runs the server stand-in, lets Robolectric create the Application from the manifest
 * and the launcher from its MAIN/LAUNCHER intent, prints the texts the screen shows and writes
 * target/start.png. Run with: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartApp {

    @Test
    public void start() throws Exception {
        // the device: external storage mounted, with room for the place database
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        StubServer server = StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // Reuses the settings redirection from AppTestBase so that the config, API and social
        // hosts all reach the stub server.
        AppTestBase.pointAt(app, server);

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first matching activity; an app with no launcher entry makes get(0) throw.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(app, launcher.activityInfo.name);
        // setup() drives the activity through create, start, resume and making it visible.
        Activity screen = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main)
                .setup().get();
        // Runs work the screen posted to the main looper, such as handlers and server answers
        // delivered there.
        shadowOf(Looper.getMainLooper()).idle();
        // a screen that finishes at once hands on to the one it started, as the system shows it
        for (Intent next; screen.isFinishing() && (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
            // For example, a splash screen that starts the main screen and finishes becomes the
            // main screen here. The started intent must name an explicit component, since its
            // class name is loaded directly.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The decor view holds the whole window, including the title and the content.
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getName() + " \"" + screen.getTitle() + "\"");
        printTexts(root);
        // Measures with EXACTLY specs, then lays out at the origin; without this the views keep
        // zero size and draw nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap image = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(image));
        // The relative path resolves against the working directory, and the target directory must
        // already exist.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
        server.stop();
    }

    /**
     * Depth-first walk that skips any view that is not VISIBLE together with its whole subtree. It
     * prints each non-empty TextView, which includes buttons, indented by two spaces.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
