/*
 * Checks that the app starts on the colour themes and that each of the seven buttons puts the
 * right fragment in the container. Each fragment is identified by class and by a view that screen
 * must contain; the policy screen is checked by its text instead.
 */
package com.code.zawgyi.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.code.zawgyi.keyboard.fragments.ColorThemeFragment;
import com.code.zawgyi.keyboard.fragments.FontsFragment;
import com.code.zawgyi.keyboard.fragments.HotThemeFragment;
import com.code.zawgyi.keyboard.fragments.ImagesThemeFragment;
import com.code.zawgyi.keyboard.fragments.PolicyFragment;
import com.code.zawgyi.keyboard.fragments.SettingFragment;
import com.code.zawgyi.keyboard.fragments.SoundsFragment;

import org.junit.Test;

public class MainActivityTest extends ScreenTest {

    @Test
    public void eachButtonShowsItsScreen() {
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ColorThemeFragment);
        // Each row holds a button id, the fragment class it must show, and a view id that must
        // then be found.
        Object[][] screens = {
                {R.id.btn_colours, ColorThemeFragment.class, R.id.color_palette},
                {R.id.btn_hot, HotThemeFragment.class, R.id.color_palette},
                {R.id.btn_images, ImagesThemeFragment.class, R.id.color_palette},
                {R.id.btn_fonts, FontsFragment.class, R.id.list},
                {R.id.btn_sounds, SoundsFragment.class, R.id.color_palette},
                {R.id.btn_settings, SettingFragment.class, R.id.tv_change_keyboard},
        };
        for (Object[] screen : screens) {
            Fragment shown = open((Integer) screen[0]);
            assertEquals(screen[1], shown.getClass());
            assertNotNull(activity.findViewById((Integer) screen[2]));
        }
        Fragment policy = open(R.id.btn_policy);
        assertTrue(policy instanceof PolicyFragment);
        // The policy text is expected as the first child of the fragment's root view. It must
        // equal the policy_text string and mention the microphone.
        TextView text = (TextView) ((ViewGroup) policy.getView()).getChildAt(0);
        assertEquals(activity.getString(R.string.policy_text), text.getText().toString());
        assertTrue(text.getText().toString().contains("microphone"));
    }
}
