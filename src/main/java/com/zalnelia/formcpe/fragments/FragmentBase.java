/*
 * Base fragment that keeps the inflated root view and the host activity, and shares the Constants
 * and ConstantsAnalytics interfaces with its subclasses.
 */
package com.zalnelia.formcpe.fragments;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.zalnelia.formcpe.interfaces.Constants;
import com.zalnelia.formcpe.interfaces.ConstantsAnalytics;

public abstract class FragmentBase extends Fragment implements Constants, ConstantsAnalytics {

    protected View view;
    protected AppCompatActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity, or this cast throws.
        activity = (AppCompatActivity) context;
    }

}
