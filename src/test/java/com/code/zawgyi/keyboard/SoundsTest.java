/*
 * Taps the fourth sound cell. It then checks that its name is stored, that exactly one MediaPlayer
 * is created for the matching raw resource and started, and that only that cell is marked.
 */
package com.code.zawgyi.keyboard;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

public class SoundsTest extends ScreenTest {

    @Test
    public void tappedSoundIsStoredPlayedAndMarked() {
        // Media sources report a 100 ms duration and prepare at once, so the player reaches
        // STARTED without waiting.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects the shadow of every MediaPlayer created after this point, so the test can count
        // them.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        GridView grid = open(R.id.btn_sounds).getView().findViewById(R.id.color_palette);
        tap(grid, 3);
        assertEquals("water2", session.getSoundName());
        assertEquals(1, players.size());
        assertEquals(R.raw.water2, players.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        for (int cell = 0; cell < grid.getChildCount(); cell++) {
            int mark = grid.getChildAt(cell).findViewById(R.id.selected).getVisibility();
            assertEquals(cell == 3 ? View.VISIBLE : View.INVISIBLE, mark);
        }
    }
}
