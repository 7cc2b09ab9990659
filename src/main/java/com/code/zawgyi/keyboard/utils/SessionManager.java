/*
 * Reads and writes every user setting as one key in the private SharedPreferences file
 * keyboard_settings. Getters read the file on each call and setters write through put, so separate
 * SessionManager instances built in views, adapters and tests see the same values. Colours are
 * kept as strings that callers turn into ints with Color.parseColor. The seven theme colours are
 * independent keys, so picking a theme means setting each of them.
 */
package com.code.zawgyi.keyboard.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.code.zawgyi.keyboard.R;

/**
 * The app's settings, kept in SharedPreferences. The theme defaults to the first colour theme, the
 * font and sound to the first of their lists; every option and remove-ads start off.
 */
public class SessionManager {
    /**
     * Every instance opens this same file name, and within one process Android returns the same
     * SharedPreferences object for it.
     */
    private static final String PREF_NAME = "keyboard_settings";
    private static final String KEY_REMOVE_ADS = "remove_ads";
    private static final String KEY_BACKGROUND = "background";
    private static final String KEY_FOREGROUND = "foreground";
    private static final String KEY_SPECIAL_KEY_FOREGROUND = "special_key_foreground";
    private static final String KEY_NORMAL = "key_normal";
    private static final String KEY_PRESSED = "key_pressed";
    private static final String KEY_SPECIAL_NORMAL = "special_key_normal";
    private static final String KEY_SPECIAL_PRESSED = "special_key_pressed";
    private static final String KEY_FONT = "font";
    private static final String KEY_SOUND_NAME = "sound_name";
    private static final String KEY_AUTO_CAPITALIZE = "auto_capitalize";
    private static final String KEY_SUGGESTION = "suggestion";
    private static final String KEY_SPEECH_TO_TEXT = "speech_to_text";
    private static final String KEY_VIBRATION = "vibration";
    private static final String KEY_POPUP = "popup";
    private static final String KEY_SOUND = "sound";

    /**
     * Kept to look up the default colour arrays in resources.
     */
    private Context context;
    private SharedPreferences pref;

    public SessionManager(Context context) {
        this.context = context;
        // MODE_PRIVATE limits the file to this app.
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private void put(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after sees the new value.
        pref.edit().putString(key, value).apply();
    }

    private void put(String key, boolean value) {
        // Works like the string overload, with one editor per value.
        pref.edit().putBoolean(key, value).apply();
    }

    /** The stored colour, or the first colour theme's entry of the given array. */
    private String getColor(String key, int defaultArray) {
        // The default is element 0 of the array. It is fetched on every call even when the key is
        // stored, so each default array needs at least one entry or this throws
        // ArrayIndexOutOfBoundsException.
        return pref.getString(key, context.getResources().getStringArray(defaultArray)[0]);
    }

    public boolean getRemoveAds() {
        // Off until setRemoveAds(true) is stored.
        return pref.getBoolean(KEY_REMOVE_ADS, false);
    }

    public void setRemoveAds(boolean removeAds) {
        put(KEY_REMOVE_ADS, removeAds);
    }

    public String getBackgroundColor() {
        // Holds a colour string for the plain colour themes but a drawable name for hot and image
        // themes, as ThemesTest checks, so this value is not always parseable by Color.parseColor.
        return getColor(KEY_BACKGROUND, R.array.background);
    }

    public void setBackgroundColor(String color) {
        put(KEY_BACKGROUND, color);
    }

    public String getForegroundColor() {
        return getColor(KEY_FOREGROUND, R.array.foreground);
    }

    public void setForegroundColor(String color) {
        put(KEY_FOREGROUND, color);
    }

    public String getSpecialKeyForegroundColor() {
        return getColor(KEY_SPECIAL_KEY_FOREGROUND, R.array.special_key_foreground);
    }

    public void setSpecialKeyForegroundColor(String color) {
        put(KEY_SPECIAL_KEY_FOREGROUND, color);
    }

    public String getNormalKeyColor() {
        return getColor(KEY_NORMAL, R.array.key_normal);
    }

    public void setNormalKeyColor(String color) {
        put(KEY_NORMAL, color);
    }

    public String getPressedKeyColor() {
        return getColor(KEY_PRESSED, R.array.key_pressed);
    }

    public void setPressedKeyColor(String color) {
        put(KEY_PRESSED, color);
    }

    public String getSpecialNormalKeyColor() {
        return getColor(KEY_SPECIAL_NORMAL, R.array.special_key_normal);
    }

    public void setSpecialNormalKeyColor(String color) {
        put(KEY_SPECIAL_NORMAL, color);
    }

    public String getSpecialPressedKeyColor() {
        return getColor(KEY_SPECIAL_PRESSED, R.array.special_key_pressed);
    }

    public void setSpecialPressedKeyColor(String color) {
        put(KEY_SPECIAL_PRESSED, color);
    }

    public String getFont() {
        // Default font path when none is stored; the fonts adapter marks the row whose entry
        // equals it.
        return pref.getString(KEY_FONT, "fonts/default.ttf");
    }

    public void setFont(String font) {
        put(KEY_FONT, font);
    }

    public String getSoundName() {
        // Default sound name; the sounds adapter marks the cell whose entry equals it.
        return pref.getString(KEY_SOUND_NAME, "default_sound");
    }

    public void setSoundName(String soundName) {
        put(KEY_SOUND_NAME, soundName);
    }

    public boolean isAutoCapitalize() {
        // Every boolean option reads false until its setter stores true.
        return pref.getBoolean(KEY_AUTO_CAPITALIZE, false);
    }

    public void setAutoCapitalize(boolean autoCapitalize) {
        put(KEY_AUTO_CAPITALIZE, autoCapitalize);
    }

    public boolean isSuggestionEnabled() {
        return pref.getBoolean(KEY_SUGGESTION, false);
    }

    public void setSuggestion(boolean suggestion) {
        put(KEY_SUGGESTION, suggestion);
    }

    public boolean isSpeechToText() {
        return pref.getBoolean(KEY_SPEECH_TO_TEXT, false);
    }

    public void setSpeechToText(boolean speechToText) {
        put(KEY_SPEECH_TO_TEXT, speechToText);
    }

    public boolean getVibration() {
        return pref.getBoolean(KEY_VIBRATION, false);
    }

    public void setVibration(boolean vibration) {
        put(KEY_VIBRATION, vibration);
    }

    public boolean getPopup() {
        return pref.getBoolean(KEY_POPUP, false);
    }

    public void setPopup(boolean popup) {
        put(KEY_POPUP, popup);
    }

    public boolean getSound() {
        return pref.getBoolean(KEY_SOUND, false);
    }

    public void setSound(boolean sound) {
        put(KEY_SOUND, sound);
    }
}
