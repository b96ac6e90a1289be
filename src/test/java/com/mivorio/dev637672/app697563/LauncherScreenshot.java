/*
 * Renders the launcher screen into a bitmap and writes it as a PNG to target/launcher.png, for a
 * visual check rather than an assertion.
 */
package com.mivorio.dev637672.app697563;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not part of the test suite (no Test suffix): `mvn test -Dtest=LauncherScreenshot` starts the app from
 * its launcher intent and saves a picture of its screen under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherScreenshot {
  @Test
  public void saveLauncherScreen() throws Exception {
    View screen = Launch.launcher().getWindow().getDecorView();
    // NATIVE graphics mode makes draw paint real pixels; the decor view spans the 360 x 640 dp
    // xhdpi window, so the bitmap is about 720 x 1280 px.
    Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(bitmap));
    File file = new File("target/launcher.png").getAbsoluteFile();
    try (OutputStream out = new FileOutputStream(file)) {
      // PNG is lossless, so the quality of 100 has no effect.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Launcher screen saved to " + file);
  }
}
