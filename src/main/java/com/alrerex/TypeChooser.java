/*
 * Lets the user pick one of several types, some of which can be locked. The three lists are
 * parallel and indexed by the order addType was called. chooseType on a locked type opens an offer
 * dialog; on an unlocked one it marks that type with a check image, clears the others and shows
 * the forward view. Agreeing to the offer reports through the listener, and unlock then frees
 * every unlockable type, hides the seek bar lock view and, when saveLocks is set, stores a flag
 * that loadLocks replays on a later start. setSeekBarLockView must run before unlock or
 * isSeekbarLockVisible.
 */
package com.alrerex;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class TypeChooser {

    public interface TypeChooserEventListener {
        void onTypeChanged(int type);
        void onOfferAgree();
    }

    private final Activity activity;
    private final boolean saveLocks;
    private final int checkImage, lockImage;
    private final View forwardView;
    private final TypeChooserEventListener listener;
    private final List<ImageView> stateViews = new ArrayList<>();
    /**
     * Parallel to stateViews: index i in each list describes the same type.
     */
    private final List<Boolean> locked = new ArrayList<>(), unlockable = new ArrayList<>();
    private View seekBarLockView;

    public TypeChooser(Activity activity, boolean saveLocks, int checkImage, int lockImage, int forwardViewId, TypeChooserEventListener listener) {
        this.activity = activity;
        this.saveLocks = saveLocks;
        this.checkImage = checkImage;
        this.lockImage = lockImage;
        forwardView = activity.findViewById(forwardViewId);
        this.listener = listener;
    }

    public void addType(int stateViewId, boolean locked, boolean unlockable) {
        ImageView stateView = activity.findViewById(stateViewId);
        // Resource 0 clears the image, so unlocked types start blank.
        stateView.setImageResource(locked ? lockImage : 0);
        stateViews.add(stateView);
        this.locked.add(locked);
        this.unlockable.add(unlockable);
    }

    public void chooseType(int type) {
        // A negative type skips this check and selects nothing; for a locked type 2 only the
        // dialog appears, no image changes and the listener is not called.
        if(type >= 0 && locked.get(type)) { showOffer(true); return; }
        for(int i = 0; i < stateViews.size(); i++) {
            // Locked types keep their lock image and are never checked.
            if(!locked.get(i)) { stateViews.get(i).setImageResource(i == type ? checkImage : 0); }
        }
        // The forward view is hidden while no type is chosen, so the user cannot go on without
        // one.
        forwardView.setVisibility(type < 0 ? View.INVISIBLE : View.VISIBLE);
        listener.onTypeChanged(type);
    }

    public void showOffer(boolean cancelable) {
        // The cancel button has no handler and only closes the dialog; cancelable decides whether
        // back or an outside tap closes it too.
        new AlertDialog.Builder(activity).setMessage(R.string.offer).setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onOfferAgree())
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    public void setSeekBarLockView(int viewId) { seekBarLockView = activity.findViewById(viewId); }

    public boolean isSeekbarLockVisible() { return seekBarLockView.getVisibility() == View.VISIBLE; }

    public void unlock() {
        for(int i = 0; i < stateViews.size(); i++) {
            // A type that is locked but not unlockable stays locked.
            if(locked.get(i) && unlockable.get(i)) {
                locked.set(i, false);
                stateViews.get(i).setImageResource(0);
            }
        }
        seekBarLockView.setVisibility(View.GONE);
        // The key "unlocked" is the one loadLocks reads on a later start.
        if(saveLocks) { activity.getPreferences(Activity.MODE_PRIVATE).edit().putBoolean("unlocked", true).apply(); }
    }

    public void loadLocks() {
        // Without saveLocks nothing is read and every lock from addType stays.
        if(saveLocks && activity.getPreferences(Activity.MODE_PRIVATE).getBoolean("unlocked", false)) { unlock(); }
    }
}
