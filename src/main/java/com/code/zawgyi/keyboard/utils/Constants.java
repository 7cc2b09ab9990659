/*
 * App-wide mutable statics: view flag, input language ("eng") and a keyboard-origin flag.
 */
package com.code.zawgyi.keyboard.utils;

public class Constants {
    public static int viewFlag = 1;
    public static String input="eng";
    public static boolean isFromKeyboard=false;
}
