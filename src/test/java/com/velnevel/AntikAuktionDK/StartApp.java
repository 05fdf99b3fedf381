package com.velnevel.AntikAuktionDK;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.velnevel.AntikAuktionDK.folioview.FolioActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, not a test: runs the app against the stub server that is running on this machine
 * and saves a PNG of each screen it reaches under target/screens/. Given -Dfolio_dir=<folder>, it
 * also opens that folio in the reader, turning the device when the folio asks for landscape.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MainApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity library = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        settle();
        save(library, "library");

        String folioDir = System.getProperty("folio_dir", "");
        if (!folioDir.isEmpty()) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FolioActivity.class)
                    .putExtra("folio_dir", new File(folioDir).getAbsolutePath());
            ActivityController<FolioActivity> reader = Robolectric.buildActivity(FolioActivity.class, intent).create();
            // The device turns when the folio asks for landscape; the reader waits for that.
            if (reader.get().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                RuntimeEnvironment.setQualifiers("+land");
                reader = Robolectric.buildActivity(FolioActivity.class, intent).create();
            }
            reader.start().postCreate(null).resume().visible();
            settle();
            save(reader.get(), "reader");
        }
    }

    /** Lets background work and what it posts to the main thread finish. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    private static void save(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
    }
}
