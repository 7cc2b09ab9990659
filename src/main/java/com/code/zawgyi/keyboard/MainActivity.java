/*
 * Launcher screen that keeps one fragment at a time in R.id.container. It starts on the colour
 * themes. Each button click routed through onScreenClick replaces the current screen with a fresh
 * instance of the screen for that button.
 */
package com.code.zawgyi.keyboard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.code.zawgyi.keyboard.fragments.ColorThemeFragment;
import com.code.zawgyi.keyboard.fragments.FontsFragment;
import com.code.zawgyi.keyboard.fragments.HotThemeFragment;
import com.code.zawgyi.keyboard.fragments.ImagesThemeFragment;
import com.code.zawgyi.keyboard.fragments.PolicyFragment;
import com.code.zawgyi.keyboard.fragments.SettingFragment;
import com.code.zawgyi.keyboard.fragments.SoundsFragment;

/**
 * The launcher: a row of seven buttons over the screen they show. It opens on the colour themes.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After a recreation the fragment manager restores the screen that was showing, so the
        // first screen is added only on a fresh start.
        if (savedInstanceState == null) {
            show(new ColorThemeFragment());
        }
    }

    /** Each button of activity_main calls this. */
    public void onScreenClick(View button) {
        // Ids not listed here fall through, and nothing changes.
        switch (button.getId()) {
            case R.id.btn_colours:
                show(new ColorThemeFragment());
                break;
            case R.id.btn_hot:
                show(new HotThemeFragment());
                break;
            case R.id.btn_images:
                show(new ImagesThemeFragment());
                break;
            case R.id.btn_fonts:
                show(new FontsFragment());
                break;
            case R.id.btn_sounds:
                show(new SoundsFragment());
                break;
            case R.id.btn_settings:
                show(new SettingFragment());
                break;
            case R.id.btn_policy:
                show(new PolicyFragment());
                break;
        }
    }

    private void show(Fragment screen) {
        // replace removes whatever is in the container. The commit runs later on the main looper,
        // and since there is no back stack entry, Back does not return to the previous screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, screen).commit();
    }
}
