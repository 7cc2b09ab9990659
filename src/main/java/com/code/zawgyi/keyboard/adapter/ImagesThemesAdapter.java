/*
 * Adds nothing to ColorThemesAdapter: cells bind and get marked exactly as there, with each
 * backgrounds entry matched against the stored background.
 */
package com.code.zawgyi.keyboard.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Grid of image themes: a cell shows the theme's image, whose name is the stored background.
 */
public class ImagesThemesAdapter extends ColorThemesAdapter {

    public ImagesThemesAdapter(Context context, ArrayList<String> backgrounds, Integer[] images, ArrayList<String> textColors) {
        super(context, backgrounds, images, textColors);
    }
}
