/*
 * Drives MainActivity under Robolectric through clicks, touches and callbacks and checks which
 * views are shown. One test walks from the start screen to the type list, unlocks a type and
 * checks the unlock survives a new activity. Another grants the camera permission, starts the
 * preview and checks the flash follows touches on the laser button and that back navigation
 * releases the camera. The last moves the seek bar and counts ad calls through the log lines that
 * AdView and InterstitialAd write.
 */
package com.alrerex.laserforcattoysimulator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.*;
import android.widget.*;
import com.unity3d.ads.UnityAds;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new instance per test, so each test starts with a freshly set up activity.
     */
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity activity = controller.get();
    /**
     * Set in cameraPlayAndBack by reflection; flashAfter reads it.
     */
    Camera camera;

    boolean shown(int id) { return activity.findViewById(id).isShown(); }
    void click(int... ids) { for (int id : ids) activity.findViewById(id).performClick(); }
    /**
     * Gives the resource id the ImageView's drawable was created from, to compare with R.mipmap
     * values.
     */
    int image(int id) { return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId(); }
    String flashAfter(int action) {
        // Action 0 is a touch down and 1 is a touch up.
        activity.findViewById(R.id.iv_laser_btn).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        return camera.getParameters().getFlashMode();
    }
    int logs(String tag) { return ShadowLog.getLogsForTag(tag).size(); }

    @Test
    public void startAndUnlockForGood() {
        // Startup is expected to load exactly one banner.
        assertTrue(shown(R.id.screen_start) && shown(R.id.iv_bg) && logs("AdView") == 1 && !shown(R.id.screen_choose));
        click(R.id.btn_start_more);
        assertEquals("market://search?q=pub:Alrerex", shadowOf(activity).getNextStartedActivity().getDataString());
        click(R.id.btn_start_start, R.id.btn_choose_type_2);
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && !shown(R.id.btn_choose_forward));
        // A skipped ad must not unlock: the next assertion shows type 1 still checked, so the
        // click on type 3 only reopened the offer.
        activity.onUnityAdsFinish("", UnityAds.FinishState.SKIPPED);
        click(R.id.btn_choose_type_1, R.id.btn_choose_type_3);
        assertTrue(image(R.id.btn_choose_state_1) == R.mipmap.check && shown(R.id.btn_choose_forward));
        // Button -1 is the dialog's positive button; idling the looper runs the queued work before
        // a new activity is made.
        ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
        shadowOf(activity.getMainLooper()).idle();
        // A new activity has to read the saved unlock, so type 3 is usable and its seek bar lock
        // hidden.
        activity = Robolectric.setupActivity(MainActivity.class);
        click(R.id.btn_start_start, R.id.btn_choose_type_3);
        assertTrue(image(R.id.iv_laser) == R.mipmap.laser_3 && !activity.typeChooser.isSeekbarLockVisible());
    }

    @Test
    public void cameraPlayAndBack() {
        click(R.id.btn_start_start, R.id.btn_choose_type_1, R.id.btn_choose_forward);
        // Going forward without the permission is expected to request it.
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
        shadowOf(activity.getApplication()).grantPermissions("android.permission.CAMERA");
        // Code 1 is the request code CameraController uses.
        activity.onRequestPermissionsResult(1, null, null);
        click(R.id.btn_choose_forward);
        // Calls surfaceCreated directly on the SurfaceView that CameraController added, so the
        // preview starts in the test.
        activity.cameraController.surfaceCreated(((SurfaceView) ((ViewGroup) activity.findViewById(R.id.camera_preview)).getChildAt(0)).getHolder());
        // The field is private, so it is read by reflection.
        camera = ReflectionHelpers.getField(activity.cameraController, "camera");
        assertEquals("torch", flashAfter(0));
        assertTrue(shadowOf(camera).isPreviewing() && shown(R.id.iv_laser) && !shown(R.id.iv_bg));
        assertTrue(flashAfter(1).equals("off") && !shown(R.id.iv_laser));
        controller.pause();
        // Two back presses return to the start screen; the third is expected to finish the
        // activity with the camera released.
        activity.onBackPressed();
        activity.onBackPressed();
        assertTrue(shown(R.id.screen_start));
        activity.onBackPressed();
        assertTrue(shadowOf(camera).isReleased() && activity.isFinishing());
    }

    @Test
    public void lockedBrightnessAndInterstitial() {
        // Nine changes count as nine actions, one short of an interstitial, so only setAdUnitId
        // and loadAd are logged.
        for (int i = 0; i < 9; i++) shadowOf(activity.seekBar).getOnSeekBarChangeListener().onProgressChanged(activity.seekBar, 32, true);
        assertEquals(0.51f, activity.laserIV.getAlpha(), 1e-4);
        assertEquals(2, logs("InterstitialAd"));
        click(R.id.btn_start_more);
        // The tenth action shows the interstitial and loads the next, adding two log lines.
        assertEquals(4, logs("InterstitialAd"));
    }
}
