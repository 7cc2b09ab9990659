/*
 * Loads the keyboard's keys from an xml layout resource by passing the layout and mode id straight
 * to Keyboard's constructor.
 */
package com.android.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;

/**
 * The keyboard's keys, read from an xml layout; only rows of the given mode (or of no mode) are kept.
 */
public class LatinKeyboard extends Keyboard {

    public LatinKeyboard(Context context, int xmlLayoutResId, int modeId) {
        super(context, xmlLayoutResId, modeId);
    }
}
