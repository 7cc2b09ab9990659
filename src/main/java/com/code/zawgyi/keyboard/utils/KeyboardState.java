/*
 * Static slots for the shared keyboard instances, both null until assigned.
 */
package com.code.zawgyi.keyboard.utils;

import com.android.keyboard.LatinKeyboard;

public class KeyboardState {

    public static LatinKeyboard keyboard = null;
    public static LatinKeyboard phoneKeyboard = null;

}
