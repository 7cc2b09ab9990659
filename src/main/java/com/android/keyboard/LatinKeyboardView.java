/*
 * Paints every key itself in the colours stored by SessionManager, so a theme saved elsewhere
 * shows on the next redraw without rebuilding the view. onDraw never calls the superclass, so
 * KeyboardView's own key drawing does not run. Instead each key gets a filled rectangle and, if it
 * has a label, centred text.
 */
package com.android.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import com.code.zawgyi.keyboard.utils.SessionManager;

/**
 * Draws each key in the stored theme, read each time it draws: normal keys in key_normal (key_pressed
 * while pressed) with foreground labels, special keys (modifiers, negative codes and enter) in
 * special_key_normal / special_key_pressed with special_key_foreground labels. Between the keys it
 * stays transparent, so the background behind it shows.
 */
public class LatinKeyboardView extends KeyboardView {
    /**
     * Key code treated as enter, so that key is drawn in the special colours even though its code
     * is not negative.
     */
    private static final int KEYCODE_ENTER = 10;

    /**
     * One anti-aliased paint is reused for every rectangle and label; its colour and text size are
     * set again per key before each use.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SessionManager sessionManager;

    public LatinKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sessionManager = new SessionManager(context);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Keyboard keyboard = getKeyboard();
        if (keyboard == null) {
            return;
        }
        // All six colours are parsed on every draw; Color.parseColor throws
        // IllegalArgumentException on a stored string it cannot read.
        int normal = Color.parseColor(sessionManager.getNormalKeyColor());
        int pressed = Color.parseColor(sessionManager.getPressedKeyColor());
        int text = Color.parseColor(sessionManager.getForegroundColor());
        int specialNormal = Color.parseColor(sessionManager.getSpecialNormalKeyColor());
        int specialPressed = Color.parseColor(sessionManager.getSpecialPressedKeyColor());
        int specialText = Color.parseColor(sessionManager.getSpecialKeyForegroundColor());
        for (Keyboard.Key key : keyboard.getKeys()) {
            // Modifier keys, negative codes such as Keyboard's shift and delete codes, and the
            // enter code all count as special.
            boolean special = key.modifier || key.codes[0] < 0 || key.codes[0] == KEYCODE_ENTER;
            // Key positions are relative to the keyboard, so the view's left and top padding is
            // added.
            float left = getPaddingLeft() + key.x;
            float top = getPaddingTop() + key.y;
            paint.setColor(special ? (key.pressed ? specialPressed : specialNormal) : (key.pressed ? pressed : normal));
            canvas.drawRect(left, top, left + key.width, top + key.height, paint);
            if (key.label != null) {
                paint.setColor(special ? specialText : text);
                // Text is 35% of the key height, for example 28 px on an 80 px key.
                paint.setTextSize(key.height * 0.35f);
                // Centres the text vertically, given that ascent is negative: with an 80 px key,
                // ascent -26 and descent 7, the baseline is top + (80 + 26 - 7) / 2 = top + 49.5.
                float baseline = top + (key.height - paint.ascent() - paint.descent()) / 2;
                canvas.drawText(key.label.toString(), left + key.width / 2f, baseline, paint);
            }
        }
    }
}
