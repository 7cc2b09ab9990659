/*
 * Opens the fonts screen, expects eight rows, then taps rows 2 and 5 in turn. After each tap the
 * stored font must be that row's path and only that row may be marked, so the second tap also
 * proves the mark moves.
 */
package com.code.zawgyi.keyboard;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;

public class FontsTest extends ScreenTest {

    @Test
    public void tappedFontIsStoredAndMarked() {
        ListView list = open(R.id.btn_fonts).getView().findViewById(R.id.list);
        assertEquals(8, list.getCount());
        Object[][] taps = {{2, "fonts/pricedown.ttf"}, {5, "fonts/rount_text.ttf"}};
        for (Object[] tap : taps) {
            int position = (Integer) tap[0];
            tap(list, position);
            assertEquals(tap[1], session.getFont());
            for (int row = 0; row < list.getChildCount(); row++) {
                int mark = list.getChildAt(row).findViewById(R.id.selected).getVisibility();
                assertEquals(row == position ? View.VISIBLE : View.INVISIBLE, mark);
            }
        }
    }
}
