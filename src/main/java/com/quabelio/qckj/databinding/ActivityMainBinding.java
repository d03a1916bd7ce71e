/*
 * Binding for activity_main. The constructor looks up each view by id once and keeps it in a
 * public final field, so pages reach views without calling findViewById. DataBinderMapperImpl
 * builds this class when asked for that layout. It declares no variables and no observed fields,
 * so every binding hook is a no-op or returns false.
 */
package com.quabelio.qckj.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quabelio.qckj.R;

/**
 * Written by hand as the data-binding compiler would make it for activity_main.
 */
public class ActivityMainBinding extends ViewDataBinding {
    public final RelativeLayout rlWeb;
    public final RelativeLayout rlKsVideo;
    public final FrameLayout ksVideoLayout;
    public final FrameLayout cardAdLayout;
    public final FrameLayout layoutTop;
    public final LinearLayout layoutUser;
    public final ImageView imgAvatar;
    public final TextView tvName;
    public final TextView tvCode;
    public final TextView tvGoldNum;
    public final ImageView ivGoldNumCash;
    public final ImageView ivRewardRedFix;
    public final ImageView ivRewardRedRandom;
    public final ImageView ivRewardRedAnimat;
    public final LinearLayout llButton;
    public final Button btnToken;
    public final Button btnReport;
    public final FrameLayout flAd;

    public ActivityMainBinding(DataBindingComponent component, View root) {
        // The 0 is the number of observed local fields. None are declared, so onFieldChange has
        // nothing to track.
        super(component, root, 0);
        // findViewById returns null for an id that is not in the inflated layout, and that field
        // then stays null.
        rlWeb = root.findViewById(R.id.rlWeb);
        rlKsVideo = root.findViewById(R.id.rlKsVideo);
        ksVideoLayout = root.findViewById(R.id.ksVideoLayout);
        cardAdLayout = root.findViewById(R.id.cardAdLayout);
        layoutTop = root.findViewById(R.id.layoutTop);
        layoutUser = root.findViewById(R.id.layoutUser);
        imgAvatar = root.findViewById(R.id.imgAvatar);
        tvName = root.findViewById(R.id.tvName);
        tvCode = root.findViewById(R.id.tvCode);
        tvGoldNum = root.findViewById(R.id.tvGoldNum);
        ivGoldNumCash = root.findViewById(R.id.ivGoldNumCash);
        ivRewardRedFix = root.findViewById(R.id.ivRewardRedFix);
        ivRewardRedRandom = root.findViewById(R.id.ivRewardRedRandom);
        ivRewardRedAnimat = root.findViewById(R.id.ivRewardRedAnimat);
        llButton = root.findViewById(R.id.llButton);
        btnToken = root.findViewById(R.id.btnToken);
        btnReport = root.findViewById(R.id.btnReport);
        flAd = root.findViewById(R.id.flAd);
        // Tags the root with this binding, so a later binding lookup for the same view finds this
        // object instead of building another.
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    /**
     * Returning false tells the caller that no variable with that id exists here.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
