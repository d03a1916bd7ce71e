// Stand-in for the Kuaishou content SDK's content page (short videos): its fragment shows
// placeholder items, a solid colour with a label; a tap enters the next item and back the one
// before. Every item is a video (materialType 1).
package com.kwad.sdk.api;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class KsContentPage {

    public interface PageListener {
        void onPageEnter(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageResume(ContentItem item);

        void onPageLeave(ContentItem item);
    }

    public interface OnPageLoadListener {
        void onLoadFinish(KsContentPage page);
    }

    public interface ExternalViewControlListener {
        void onVisibleChanged(boolean visible);
    }

    public static class ContentItem {
        public int materialType = 1;
    }

    private final ContentFragment fragment = new ContentFragment();
    private final List<OnPageLoadListener> loadListeners = new ArrayList<>();
    private ExternalViewControlListener externalViewControlListener;
    private PageListener pageListener;
    private int position = -1;

    KsContentPage() {
        fragment.page = this;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public int getSubCountInPage() {
        return 0;
    }

    public void addPageLoadListener(OnPageLoadListener listener) {
        loadListeners.add(listener);
    }

    public void setExternalViewControlListener(ExternalViewControlListener listener) {
        externalViewControlListener = listener;
    }

    public void setPageListener(PageListener listener) {
        pageListener = listener;
    }

    /** True when the page went back to the item before. */
    public boolean onBackPressed() {
        if (position <= 0) {
            return false;
        }
        enter(position - 1);
        return true;
    }

    private void enter(int next) {
        if (pageListener != null && position >= 0) {
            // Each event gets a fresh ContentItem with only materialType set, and onPagePause and
            // onPageResume are never called; the real page reports the actual item and its pauses
            // and resumes.
            pageListener.onPageLeave(new ContentItem());
        }
        position = next;
        fragment.show(position);
        if (pageListener != null) {
            pageListener.onPageEnter(new ContentItem());
        }
    }

    public static class ContentFragment extends Fragment {
        KsContentPage page;
        private TextView label;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            label = new TextView(inflater.getContext());
            label.setGravity(Gravity.CENTER);
            label.setTextColor(Color.WHITE);
            label.setOnClickListener(v -> page.enter(page.position + 1));
            return label;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            if (page.position < 0) {
                page.enter(0);
                for (OnPageLoadListener listener : page.loadListeners) {
                    listener.onLoadFinish(page);
                }
            } else {
                show(page.position);
            }
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            if (page.externalViewControlListener != null) {
                page.externalViewControlListener.onVisibleChanged(!hidden);
            }
        }

        void show(int position) {
            if (label != null) {
                label.setText("短视频 " + (position + 1));
                label.setBackgroundColor(position % 2 == 0 ? 0xFF3949AB : 0xFF00897B);
            }
        }
    }
}
