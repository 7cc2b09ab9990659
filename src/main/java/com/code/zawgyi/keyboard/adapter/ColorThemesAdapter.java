/*
 * Backs a grid of theme cells from three parallel lists indexed by position. images sets the count
 * and the shown picture, and textColors tints the sample text. backgrounds decides which single
 * cell carries the selection mark, by matching the background stored in SessionManager.
 */
package com.code.zawgyi.keyboard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.zawgyi.keyboard.R;
import com.code.zawgyi.keyboard.utils.SessionManager;

import java.util.ArrayList;

/**
 * Theme grid: each cell shows its image with a sample in that theme's key text colour, and the cell
 * whose background is the stored one is marked.
 */
public class ColorThemesAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> backgrounds;
    private Integer[] images;
    private ArrayList<String> textColors;
    private SessionManager sessionManager;

    public ColorThemesAdapter(Context context, ArrayList<String> backgrounds, Integer[] images, ArrayList<String> textColors) {
        this.context = context;
        this.backgrounds = backgrounds;
        this.images = images;
        this.textColors = textColors;
        sessionManager = new SessionManager(context);
    }

    @Override
    public int getCount() {
        // The count comes from images alone, so backgrounds and textColors need at least as many
        // entries, or getView throws IndexOutOfBoundsException.
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the image's drawable resource id.
        return images[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps its previous picture, colour and mark, so all three are set again
        // below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_theme, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.image)).setImageResource(images[position]);
        ((TextView) convertView.findViewById(R.id.sample)).setTextColor(Color.parseColor(textColors.get(position)));
        // The stored background is read on each bind, so after it changes, a refresh of the grid
        // moves the mark to the new cell.
        boolean stored = backgrounds.get(position).equals(sessionManager.getBackgroundColor());
        convertView.findViewById(R.id.selected).setVisibility(stored ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
