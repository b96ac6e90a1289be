/*
 * Each page is built from its argument Bundle. onCreateView tags the photo view with its path,
 * shows a cached photo at once or lets an ImageLoadTask fill it in later, and registers the photo
 * for the activity's context menu. Whether the caption is shown lives in captionShown, which
 * setCaptionVisible updates and onSaveInstanceState persists. The hosting pager may call
 * setCaptionVisible even while the view is gone, and the next onCreateView applies that state.
 */
package com.mivorio.dev637672.app697563;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo pager: the photo, its title and its caption, which fades in and out.
 */
public class PhotoViewerFragment extends Fragment {
  private static final String ARG_PATH = "path";
  private static final String ARG_TITLE = "title";
  private static final String ARG_CAPTION = "caption";
  private static final String ARG_CAPTIONS_SHOWN = "captionsShown";
  private static final long CAPTION_FADE_MS = 300;

  private ImageCache imageCache;
  private boolean captionShown;
  private TextView captionView;

  public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionsShown,
      ImageCache imageCache) {
    PhotoViewerFragment fragment = new PhotoViewerFragment();
    Bundle args = new Bundle();
    args.putString(ARG_PATH, path);
    args.putString(ARG_TITLE, title);
    args.putString(ARG_CAPTION, caption);
    args.putBoolean(ARG_CAPTIONS_SHOWN, captionsShown);
    fragment.setArguments(args);
    // Kept in a field rather than the Bundle, so it is lost when the system recreates the
    // fragment; onCreate then falls back to the shared instance.
    fragment.imageCache = imageCache;
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Saved state wins over arguments, and both use one key, so a toggle made after creation
    // survives recreation, as PhotoPagerTest's recreation test checks.
    captionShown = (savedInstanceState != null ? savedInstanceState : getArguments()).getBoolean(ARG_CAPTIONS_SHOWN);
    if (imageCache == null) {
      imageCache = ImageCache.getInstance(getActivity());
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
    Bundle args = getArguments();
    String path = args.getString(ARG_PATH);
    ImageView photoView = view.findViewById(R.id.photo);
    // The tag must be set before the load starts, because ImageLoadTask shows its result only
    // while the tag still equals its path.
    photoView.setTag(path);
    BitmapDrawable cached = imageCache.getDrawable(path, new ImageLoadTask(photoView, path));
    if (cached != null) {
      photoView.setImageDrawable(cached);
    }
    // A long-press on the photo opens the activity's context menu (wallpaper, share).
    getActivity().registerForContextMenu(photoView);
    ((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
    captionView = view.findViewById(R.id.photo_caption);
    captionView.setText(args.getString(ARG_CAPTION));
    // Applied without animation, so a page created after a toggle shows the current state at once.
    setCaptionVisible(captionShown, false);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Once this is cleared, later setCaptionVisible calls only record the state instead of
    // touching a view that is no longer shown.
    captionView = null;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean(ARG_CAPTIONS_SHOWN, captionShown);
  }

  /**
   * Shows or hides the caption, fading it when animate is set; before the view exists it is kept
   * for onCreateView.
   */
  public void setCaptionVisible(boolean visible, boolean animate) {
    captionShown = visible;
    if (captionView != null) {
      float alpha = visible ? 1f : 0f;
      // Cancel first, otherwise a fade still running would keep changing the alpha that setAlpha
      // sets below.
      captionView.animate().cancel();
      if (animate) {
        captionView.animate().alpha(alpha).setDuration(CAPTION_FADE_MS);
      } else {
        captionView.setAlpha(alpha);
      }
    }
  }
}
