/*
 * Holds a promotion base URL, a name-to-value map for promotional ads and a per-context session
 * manager. The package-private constructor limits creation to the utils package.
 */
package com.code.zawgyi.keyboard.utils;

import android.content.Context;

import com.android.volley.RequestQueue;

import java.util.HashMap;

public class Promotions {
    public static String baseUrl = "http://apps.promo-host.example/";

    private SessionManager sessionManager;
    private RequestQueue mRequestQueue;
    private Context mContext;
    HashMap<String, String> promotionalAds = new HashMap<>();
    public static String appPackageName = "";

    Promotions(Context context) {
        mContext = context;
        sessionManager = new SessionManager(mContext);
    }

}
