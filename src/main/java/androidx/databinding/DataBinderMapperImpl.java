/*
 * Maps a layout id to the binding class that wraps an inflated view. activity_main and
 * activity_splash each get a new binding object. Every other lookup, whether by layout id, view
 * array, tag or BR id, gives null or 0.
 */
package androidx.databinding;

import android.view.View;

import com.quabelio.qckj.R;
import com.quabelio.qckj.databinding.ActivityMainBinding;
import com.quabelio.qckj.databinding.ActivitySplashBinding;

/**
 * Written by hand as the data-binding compiler would make it: maps each bound layout to its
 * binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_main) {
            return new ActivityMainBinding(component, view);
        }
        if (layoutId == R.layout.activity_splash) {
            return new ActivitySplashBinding(component, view);
        }
        // Any other layout id, including one with no binding class, gets null.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // No tag maps to a layout, so lookups by tag always come back 0.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
