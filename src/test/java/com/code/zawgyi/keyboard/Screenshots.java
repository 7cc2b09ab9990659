/*
 * For each screen, the shown fragment's view decides what to tap. The decor view is drawn into an
 * ARGB bitmap of its own size, and the PNG is written under a name built from the loop index and
 * the button label.
 */
package com.code.zawgyi.keyboard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): starts MainActivity, taps each of the seven buttons in turn (and the
 * second item of a screen's grid or list) and writes a screenshot of each screen to target/screens/.
 * Not in the default test run; run it with mvn -B test -Dtest=Screenshots
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Screenshots extends ScreenTest {

    @Test
    public void writeEachScreen() throws Exception {
        // Every media source reports a 200 ms duration with no preparation delay, so tapping a
        // sound can prepare and play under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        int[] buttons = {R.id.btn_colours, R.id.btn_hot, R.id.btn_images, R.id.btn_fonts, R.id.btn_sounds, R.id.btn_settings, R.id.btn_policy};
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int i = 0; i < buttons.length; i++) {
            View screen = open(buttons[i]).getView();
            // findViewById also matches the view itself, so a screen whose root is the list taps
            // that list. Otherwise it looks for the grid, and screens with neither skip the tap.
            View items = screen.findViewById(screen.getId() == R.id.list ? R.id.list : R.id.color_palette);
            if (items instanceof AdapterView) {
                tap((AdapterView<?>) items, 1);
            }
            View window = activity.getWindow().getDecorView();
            // NATIVE graphics mode gives real pixels, so the saved image shows the drawn screen.
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            String name = ((Button) activity.findViewById(buttons[i])).getText().toString();
            // For example, index 3 with a button reading Fonts gives 4-fonts.png.
            File file = new File(dir, (i + 1) + "-" + name.toLowerCase() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println(name + ": " + file.getPath());
        }
    }
}
