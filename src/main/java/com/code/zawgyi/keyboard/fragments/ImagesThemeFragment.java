/*
 * Shows a grid of image keyboard themes beside a preview keyboard, and saves the tapped theme into
 * SessionManager. onCreateView builds everything. It loads seven parallel string arrays from
 * resources and gives the background names, drawable ids and key text colors to
 * ImagesThemesAdapter. The grid click then stores all seven values for the tapped position, slides
 * the preview panel up, redraws its keys and sets its background from the stored name. Unless ads
 * were removed, an interstitial is preloaded and shown on every second theme tap.
 */
package com.code.zawgyi.keyboard.fragments;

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
import com.code.zawgyi.keyboard.adapter.ImagesThemesAdapter;
import com.code.zawgyi.keyboard.utils.Constants;
import com.code.zawgyi.keyboard.utils.SessionManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;

public class ImagesThemeFragment extends Fragment {
    private LatinKeyboardView latinKeyboardView;
    ImageView btn_close, btn_gift;
    View view;
    RelativeLayout parent_keyboard;
    LinearLayout ll_keyboard;
    SessionManager sessionManager;
    /**
     * Thumbnail drawable ids for the grid; index i here lines up with index i of each theme string
     * list below.
     */
    Integer[] images;
    String[] images_names;

    private InterstitialAd mInterstitialAd;
    /**
     * Counts theme taps since the last interstitial was actually shown.
     */
    private int adCount = 0;

    /**
     * Seven parallel lists, all read with the same grid position. Each backing resource array
     * needs at least as many entries as the grid has items, or get(position) throws
     * IndexOutOfBoundsException.
     */
    private ArrayList<String> keyboardColorThemes, keyTextColor, key_normal, key_pressed,
            specialkeyTextColor, special_key_normal, special_key_pressed;

    RelativeLayout rl_parent;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.themes_layout, container, false);

        sessionManager = new SessionManager(getContext());

        // Written on every view creation, so this shared static flag holds the value of whichever
        // screen built its view most recently.
        Constants.viewFlag = 2;

        // The interstitial is created only when ads are not removed; otherwise mInterstitialAd
        // stays null. The click handler rechecks getRemoveAds before touching it.
        if (!sessionManager.getRemoveAds()) {
            mInterstitialAd = new InterstitialAd(getContext());
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_id));
            // Reloads as soon as an ad is closed, so the next one can be ready by the next
            // even-numbered tap.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    requestNewInterstitial();
                }
            });
            requestNewInterstitial();
        }


        images = new Integer[]
                {
                        R.drawable.keyboard_bg1,
                        R.drawable.keyboard_bg2,
                        R.drawable.keyboard_bg3,
                        R.drawable.keyboard_bg4,
                        R.drawable.keyboard_bg9,
                        R.drawable.keyboard_bg12,
                        R.drawable.keyboard_bg13,
                        R.drawable.keyboard_bg14,
                        R.drawable.keyboard_bg16,
                        R.drawable.keyboard_bg17,
                        R.drawable.keyboard_bg18,
                        R.drawable.keyboard_bg19,
                        R.drawable.keyboard_bg20,
                        R.drawable.keyboard_bg21,
                        R.drawable.keyboard_bg22,
                        R.drawable.keyboard_bg23,
                        R.drawable.keyboard_bg24,
                        R.drawable.keyboard_bg25,
                        R.drawable.keyboard_bg26,
                        R.drawable.keyboard_bg27
                };


        // Each resource array is copied into an ArrayList so the click handler can index it by
        // grid position.
        keyboardColorThemes = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.image_theme_background)));
        keyTextColor = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.image_theme_foreground)));
        specialkeyTextColor = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.image_theme_special_key_foreground)));
        key_normal = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.image_theme_key_normal)));
        key_pressed = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.image_theme_key_pressed)));
        special_key_normal = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.image_theme_special_key_normal)));
        special_key_pressed = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.image_theme_special_key_pressed)));


        GridView colorPalette = view.findViewById(R.id.color_palette);
        rl_parent = view.findViewById(R.id.rl_parent);
        latinKeyboardView = view.findViewById(R.id.keyboard);

        parent_keyboard = view.findViewById(R.id.parent_keyboard);
        ll_keyboard = view.findViewById(R.id.ll_keyboard);
        btn_close = view.findViewById(R.id.btn_close);
        btn_gift = view.findViewById(R.id.btn_gift);
        // load the animation
        Animation animShake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);

// apply it to a view
        btn_gift.startAnimation(animShake);

        // Key previews are off, and every listener callback below is empty. Keys on this keyboard
        // therefore produce no input; it only displays the chosen theme.
        latinKeyboardView.setPreviewEnabled(false);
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

        // The adapter gets the background names, thumbnails and key text colors, index-aligned
        // with the lists the click handler reads.
        final ImagesThemesAdapter imagesThemesAdapter = new ImagesThemesAdapter(getContext(), keyboardColorThemes, images, keyTextColor);
        colorPalette.setAdapter(imagesThemesAdapter);


        colorPalette.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Trace: tap 1 makes the count 1 (odd), so nothing happens. Tap 2 makes it 2; if
                // an ad is loaded it is shown and the count resets to 0. If no ad is loaded, the
                // count keeps climbing (3, 4, …) and the next attempt comes at 4.
                adCount++;
                if (!sessionManager.getRemoveAds() && adCount % 2 == 0) {

                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        requestNewInterstitial();
                        adCount = 0;
                    }
                }

                // All seven values come from the same position, so a theme's background, key
                // colors and text colors are always saved together.
                sessionManager.setBackgroundColor(keyboardColorThemes.get(position));
                sessionManager.setForegroundColor(keyTextColor.get(position));
                sessionManager.setSpecialKeyForegroundColor(specialkeyTextColor.get(position));
                sessionManager.setNormalKeyColor(key_normal.get(position));
                sessionManager.setPressedKeyColor(key_pressed.get(position));
                sessionManager.setSpecialNormalKeyColor(special_key_normal.get(position));
                sessionManager.setSpecialPressedKeyColor(special_key_pressed.get(position));
                // Rebinds the grid's items after the stored theme has changed.
                imagesThemesAdapter.notifyDataSetChanged();

                // The preview panel becomes visible on the first theme tap; btn_close hides it
                // again.
                slideUp(parent_keyboard);

                // Forces every preview key to redraw after the new colors have been stored.
                latinKeyboardView.invalidateAllKeys();

                // The stored background value is used as a drawable resource name. It is resolved
                // at runtime with getIdentifier in this app's package.
                String keyboardBg = sessionManager.getBackgroundColor();

                int keyboardBgId = getResources().getIdentifier(keyboardBg, "drawable", getActivity().getPackageName());
                ll_keyboard.setBackgroundResource(keyboardBgId);
                // mutate() gives this view its own drawable state, so changing the alpha does not
                // affect other users of the same drawable. An alpha of 87 out of 255 leaves the
                // background about one third opaque.
                ll_keyboard.getBackground().mutate().setAlpha(87);

            }
        });

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideDown(parent_keyboard);
            }
        });
        return view;
    }

    /**
     * Starts loading a default ad request; isLoaded() stays false until the load finishes.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }


    /**
     * Makes the view visible first, then animates it from one view-height below up to its laid-out
     * position over 500 ms. With fillAfter false it ends at its normal layout position. If the
     * view has not been measured yet, getHeight() is 0 and no movement is seen.
     */
    public void slideUp(View view) {
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(0, 0, view.getHeight(), 0);
        animate.setDuration(500);
        animate.setFillAfter(false);
        view.startAnimation(animate);
    }

    // slide the view from its current position to below itself
    public void slideDown(View view) {
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, view.getHeight());
        animate.setDuration(500);
        animate.setFillAfter(false);
        view.startAnimation(animate);
        // Visibility becomes GONE right after the animation starts rather than when it ends.
        view.setVisibility(View.GONE);
    }
}
