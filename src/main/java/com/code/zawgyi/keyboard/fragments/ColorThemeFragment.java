/*
 * Lets the user pick a keyboard color theme from a grid of swatches and shows it on a preview
 * keyboard that does not type. Seven parallel string arrays loaded from resources describe the
 * themes. A tap at grid position N copies entry N of every array into SessionManager, slides the
 * preview panel up, redraws its keys and paints its container with the stored background color.
 * When ads are not removed, an interstitial is loaded up front, reloaded after each close or show,
 * and offered on every second tap. The close button slides the preview panel back down.
 */
package com.code.zawgyi.keyboard.fragments;

import android.graphics.Color;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.keyboard.LatinKeyboard;
import com.android.keyboard.LatinKeyboardView;
import com.code.zawgyi.keyboard.R;
import com.code.zawgyi.keyboard.adapter.ColorThemesAdapter;
import com.code.zawgyi.keyboard.utils.Constants;
import com.code.zawgyi.keyboard.utils.SessionManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;

public class ColorThemeFragment extends Fragment {
    View view;
    ImageView btn_close, btn_gift;
    SessionManager sessionManager;
    private LatinKeyboardView latinKeyboardView;
    RelativeLayout rl_parent,parent_keyboard;
    LinearLayout ll_keyboard;

    /**
     * Created in onCreateView only when ads are not removed, so it stays null otherwise; every use
     * sits behind a getRemoveAds check.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Counts grid taps since the last shown ad; it is reset to 0 only when an ad is actually
     * shown.
     */
    private int adCount = 0;
    Integer[] images;
    /**
     * These seven lists are parallel: index N of each holds one part of theme N. Each one needs an
     * entry for every position the grid can report, or get() throws IndexOutOfBoundsException.
     */
    private ArrayList<String> keyboardColorThemes;
    private ArrayList<String> keyTextColor;
    private ArrayList<String> key_normal;
    private ArrayList<String> key_pressed;
    private ArrayList<String> special_key_normal;
    private ArrayList<String> special_key_pressed;
    private ArrayList<String> specialkeyTextColor;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.themes_layout, container, false);
        sessionManager = new SessionManager(getContext());
        // Writes 1 to the shared Constants.viewFlag, where HotThemeFragment writes 2, so the value
        // records which of the two last built its view.
        Constants.viewFlag = 1;

        if (!sessionManager.getRemoveAds()) {
            // Create the InterstitialAd and set it up.
            mInterstitialAd = new InterstitialAd(getContext());
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_id));
            // Loading the next ad as soon as one is dismissed keeps one ready for the next
            // eligible tap.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    requestNewInterstitial();
                }
            });
            requestNewInterstitial();
        }


        images = new Integer[]{R.drawable.color_1, R.drawable.color_2,
                R.drawable.color_3, R.drawable.color_4,
                R.drawable.color_5, R.drawable.color_6,
                R.drawable.color_7, R.drawable.color_8,
                R.drawable.color_9, R.drawable.color_10,
                R.drawable.color_11, R.drawable.color_12,
                R.drawable.color_13, R.drawable.color_14,
                R.drawable.color_15, R.drawable.color_16,
                R.drawable.color_17, R.drawable.color_18,
                R.drawable.color_19, R.drawable.color_20,
                R.drawable.color_21};

        keyboardColorThemes = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.background)));
        keyTextColor = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.foreground)));
        specialkeyTextColor = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.special_key_foreground)));
        key_normal = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.key_normal)));
        key_pressed = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.key_pressed)));
        special_key_normal = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.special_key_normal)));
        special_key_pressed = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.special_key_pressed)));

        GridView colorPalette = view.findViewById(R.id.color_palette);
        // The adapter gets the background and text colors plus the 21 swatches; it is final so the
        // click listener can rebind it.
        final ColorThemesAdapter colorThemesAdapter = new ColorThemesAdapter(getContext(), keyboardColorThemes, images,keyTextColor);
        colorPalette.setAdapter(colorThemesAdapter);

        rl_parent = view.findViewById(R.id.rl_parent);
        latinKeyboardView = view.findViewById(R.id.keyboard);
        parent_keyboard = view.findViewById(R.id.parent_keyboard);
        ll_keyboard = view.findViewById(R.id.ll_keyboard);
        btn_close = view.findViewById(R.id.btn_close);
        btn_gift = view.findViewById(R.id.btn_gift);



        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        btn_gift.startAnimation(anim);


        latinKeyboardView.setPreviewEnabled(false); // NOTE  Do not show the preview balloons

        // The preview uses the qwerty layout, and every listener callback below is empty, so
        // pressing keys in the preview does nothing.
        LatinKeyboard qwertyKeyboard = new LatinKeyboard(getActivity(), R.xml.qwerty, R.integer.keyboard_normal);
        latinKeyboardView.setKeyboard(qwertyKeyboard);
        latinKeyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onPress(int primaryCode) {

            }

            @Override
            public void onRelease(int primaryCode) {

            }

            @Override
            public void onKey(int primaryCode, int[] keyCodes) {

            }

            @Override
            public void onText(CharSequence text) {

            }

            @Override
            public void swipeLeft() {

            }

            @Override
            public void swipeRight() {

            }

            @Override
            public void swipeDown() {

            }

            @Override
            public void swipeUp() {

            }
        });


        colorPalette.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView <?> parent, View view, final int position, long id) {

                // Ad pacing: tap 1 makes adCount 1 and nothing shows; tap 2 makes it 2, and if an
                // ad has loaded it is shown, a new one is requested and the count goes back to 0.
                // If none has loaded, the count keeps rising and the next even count (4, 6, ...)
                // tries again.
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

                // The stores must come first, because the container background set below is read
                // back from SessionManager rather than from the list.
                sessionManager.setBackgroundColor(keyboardColorThemes.get(position));
                sessionManager.setForegroundColor(keyTextColor.get(position));
                sessionManager.setSpecialKeyForegroundColor(specialkeyTextColor.get(position));
                sessionManager.setNormalKeyColor(key_normal.get(position));
                sessionManager.setPressedKeyColor(key_pressed.get(position));
                sessionManager.setSpecialNormalKeyColor(special_key_normal.get(position));
                sessionManager.setSpecialPressedKeyColor(special_key_pressed.get(position));
                // Shows the preview panel by sliding it up, then forces every preview key to be
                // redrawn.
                slideUp(parent_keyboard);
                latinKeyboardView.invalidateAllKeys();
                // Color.parseColor accepts strings such as #RRGGBB or #AARRGGBB and throws
                // IllegalArgumentException on anything else, so this background array must hold
                // color strings.
                ll_keyboard.setBackgroundColor(Color.parseColor(sessionManager.getBackgroundColor()));
                colorThemesAdapter.notifyDataSetChanged();
            }
        });

        // Closing only hides the preview panel; the stored theme stays as chosen.
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideDown(parent_keyboard);
            }
        });
        return view;
    }

    /**
     * Builds a default AdRequest and starts loading; it is only reached when mInterstitialAd was
     * created.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Makes the view visible first, then animates it from one view height below its place back
     * into place over 500 ms. fillAfter is false, so the view ends at its layout position. For a
     * 300 px tall view the start offset is 300 px; if the view has not been laid out yet,
     * getHeight() is 0 and nothing visibly moves.
     */
    public void slideUp(View view){
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(0,0,view.getHeight(),0);
        animate.setDuration(500);
        animate.setFillAfter(false);
        view.startAnimation(animate);
    }
    // slide the view from its current position to below itself
    public void slideDown(View view){
        // Moves from offset 0 down by the view's own height over 500 ms; the view is set GONE
        // right after the animation starts.
        TranslateAnimation animate = new TranslateAnimation(0,0,0,view.getHeight());
        animate.setDuration(500);
        animate.setFillAfter(false);
        view.startAnimation(animate);
        view.setVisibility(View.GONE);
    }


}
