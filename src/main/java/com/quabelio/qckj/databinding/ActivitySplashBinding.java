/*
 * Binding for activity_splash, whose root view is rlSplash itself. It has no variables, so the
 * binding hooks do nothing.
 */
package com.quabelio.qckj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quabelio.qckj.R;

/**
 * Written by hand as the data-binding compiler would make it for activity_splash.
 */
public class ActivitySplashBinding extends ViewDataBinding {
    public final RelativeLayout rlSplash;

    public ActivitySplashBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // The cast throws ClassCastException unless the layout's root is a RelativeLayout.
        rlSplash = (RelativeLayout) root;
        setRootTag(root);
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        // DataBindingUtil inflates the layout and asks DataBinderMapperImpl for activity_splash,
        // which calls the constructor above. With a null parent, the root is not attached
        // anywhere.
        return DataBindingUtil.inflate(inflater, R.layout.activity_splash, null, false);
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

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
