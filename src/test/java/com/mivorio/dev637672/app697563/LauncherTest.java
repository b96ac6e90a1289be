/*
 * Walks the real path from the launcher to the photo index: the first dashboard row shows the
 * Photos label, tapping it requests Gallery112292, and starting that intent gives a grid of 3
 * photos.
 */
package com.mivorio.dev637672.app697563;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
  @Test
  public void launcherListsSectionsAndTapOpensPhotoIndex() throws Exception {
    MainActivity main = Launch.launcher();
    RecyclerView recycler = (RecyclerView) main.findViewById(R.id.recycler);
    // The root of simple_list_item_1 is itself the TextView, so itemView is cast directly.
    TextView entry = (TextView) recycler.findViewHolderForAdapterPosition(0).itemView;
    assertEquals("Photos", entry.getText().toString());

    entry.performClick();
    Intent next = shadowOf(main).getNextStartedActivity();
    assertEquals(Gallery112292.class.getName(), next.getComponent().getClassName());
    Gallery112292 index = Launch.start(next);
    assertEquals(3, ((RecyclerView) index.findViewById(R.id.recycler)).getAdapter().getItemCount());
  }
}
