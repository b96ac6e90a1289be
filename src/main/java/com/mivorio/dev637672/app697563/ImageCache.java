/*
 * Holds decoded asset photos in a least-recently-used map whose budget is counted in kilobytes of
 * bitmap memory. A caller passes a path and an ImageLoadTask to getDrawable: a hit returns at
 * once, and a miss starts the task, whose background load decodes and stores the photo so the next
 * call for that path hits. The single instance keeps the application context, not the caller's.
 */
package com.mivorio.dev637672.app697563;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;

/**
 * The app's one memory cache of decoded asset photos, keyed by asset path.
 */
public final class ImageCache {
  private static ImageCache instance;

  private final Context context;
  private final LruCache<String, BitmapDrawable> drawables;

  private ImageCache(Context context) {
    this.context = context.getApplicationContext();
    // An eighth of the app's memory, counted in kilobytes.
    drawables = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
      @Override
      protected int sizeOf(String path, BitmapDrawable drawable) {
        // Rounds down: a 360 x 360 bitmap at 4 bytes a pixel is 518400 bytes, counted as 506 kB.
        return drawable.getBitmap().getByteCount() / 1024;
      }
    };
  }

  /**
   * Synchronized so that concurrent first calls build only one instance; the context passed to
   * later calls is ignored.
   */
  public static synchronized ImageCache getInstance(Context context) {
    if (instance == null) {
      instance = new ImageCache(context);
    }
    return instance;
  }

  /**
   * The cached photo at path; on a miss, null, and the task decodes it off the UI thread.
   */
  public BitmapDrawable getDrawable(String path, ImageLoadTask task) {
    BitmapDrawable drawable = drawables.get(path);
    if (drawable == null && task != null) {
      task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
    }
    return drawable;
  }

  /**
   * Decodes the asset at path and keeps it; null when it is no image.
   */
  BitmapDrawable load(String path) throws IOException {
    InputStream in = context.getAssets().open(path);
    try {
      Bitmap bitmap = BitmapFactory.decodeStream(in);
      // An asset that cannot be decoded is not cached, so each later miss decodes it again.
      if (bitmap == null) {
        return null;
      }
      BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
      drawables.put(path, drawable);
      return drawable;
    } finally {
      in.close();
    }
  }
}
