/*
 * Shows exactly one of a list of screen views at a time and moves forwards or backwards through
 * them in the order they were added. The first screen added starts visible and the rest hidden.
 * Every switch calls the listener before and after the change and shows the background view on all
 * but the last screen. The listener and background must be set before the first switch.
 */
package com.alrerex;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ScreenController {

    public interface ScreenChooseListener {
        void beforeScreenSwitch(int from, int to);
        void afterScreenSwitch(int from, int to);
    }

    private final Activity activity;
    private final List<View> screens = new ArrayList<>();
    private int current;
    private View background;
    private ScreenChooseListener listener;
    /**
     * Only used by moreGames, so addAds must have been called first.
     */
    private LauferAds ads;

    public ScreenController(Activity activity) { this.activity = activity; }

    public void addScreen(int viewId) {
        View screen = activity.findViewById(viewId);
        // Only the first screen added starts visible.
        screen.setVisibility(screens.isEmpty() ? View.VISIBLE : View.GONE);
        screens.add(screen);
    }

    public void setScreenChooseListener(ScreenChooseListener listener) { this.listener = listener; }

    public void setBackgroundImage(int viewId) { background = activity.findViewById(viewId); }

    public void toNextScreen() {
        // On the last screen this does nothing.
        if(current + 1 < screens.size()) { switchScreen(current + 1); }
    }

    public boolean toPreviousScreen() {
        // Returns false on the first screen so the caller can handle back itself.
        if(current == 0) { return false; }
        switchScreen(current - 1);
        return true;
    }

    public void addAds(LauferAds ads) { this.ads = ads; }

    public void moreGames() { ads.showInnerAds(); }

    private void switchScreen(int to) {
        int from = current;
        listener.beforeScreenSwitch(from, to);
        screens.get(from).setVisibility(View.GONE);
        screens.get(to).setVisibility(View.VISIBLE);
        current = to;
        // With three screens, switching to index 0 or 1 shows the background and switching to
        // index 2 hides it.
        background.setVisibility(to < screens.size() - 1 ? View.VISIBLE : View.GONE);
        listener.afterScreenSwitch(from, to);
    }
}
