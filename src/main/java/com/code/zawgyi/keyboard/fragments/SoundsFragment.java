/*
 * Shows a grid of key-press sounds; each tap stores the chosen sound name in the session and plays
 * the matching raw resource once. Unless ads are removed, an interstitial ad loads when the view
 * is created and reloads after each close. It is shown on every tenth tap if one is ready.
 */
package com.code.zawgyi.keyboard.fragments;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.code.zawgyi.keyboard.R;
import com.code.zawgyi.keyboard.adapter.SoundsAdapter;
import com.code.zawgyi.keyboard.utils.SessionManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SoundsFragment extends Fragment {
    View view;
    RelativeLayout rl_parent;
    private InterstitialAd mInterstitialAd;
    SessionManager sessionManager;
    String[] sounds;
    String[] sound_names;
    private int adCount = 0;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The grid layout is shared with the themes screen, so the rl_parent and color_palette IDs
        // come from that layout.
        view = inflater.inflate(R.layout.themes_layout,container,false);
        sessionManager = new SessionManager(getContext());


        if(!sessionManager.getRemoveAds()) {
            // Load InterstitialAd ads
            mInterstitialAd = new InterstitialAd(getContext());
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_id));
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Loads a new ad once the shown one closes, so a later tenth tap has one
                    // ready.
                    requestNewInterstitial();
                }
            });

            requestNewInterstitial();
        }

        // Parallel arrays: the sound at index i is shown under the name at index i. Each sound
        // must be the name of a raw resource, because playback looks it up by name.
        sounds = new String[]{"default_sound", "tick", "water", "water2", "piano" ,"key_drop" ,"switch_btn"};
        sound_names = new String[]{"Default", "Tick", "Wood", "Water Drop", "Piano Button", "Key Drop", "Switch"};
        rl_parent = view.findViewById(R.id.rl_parent);
        GridView colorPalette = view.findViewById(R.id.color_palette);
        final SoundsAdapter soundsAdapter = new SoundsAdapter(getContext(),sound_names,sounds);
        colorPalette.setAdapter(soundsAdapter);
        colorPalette.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The counter only resets inside the ad branch, so with ads removed it keeps
                // growing and is never used.
                adCount++;
                if(!sessionManager.getRemoveAds()) {
                    // Show InterstitialAd ads
                    if (adCount%10 == 0) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }

                        // Resets even when no ad was loaded, so a missed ad waits another ten taps
                        // instead of showing on the next tap.
                        adCount = 0;

                    }
                }
                soundsAdapter.notifyDataSetChanged();
                sessionManager.setSoundName(sounds[position]);
                // Reads the name back from the session and turns it into a raw resource ID in the
                // app's own package.
                int resID=getResources().getIdentifier(sessionManager.getSoundName(), "raw", getActivity().getPackageName());
                // A new player is created for each tap, so quick taps can overlap.
                MediaPlayer  mp  =MediaPlayer.create(getActivity(), resID);
                mp.start();
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Frees each player's native resources once its sound has finished.
                        mp.release();

                    }
                });
            }
        });

        return view;

    }

    /**
     * Assumes mInterstitialAd exists; it is only called when ads are not removed.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);
    }
}
