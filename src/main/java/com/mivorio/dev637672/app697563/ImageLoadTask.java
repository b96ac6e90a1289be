/*
 * Carries one path and a weak link to its view. doInBackground asks the passed ImageCache to load
 * and cache the path, and onPostExecute runs on the UI thread to show the result.
 */
package com.mivorio.dev637672.app697563;

import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Decodes one asset photo through the given ImageCache off the UI thread, then shows it in the view
 * while the view's tag still names that path: a view recycled for another photo keeps the newer one.
 */
public class ImageLoadTask extends AsyncTask<ImageCache, Void, BitmapDrawable> {
  private final WeakReference<ImageView> viewRef;
  private final String path;

  public ImageLoadTask(ImageView view, String path) {
    // Weak, so a pending decode does not keep a closed screen's view alive; if the view has been
    // collected, the update is simply skipped.
    this.viewRef = new WeakReference<>(view);
    this.path = path;
  }

  @Override
  protected BitmapDrawable doInBackground(ImageCache... caches) {
    try {
      return caches[0].load(path);
    } catch (IOException e) {
      // A missing asset yields null, which onPostExecute ignores, leaving the view as it was.
      return null;
    }
  }

  @Override
  protected void onPostExecute(BitmapDrawable drawable) {
    ImageView view = viewRef.get();
    if (drawable != null && view != null && path.equals(view.getTag())) {
      view.setImageDrawable(drawable);
    }
  }
}
