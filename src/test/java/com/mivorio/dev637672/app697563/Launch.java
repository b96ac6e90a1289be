/*
 * Test helper that drives screens through real intents. launcher() asks the PackageManager for the
 * manifest's launch intent, and start() builds whatever activity an intent names. photoIndex and
 * tapPhoto click through the dashboard and the photo grid, collecting the started intent that
 * Robolectric records instead of starting it.
 */
package com.mivorio.dev637672.app697563;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Starts screens the way Android does: the launcher from its intent, the rest from the intents they send. */
final class Launch {
  private Launch() {
  }

  @SuppressWarnings("unchecked")
  static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
    // Unchecked: the class named by the intent is cast to whatever T the caller expects, so a
    // mismatch shows up as a ClassCastException at the call site.
    Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
    // setup() runs create, start, post-create, resume and visible, so the views are attached and
    // laid out.
    T activity = Robolectric.buildActivity(type, intent).setup().get();
    // Runs tasks posted to the main looper during setup, so the screen has settled before a test
    // looks at it.
    ShadowLooper.idleMainLooper();
    return activity;
  }

  static MainActivity launcher() throws ClassNotFoundException {
    String pkg = RuntimeEnvironment.getApplication().getPackageName();
    return start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg));
  }

  /** Taps the launcher's first section (Gallery112292) and starts the screen it asks for. */
  static Gallery112292 photoIndex() throws ClassNotFoundException {
    MainActivity main = launcher();
    RecyclerView recycler = (RecyclerView) main.findViewById(R.id.recycler);
    recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
    return start(shadowOf(main).getNextStartedActivity());
  }

  /** The intent the photo index sends when the photo at position is tapped. */
  static Intent tapPhoto(int position) throws ClassNotFoundException {
    Gallery112292 index = photoIndex();
    ((RecyclerView) index.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(position).itemView.performClick();
    return shadowOf(index).getNextStartedActivity();
  }
}
