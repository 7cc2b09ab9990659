/*
 * Backs the sound grid from two parallel arrays. sounds gives the count and the value matched
 * against SessionManager's stored sound name, while sound_names gives each cell's shown text.
 */
package com.code.zawgyi.keyboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.code.zawgyi.keyboard.R;
import com.code.zawgyi.keyboard.utils.SessionManager;

/**
 * One cell per key sound with its name; the cell of the stored sound is marked.
 */
public class SoundsAdapter extends BaseAdapter {
    private Context context;
    private String[] sound_names;
    private String[] sounds;
    private SessionManager sessionManager;

    public SoundsAdapter(Context context, String[] sound_names, String[] sounds) {
        this.context = context;
        this.sound_names = sound_names;
        this.sounds = sounds;
        sessionManager = new SessionManager(context);
    }

    @Override
    public int getCount() {
        // sound_names must be at least as long as sounds, since getView indexes both by position.
        return sounds.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the sounds entry, the string compared with the stored name.
        return sounds[position];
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
        ((TextView) convertView.findViewById(R.id.name)).setText(sound_names[position]);
        // This is read on every bind, so the mark follows the stored name once the grid is
        // redrawn; with no match, no cell is marked.
        boolean stored = sounds[position].equals(sessionManager.getSoundName());
        convertView.findViewById(R.id.selected).setVisibility(stored ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
