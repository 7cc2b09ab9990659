/*
 * Exercises the settings screen: the six option rows toggle stored booleans and their check icons,
 * the voice row needs RECORD_AUDIO, the change-keyboard row opens the input method picker, and
 * remove-ads goes through a purchase. Two shadows replace the picker and the billing purchase with
 * recorders. Reflection reads the screen's interstitial field to tell whether ads are set up.
 */
package com.code.zawgyi.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.code.zawgyi.keyboard.fragments.SettingFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SettingsTest extends ScreenTest {
    /**
     * Product id the remove-ads click must ask for, which onProductPurchased is later given.
     */
    private static final String ITEM_SKU = "com.code.zawgyi.keyboard.ads.remove";
    /**
     * Pairs of clickable row id and check icon id, in the same order as stored() returns the
     * values.
     */
    private static final int[][] OPTIONS = {{R.id.rl_auto_capitalize, R.id.checkbox_auto_capitalize},
            {R.id.rl_suggestions, R.id.checkbox_suggestions}, {R.id.rl_voice, R.id.checkbox_voice},
            {R.id.rl_vibrate, R.id.checkbox_vibrate}, {R.id.rl_popup, R.id.checkbox_popup}, {R.id.rl_sound, R.id.checkbox_sound}};

    /** Records the picker instead of showing it. */
    @Implements(InputMethodManager.class)
    public static class RecordingInputMethodManager extends ShadowInputMethodManager {
        /**
         * Static, so the test using it resets it to zero first.
         */
        static int pickerShown;

        @Implementation
        protected void showInputMethodPicker() {
            pickerShown++;
        }
    }

    /** Records what is bought; with no store, nothing is paid. */
    @Implements(BillingProcessor.class)
    public static class RecordingBillingProcessor {
        /**
         * Static and shared across tests, so it is cleared at the start of the test that reads it.
         */
        static List<String> asked = new ArrayList<>();

        @Implementation
        public boolean purchase(Activity activity, String productId) {
            asked.add(productId);
            // Returning false without a callback means no purchase completes, so remove_ads stays
            // off until the test calls onProductPurchased itself.
            return false;
        }
    }

    private boolean[] stored() {
        return new boolean[]{session.isAutoCapitalize(), session.isSuggestionEnabled(), session.isSpeechToText(),
                session.getVibration(), session.getPopup(), session.getSound()};
    }

    private static int shownBox(View screen, int checkbox) {
        // Yields the drawable resource the icon was created from, which tells the ticked box from
        // the empty outline.
        return shadowOf(((ImageView) screen.findViewById(checkbox)).getDrawable()).getCreatedFromResId();
    }

    private static Object interstitial(Fragment screen) throws Exception {
        // Reads the private mInterstitialAd field; the tests treat null as no ad set up.
        Field ad = screen.getClass().getDeclaredField("mInterstitialAd");
        ad.setAccessible(true);
        return ad.get(screen);
    }

    @Test
    public void eachOptionTogglesAndIsReadBack() {
        // Granted first so the voice row toggles like the others in the loop.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View screen = open(R.id.btn_settings).getView();
        for (int i = 0; i < OPTIONS.length; i++) {
            screen.findViewById(OPTIONS[i][0]).performClick();
            assertTrue(stored()[i]);
            assertEquals(R.drawable.ic_check_box, shownBox(screen, OPTIONS[i][1]));
            // Even indices are clicked a second time to turn them off again. The loop ends with
            // suggestions, vibrate and sound on and the rest off.
            if (i % 2 == 0) {
                screen.findViewById(OPTIONS[i][0]).performClick();
                assertFalse(stored()[i]);
                assertEquals(R.drawable.ic_check_box_outline, shownBox(screen, OPTIONS[i][1]));
            }
        }
        // Leaving and reopening builds a fresh settings fragment, so its icons must come from the
        // stored values and not from the earlier clicks.
        open(R.id.btn_policy);
        screen = open(R.id.btn_settings).getView();
        for (int i = 0; i < OPTIONS.length; i++) {
            assertEquals(i % 2 == 1, stored()[i]);
            assertEquals(i % 2 == 1 ? R.drawable.ic_check_box : R.drawable.ic_check_box_outline, shownBox(screen, OPTIONS[i][1]));
        }
    }

    @Test
    public void voiceTogglesOnlyOnceRecordAudioIsGranted() {
        // Empties the package's requested permissions before the screen opens, so the first click
        // runs without RECORD_AUDIO granted.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).requestedPermissions = new String[0];
        View screen = open(R.id.btn_settings).getView();
        screen.findViewById(R.id.rl_voice).performClick();
        assertFalse(session.isSpeechToText());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        screen.findViewById(R.id.rl_voice).performClick();
        assertTrue(session.isSpeechToText());
        assertEquals(R.drawable.ic_check_box, shownBox(screen, R.id.checkbox_voice));
    }

    @Test
    @Config(shadows = RecordingInputMethodManager.class)
    public void changeKeyboardOpensThePicker() {
        RecordingInputMethodManager.pickerShown = 0;
        SettingFragment settings = (SettingFragment) open(R.id.btn_settings);
        settings.getView().findViewById(R.id.tv_change_keyboard).performClick();
        assertEquals(1, RecordingInputMethodManager.pickerShown);
        // A default input method in this package counts as enabled; one in another package does
        // not.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, activity.getPackageName() + "/.Ime");
        assertTrue(settings.isInputMethodEnabled());
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "com.android.inputmethod.latin/.LatinIME");
        assertFalse(settings.isInputMethodEnabled());
    }

    @Test
    @Config(shadows = RecordingBillingProcessor.class, instrumentedPackages = "com.anjlab.android.iab.v3")
    public void removeAdsAsksToBuyAndOnlyAPurchaseRemovesThem() throws Exception {
        RecordingBillingProcessor.asked.clear();
        SettingFragment settings = (SettingFragment) open(R.id.btn_settings);
        assertNotNull(interstitial(settings));
        settings.getView().findViewById(R.id.ll_remove_ads).performClick();
        settle();
        assertEquals(Collections.singletonList(ITEM_SKU), RecordingBillingProcessor.asked);
        assertFalse(session.getRemoveAds());

        // Calls the purchase callback directly, as the store would on success.
        settings.onProductPurchased(ITEM_SKU, null);
        assertTrue(session.getRemoveAds());
        assertEquals(View.GONE, open(R.id.btn_settings).getView().findViewById(R.id.ll_remove_ads).getVisibility());
        // Every screen except the policy is expected to skip the interstitial once remove_ads is
        // stored.
        int[] screensWithAds = {R.id.btn_colours, R.id.btn_hot, R.id.btn_images, R.id.btn_fonts, R.id.btn_sounds, R.id.btn_settings};
        for (int button : screensWithAds) {
            assertNull(interstitial(open(button)));
        }
    }
}
