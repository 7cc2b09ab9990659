/*
 * Displays the static policy layout; the fragment adds nothing beyond inflating it.
 */
package com.code.zawgyi.keyboard.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.code.zawgyi.keyboard.R;

public class PolicyFragment extends Fragment {
    View view;

    /**
     * Marks the method as needing API 18 (Jelly Bean MR2) or newer.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.policy_layout, container, false);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
