/*
 * Offers image-based keyboard themes in a grid and shows the choice on a preview keyboard that
 * does not type. It works like the color theme screen, except that each theme's background entry
 * is a drawable resource name. A tap at position N stores entry N of seven parallel resource
 * arrays in SessionManager, rebinds the grid, slides the preview up and redraws its keys. It then
 * looks up the background drawable by name and sets it on the keyboard container. Interstitial ads
 * are loaded when ads are not removed and tried on every second tap. The close button slides the
 * preview back down.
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

public class HotThemeFragment extends Fragment {
    View view;
    ImageView btn_close, btn_gift;
    SessionManager sessionManager;
    private LatinKeyboardView latinKeyboardView;
    RelativeLayout rl_parent,parent_keyboard;
    LinearLayout ll_keyboard;

    /**
     * Eight sample images, passed to ImagesThemesAdapter along with the background and text lists.
     */
    Integer[] images;
    String[] images_names;
    /**
     * Parallel lists: index N of each holds one part of hot theme N. Each one needs an entry for
     * every grid position, or get() throws IndexOutOfBoundsException.
     */
    private ArrayList<String> keyboardColorThemes;
    private ArrayList<String> keyTextColor;
    private ArrayList<String> key_normal;
    private ArrayList<String> key_pressed;
    private ArrayList<String> special_key_normal;
    private ArrayList<String> special_key_pressed;
    private ArrayList<String> specialkeyTextColor;

    /**
     * Created only when ads are not removed; it stays null otherwise, and every use sits behind a
     * getRemoveAds check.
     */
    private InterstitialAd mInterstitialAd;
    private int adCount = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.themes_layout, container, false);
        sessionManager = new SessionManager(getContext());
        // Writes 2 to the shared Constants.viewFlag, where ColorThemeFragment writes 1.
        Constants.viewFlag = 2;

        if (!sessionManager.getRemoveAds()) {
            // Create the InterstitialAd and set it up.
            mInterstitialAd = new InterstitialAd(getContext());
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_id));
            // Requests the next ad when one is closed, so another can be ready for the next
            // eligible tap.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    requestNewInterstitial();
                }
            });
            requestNewInterstitial();
        }

        images = new Integer[]{R.drawable.hot_sample1,R.drawable.hot_sample2,R.drawable.hot_sample3,
                R.drawable.hot_sample4,R.drawable.hot_sample5,R.drawable.hot_sample6,R.drawable.hot_sample7,R.drawable.hot_sample8};

        rl_parent = view.findViewById(R.id.rl_parent);
        // These arrays come from the hot_theme_ resources; the background array here is read as
        // drawable names rather than as colors.
        keyboardColorThemes = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.hot_theme_background)));
        keyTextColor = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.hot_theme_foreground)));
        specialkeyTextColor = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.hot_theme_special_key_foreground)));
        key_normal = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.hot_theme_key_normal)));
        key_pressed = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.hot_theme_key_pressed)));
        special_key_normal = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.hot_theme_special_key_normal)));
        special_key_pressed = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.hot_theme_special_key_pressed)));

        GridView colorPalette = view.findViewById(R.id.color_palette);

        rl_parent = view.findViewById(R.id.rl_parent);
        latinKeyboardView = view.findViewById(R.id.keyboard);
        parent_keyboard = view.findViewById(R.id.parent_keyboard);
        ll_keyboard = view.findViewById(R.id.ll_keyboard);
        btn_close = view.findViewById(R.id.btn_close);

        btn_gift = view.findViewById(R.id.btn_gift);

        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        btn_gift.startAnimation(anim);

        latinKeyboardView.setPreviewEnabled(false); // NOTE  Do not show the preview balloons

        // The preview keyboard uses the qwerty layout, and each listener callback below is empty,
        // so keys in the preview do nothing.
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

        // Final so that the click listener can call notifyDataSetChanged on it.
        final ImagesThemesAdapter imagesThemesAdapter = new ImagesThemesAdapter(getContext(), keyboardColorThemes, images,keyTextColor);
        colorPalette.setAdapter(imagesThemesAdapter);
        colorPalette.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView <?> parent, View view, final int position, long id) {

                // Tap 1 sets adCount to 1 and shows nothing. Tap 2 sets it to 2 and, if an ad is
                // loaded, shows it, requests another and resets the count to 0. Without a loaded
                // ad the count keeps growing, and counts 4, 6 and so on try again.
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

                // All seven values are stored before the background name is read back from
                // SessionManager below.
                sessionManager.setBackgroundColor(keyboardColorThemes.get(position));
                sessionManager.setForegroundColor(keyTextColor.get(position));
                sessionManager.setSpecialKeyForegroundColor(specialkeyTextColor.get(position));
                sessionManager.setNormalKeyColor(key_normal.get(position));
                sessionManager.setPressedKeyColor(key_pressed.get(position));
                sessionManager.setSpecialNormalKeyColor(special_key_normal.get(position));
                sessionManager.setSpecialPressedKeyColor(special_key_pressed.get(position));
                imagesThemesAdapter.notifyDataSetChanged();
                // Slides the preview panel up, then forces every preview key to be redrawn.
                slideUp(parent_keyboard);
                latinKeyboardView.invalidateAllKeys();
                // the stored background is the name of a drawable resource
                String keyboardBg = sessionManager.getBackgroundColor();
                // getIdentifier looks the name up among this package's drawables and returns 0
                // when no drawable has that name; setBackgroundResource(0) then clears the
                // container's background.
                int keyboardBgId =getResources().getIdentifier(keyboardBg, "drawable", getActivity().getPackageName());
                ll_keyboard.setBackgroundResource(keyboardBgId);
            }
        });
        // Closing only hides the preview; the stored theme is kept.
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideDown(parent_keyboard);
            }
        });

        return view;
    }

    /**
     * Builds a default AdRequest; it is only reached when mInterstitialAd was created.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Makes the view visible first, then moves it from one view height below back into place over
     * 500 ms. fillAfter is false, so the view ends at its layout position. A 400 px panel starts
     * 400 px low; a view that has not been laid out has height 0 and does not visibly move.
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
        // Animates from offset 0 down by the view's height over 500 ms, and the view is set GONE
        // right after the animation starts.
        TranslateAnimation animate = new TranslateAnimation(0,0,0,view.getHeight());
        animate.setDuration(500);
        animate.setFillAfter(false);
        view.startAnimation(animate);
        view.setVisibility(View.GONE);
    }


}
