/*
 * Picks a cell in each of the three theme grids and checks the seven stored values against the
 * resource arrays at that position. It also checks that the preview shows above the grid and what
 * it draws: a colour background and key pixels for plain themes, a drawable background for hot and
 * image themes. Array names are built from a per-grid prefix plus the FIELDS names.
 */
package com.code.zawgyi.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.android.keyboard.LatinKeyboardView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics makes the keyboard's drawing produce real pixels for pixelIn to read.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemesTest extends ScreenTest {
    /**
     * Same order as the getters in assertPicked, so index i pairs each array with its stored
     * value.
     */
    private static final String[] FIELDS = {"background", "foreground", "special_key_foreground", "key_normal",
            "key_pressed", "special_key_normal", "special_key_pressed"};

    private String[] array(String name) {
        // Resolves the array by name at run time; a name with no array gives id 0, and
        // getStringArray then throws Resources.NotFoundException.
        return activity.getResources().getStringArray(activity.getResources().getIdentifier(name, "array", activity.getPackageName()));
    }

    /** Opens the theme screen behind button, taps the cell at position and returns the screen. */
    private View pick(int button, int position) {
        View screen = open(button).getView();
        tap((GridView) screen.findViewById(R.id.color_palette), position);
        return screen;
    }

    /** The seven stored values are the arrays' values at position, the preview is up and the cell marked. */
    private void assertPicked(String prefix, int position, View screen) {
        String[] stored = {session.getBackgroundColor(), session.getForegroundColor(), session.getSpecialKeyForegroundColor(),
                session.getNormalKeyColor(), session.getPressedKeyColor(), session.getSpecialNormalKeyColor(),
                session.getSpecialPressedKeyColor()};
        for (int i = 0; i < FIELDS.length; i++) {
            assertEquals(prefix + FIELDS[i], array(prefix + FIELDS[i])[position], stored[i]);
        }
        assertEquals(View.VISIBLE, screen.findViewById(R.id.parent_keyboard).getVisibility());
        GridView grid = screen.findViewById(R.id.color_palette);
        // Cells after the tapped one are not checked.
        for (int cell = 0; cell <= position; cell++) {
            int mark = grid.getChildAt(cell).findViewById(R.id.selected).getVisibility();
            assertEquals(cell == position ? View.VISIBLE : View.INVISIBLE, mark);
        }
    }

    private static int pixelIn(Bitmap drawn, View view, Keyboard.Key key) {
        // Samples 3 px inside the key's top-left corner and adds the view padding just as onDraw
        // does, so the pixel lands on the key's fill and not between keys.
        return drawn.getPixel(view.getPaddingLeft() + key.x + 3, view.getPaddingTop() + key.y + 3);
    }

    @Test
    public void colourThemeIsStoredAndDrawnOnThePreview() {
        View screen = pick(R.id.btn_colours, 4);
        assertPicked("", 4, screen);
        ColorDrawable background = (ColorDrawable) screen.findViewById(R.id.ll_keyboard).getBackground();
        assertEquals(Color.parseColor(array("background")[4]), background.getColor());

        LatinKeyboardView keyboard = screen.findViewById(R.id.keyboard);
        Bitmap drawn = Bitmap.createBitmap(keyboard.getWidth(), keyboard.getHeight(), Bitmap.Config.ARGB_8888);
        keyboard.draw(new Canvas(drawn));
        // Key 0 is expected to be a normal key and key 19 the Shift key, which onDraw paints in
        // the special colours.
        Keyboard.Key q = keyboard.getKeyboard().getKeys().get(0);
        Keyboard.Key shift = keyboard.getKeyboard().getKeys().get(19);
        assertEquals("Shift", shift.label);
        assertEquals(Color.parseColor(array("key_normal")[4]), pixelIn(drawn, keyboard, q));
        assertEquals(Color.parseColor(array("special_key_normal")[4]), pixelIn(drawn, keyboard, shift));
    }

    @Test
    public void hotThemeShowsItsImage() {
        View screen = pick(R.id.btn_hot, 3);
        assertPicked("hot_theme_", 3, screen);
        Drawable background = screen.findViewById(R.id.ll_keyboard).getBackground();
        // Cell 3 of the hot grid must yield the hot_sample4 drawable as the preview background.
        assertEquals(R.drawable.hot_sample4, shadowOf(background).getCreatedFromResId());
    }

    @Test
    public void imageThemeShowsItsImageFaded() {
        View screen = pick(R.id.btn_images, 5);
        assertPicked("image_theme_", 5, screen);
        Drawable background = screen.findViewById(R.id.ll_keyboard).getBackground();
        assertEquals(R.drawable.keyboard_bg12, shadowOf(background).getCreatedFromResId());
        // The preview's image is drawn with alpha 87 while the grid cell's image stays at full
        // 255, so the fade is not shared with the cell.
        assertEquals(87, background.getAlpha());
        GridView grid = screen.findViewById(R.id.color_palette);
        assertEquals(255, ((ImageView) grid.getChildAt(5).findViewById(R.id.image)).getDrawable().getAlpha());
    }

    @Test
    public void closeHidesThePreview() {
        View preview = open(R.id.btn_colours).getView().findViewById(R.id.parent_keyboard);
        // The preview is hidden before any cell is tapped.
        assertEquals(View.GONE, preview.getVisibility());
        View screen = pick(R.id.btn_colours, 1);
        screen.findViewById(R.id.btn_close).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.parent_keyboard).getVisibility());
    }

    /** Each grid's cells have all seven values: colours that parse, image backgrounds that exist. */
    @Test
    public void everyCellHasItsSevenValues() {
        Object[][] grids = {{R.id.btn_colours, ""}, {R.id.btn_hot, "hot_theme_"}, {R.id.btn_images, "image_theme_"}};
        for (Object[] grid : grids) {
            String prefix = (String) grid[1];
            // The grid's item count is the number every array for that grid must match.
            int cells = ((GridView) open((Integer) grid[0]).getView().findViewById(R.id.color_palette)).getCount();
            for (String field : FIELDS) {
                String[] values = array(prefix + field);
                assertEquals(prefix + field, cells, values.length);
                for (String value : values) {
                    // For hot and image grids the background entries must name an existing
                    // drawable. Every other value must parse, and Color.parseColor throws on one
                    // that does not.
                    if (!prefix.isEmpty() && field.equals("background")) {
                        assertNotEquals(value, 0, activity.getResources().getIdentifier(value, "drawable", activity.getPackageName()));
                    } else {
                        Color.parseColor(value);
                    }
                }
            }
        }
    }
}
