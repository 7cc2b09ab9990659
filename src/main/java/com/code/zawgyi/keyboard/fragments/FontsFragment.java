/*
 * Lists the keyboard fonts the user can choose, each shown with a preview, and stores the chosen
 * font's asset path in SessionManager. Display names, loaded Typefaces and asset paths sit in
 * three arrays that are passed to FontsAdapter. A tap at position N stores fonts_list[N] and
 * rebinds the list. Interstitial ads follow the same pacing as the theme grids: they are loaded
 * when ads are not removed and offered on every second tap once one is ready.
 */
package com.code.zawgyi.keyboard.fragments;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.code.zawgyi.keyboard.R;
import com.code.zawgyi.keyboard.adapter.FontsAdapter;
import com.code.zawgyi.keyboard.utils.SessionManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class FontsFragment extends Fragment {
    View view;
    ListView listView;
    String[] fonts_names;
    Typeface[] fonts;
    String[] fonts_list;
    /**
     * Exists only when ads are not removed; every use is guarded by a getRemoveAds check or
     * reached from code that is.
     */
    private InterstitialAd mInterstitialAd;
    private int adCount = 0;
    SessionManager sessionManager;
    /**
     * The method is marked as needing API level 18 (Jelly Bean MR2).
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fonts_fragment, container, false);
        sessionManager = new SessionManager(getContext());
        if (!sessionManager.getRemoveAds()) {
            // Create the InterstitialAd and set it up.
            mInterstitialAd = new InterstitialAd(getContext());
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_id));
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    requestNewInterstitial();
                }
            });
            requestNewInterstitial();
        }

        listView = view.findViewById(R.id.list);
        // There are twelve display names, while fonts and fonts_list below hold eight entries
        // each, at matching indexes.
        fonts_names = new String[]{"Default", "You Murderer", "Price Down", "Feast of Flesh Regular", "fighting spirit", "Rounded Text", "Dot Trail", "Skinny Drip", "Font 8", "Font 9", "Font 10", "Font 11"};
        // Each Typeface is read from the app's assets when the view is created; index N here loads
        // the same file as fonts_list[N].
        fonts = new Typeface[]{
                Typeface.createFromAsset(getContext().getAssets(), "fonts/default.ttf"),
                Typeface.createFromAsset(getContext().getAssets(), "fonts/youmurdererbb.ttf"),
                Typeface.createFromAsset(getContext().getAssets(), "fonts/pricedown.ttf"),
                Typeface.createFromAsset(getContext().getAssets(), "fonts/fofbb_reg.otf"),
                Typeface.createFromAsset(getContext().getAssets(), "fonts/fighting_spirit.ttf"),
                Typeface.createFromAsset(getContext().getAssets(), "fonts/rount_text.ttf"),
                Typeface.createFromAsset(getContext().getAssets(), "fonts/dot_trail.ttf"),
                Typeface.createFromAsset(getContext().getAssets(), "fonts/skinny_drip.ttf")
        };

        fonts_list = new String[]{"fonts/default.ttf", "fonts/youmurdererbb.ttf", "fonts/pricedown.ttf", "fonts/fofbb_reg.otf", "fonts/fighting_spirit.ttf", "fonts/rount_text.ttf", "fonts/dot_trail.ttf", "fonts/skinny_drip.ttf"};
        final FontsAdapter fontsAdapter = new FontsAdapter(fonts_list, fonts_names, fonts, getContext());
        listView.setAdapter(fontsAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An ad is tried on taps 2, 4, 6 and so on, and the counter resets to 0 only after
                // one is shown.
                adCount++;
                if (!sessionManager.getRemoveAds()) {
                    if (adCount % 2 ==0){
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            requestNewInterstitial();
                            adCount = 0;
                        }
                    }
                }

                // Stores the asset path, not the display name; position indexes fonts_list, so it
                // must be below its 8 entries.
                sessionManager.setFont(fonts_list[position]);
                // Rebinds the rows after the choice is stored.
                fontsAdapter.notifyDataSetChanged();
            }
        });

        return view;
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
}
