/*
 * Checks the MenualActivity help list. It expects six rows in a fixed order, each with its own mix
 * of shown icons and level button, and an up button that finishes the screen. It also checks that
 * an ItemListAdapter click made after a deletion reports the item and position the clicked row now
 * holds.
 */
package com.fenlemex.mosaic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenlemex.mosaic.R;
import com.fenlemex.mosaic.adapter.ItemListAdapter;
import com.fenlemex.mosaic.model.MenuItem2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenualActivityTest {

    @Test
    public void showsSixRowsInOrderAndUpCloses() {
        MenualActivity activity = Robolectric.buildActivity(MenualActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.widget_recyclerview);
        // All six rows are laid out as children, so each can be read directly.
        assertEquals(6, rows.getChildCount());
        int[] texts = {R.string.item_rotate, R.string.item_clear, R.string.item_save, R.string.item_mode,
                R.string.item_effect, R.string.item_level};
        // Visibility of image1, image2 and the level button in each row.
        int[][] shown = {{0, 8, 8}, {0, 8, 8}, {0, 8, 8}, {0, 0, 8}, {0, 0, 8}, {8, 8, 0}};
        // 0 is View.VISIBLE and 8 is View.GONE: the mode and effect rows show both images, and the
        // level row shows only its button.
        for (int i = 0; i < 6; i++) {
            View row = rows.getChildAt(i);
            assertEquals(activity.getString(texts[i]), ((TextView) row.findViewById(R.id.row_menual_content)).getText().toString());
            assertEquals(shown[i][0], row.findViewById(R.id.row_menual_image1).getVisibility());
            assertEquals(shown[i][1], row.findViewById(R.id.row_menual_image2).getVisibility());
            assertEquals(shown[i][2], row.findViewById(R.id.row_menual_cont).getVisibility());
        }
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clickAfterARowIsDeletedReportsThatRowsItemAndPlace() {
        MenualActivity activity = Robolectric.buildActivity(MenualActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.widget_recyclerview);
        @SuppressWarnings("unchecked")
        ItemListAdapter<MenuItem2> adapter = (ItemListAdapter<MenuItem2>) rows.getAdapter();
        MenuItem2 second = adapter.getItem(1);
        // An array, as the listener lambda may only capture effectively final locals.
        Object[] clicked = new Object[2];
        adapter.setOnItemClickListener((view, item, position) -> {
            clicked[0] = item;
            clicked[1] = position;
        });
        // The row view is taken before the deletion; clicking it afterwards must report the second
        // item at position 0, so the adapter looks up the row's place at click time.
        View secondRow = rows.getChildAt(1);
        adapter.delete(0);
        secondRow.performClick();
        assertSame(second, clicked[0]);
        assertEquals(0, clicked[1]);
    }
}
