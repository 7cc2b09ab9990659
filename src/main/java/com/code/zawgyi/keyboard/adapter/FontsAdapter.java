/*
 * Backs a font list from three parallel arrays. fonts gives the count and each row's typeface, and
 * fonts_names gives the shown text. fonts_list holds the value compared with the font stored in
 * SessionManager to place the mark.
 */
package com.code.zawgyi.keyboard.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.code.zawgyi.keyboard.R;
import com.code.zawgyi.keyboard.utils.SessionManager;

/**
 * One row per font, its name shown in its own typeface; the row of the stored font is marked.
 */
public class FontsAdapter extends BaseAdapter {
    private String[] fonts_list;
    private String[] fonts_names;
    private Typeface[] fonts;
    private Context context;
    private SessionManager sessionManager;

    public FontsAdapter(String[] fonts_list, String[] fonts_names, Typeface[] fonts, Context context) {
        this.fonts_list = fonts_list;
        this.fonts_names = fonts_names;
        this.fonts = fonts;
        this.context = context;
        sessionManager = new SessionManager(context);
    }

    @Override
    public int getCount() {
        // Row count follows the Typeface array, so fonts_list and fonts_names must be at least as
        // long.
        return fonts.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the fonts_list entry, the same string that is compared with the stored font.
        return fonts_list[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_name, parent, false);
        }
        TextView name = convertView.findViewById(R.id.name);
        name.setText(fonts_names[position]);
        name.setTypeface(fonts[position]);
        // When no entry equals the stored font, every row's mark stays invisible.
        boolean stored = fonts_list[position].equals(sessionManager.getFont());
        convertView.findViewById(R.id.selected).setVisibility(stored ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
