/*
 * Runs a three-screen laser-pointer toy: a start screen, a screen for picking one of four laser
 * images, and a game screen where holding a button shows the laser image and lights the camera
 * flash while a seek bar sets the image's opacity. onCreate builds the helper objects in a fixed
 * order. User events are then routed to them: ScreenController moves between screens, TypeChooser
 * receives type choices and unlock requests, CameraController handles the camera and flash, and
 * LauferAds is told of most user actions. A Unity ad that finishes without being skipped calls
 * TypeChooser.unlock.
 */
package com.alrerex.laserforcattoysimulator;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.alrerex.CameraController;
import com.alrerex.LauferAds;
import com.alrerex.ScreenController;
import com.alrerex.TypeChooser;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class MainActivity extends AppCompatActivity implements IUnityAdsListener{

    ScreenController screenController;
    TypeChooser typeChooser;
    CameraController cameraController;
    ImageView laserIV;
    ImageView laserBtnIV;
    SeekBar seekBar;
    private LauferAds lauferAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        init();
    }

    /**
     * Order matters here. initAds hands lauferAds to screenController, so initScreens must run
     * first. The listeners set in between read typeChooser and lauferAds only when events fire,
     * which is after all five steps are done.
     */
    void init(){
        initScreens();
        initButtons();
        initTypes();
        initGame();
        initAds();
    }

    private void initAds() {
        lauferAds = new LauferAds(this);
        lauferAds.addBannerAds(R.id.adVi);
        lauferAds.addInterstitialAds(R.string.ads_interstitial);
        lauferAds.addInnerAds();

        // This activity is also the Unity Ads listener, so onUnityAdsFinish below receives the
        // outcome of ads shown from onOfferAgree.
        UnityAds.initialize(this, getString(R.string.unity), this);

        screenController.addAds(lauferAds);
    }

    protected void onResume() {
        // cameraController is created in onCreate, which always runs before onResume, so it is
        // non-null here. onPause releases the camera, so it is started again on each return.
        cameraController.startCamera();
        super.onResume();
    }

    protected void onPause() {
        cameraController.releaseCamera();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the user's answer to cameraController. haveCameraPermission later decides whether
        // the choose screen can be left.
        cameraController.onRequestPermissionResult(requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initGame() {
        laserIV = findViewById(R.id.iv_laser);
        laserBtnIV = findViewById(R.id.iv_laser_btn);
        laserBtnIV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true below consumes ACTION_DOWN, which lets this view receive the
                // matching UP or CANCEL. The laser and flash therefore stay on only while the
                // finger is down.
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        laserIV.setVisibility(View.VISIBLE);
                        if(cameraController != null) { cameraController.setFlashLightOn(); }
                        break;
                    // CANCEL is handled like UP so an interrupted gesture does not leave the laser
                    // shown and the flash lit.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        laserIV.setVisibility(View.INVISIBLE);
                        if(cameraController != null) { cameraController.setFlashLightOff(); }
                        lauferAds.action();
                        break;
                }
                return true;
            }
        });

        cameraController = new CameraController(this, false, R.id.camera_preview);

        seekBar = findViewById(R.id.game_seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While the lock view is visible, progress above 31 opens the offer and snaps back
                // to 30. That setProgress call fires this method again with progress 30 and
                // fromUser false, and that second call sets the alpha.
                if(progress > 31 && typeChooser.isSeekbarLockVisible()){
                    typeChooser.showOffer(false);
                    seekBar.setProgress(30);
                } else {
                    // Alpha rises linearly from 0.3 at progress 0. For example, progress 30 gives
                    // 0.3 + 0.21 = 0.51, and progress 100 gives 1.0.
                    laserIV.setAlpha(0.3f + progress * 0.007f);
                }
                if(fromUser) {
                    lauferAds.action();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Steps back one screen when possible, and the default back handling runs only when
        // toPreviousScreen returns false. lauferAds.action is called either way.
        if (!screenController.toPreviousScreen()) {
            super.onBackPressed();
        }
        lauferAds.action();
    }

    private void initTypes(){
        typeChooser = new TypeChooser(this, true, R.mipmap.check, R.mipmap.lock, R.id.btn_choose_forward, new TypeChooser.TypeChooserEventListener() {

            @Override
            public void onTypeChanged(int type) {
                // Maps type indices 0 to 3 to the four laser images; any other value leaves the
                // current image unchanged.
                switch (type){
                    case 0:
                        laserIV.setImageResource(R.mipmap.laser_1);
                        break;
                    case 1:
                        laserIV.setImageResource(R.mipmap.laser_2);
                        break;
                    case 2:
                        laserIV.setImageResource(R.mipmap.laser_3);
                        break;
                    case 3:
                        laserIV.setImageResource(R.mipmap.laser_4);
                        break;
                }
            }

            @Override
            public void onOfferAgree() {
                // If no Unity ad is ready, only an error toast is shown, so nothing gets unlocked.
                if(UnityAds.isReady()){
                    UnityAds.show(MainActivity.this);
                } else {
                    Toast.makeText(MainActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                }
            }
        });

        typeChooser.addType(R.id.btn_choose_state_1, false, true);
        typeChooser.addType(R.id.btn_choose_state_2, true, true);
        typeChooser.addType(R.id.btn_choose_state_3, true, true);
        typeChooser.addType(R.id.btn_choose_state_4, true, true);

        typeChooser.setSeekBarLockView(R.id.game_seekbar_lock);
        typeChooser.loadLocks();
    }

    private void initButtons() {
        // One listener serves all seven buttons by switching on the view id, and every click ends
        // with lauferAds.action.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_start_start:
                        screenController.toNextScreen();
                        break;
                    case R.id.btn_start_more:
                        screenController.moreGames();
                        break;
                    case R.id.btn_choose_type_1:
                        typeChooser.chooseType(0);
                        break;
                    case R.id.btn_choose_type_2:
                        typeChooser.chooseType(1);
                        break;
                    case R.id.btn_choose_type_3:
                        typeChooser.chooseType(2);
                        break;
                    case R.id.btn_choose_type_4:
                        typeChooser.chooseType(3);
                        break;
                    case R.id.btn_choose_forward:
                        // Leaving the choose screen requires camera permission. Without it the
                        // click does nothing except still count as an ad action.
                        if(cameraController.haveCameraPermission()){
                            screenController.toNextScreen();
                        }
                        break;
                }
                lauferAds.action();
            }
        };

        findViewById(R.id.btn_start_start).setOnClickListener(clickListener);
        findViewById(R.id.btn_start_more).setOnClickListener(clickListener);
        findViewById(R.id.btn_choose_type_1).setOnClickListener(clickListener);
        findViewById(R.id.btn_choose_type_2).setOnClickListener(clickListener);
        findViewById(R.id.btn_choose_type_3).setOnClickListener(clickListener);
        findViewById(R.id.btn_choose_type_4).setOnClickListener(clickListener);
        findViewById(R.id.btn_choose_forward).setOnClickListener(clickListener);

    }

    private void initScreens() {
        screenController = new ScreenController(this);
        screenController.addScreen(R.id.screen_start);
        screenController.addScreen(R.id.screen_choose);
        screenController.addScreen(R.id.screen_game);
        screenController.setScreenChooseListener(new ScreenController.ScreenChooseListener() {
            @Override
            public void beforeScreenSwitch(int from, int to) {
                // Entering screen 1 calls chooseType with -1, a value outside the 0 to 3 used by
                // the type buttons.
                if(to == 1) {
                    typeChooser.chooseType(-1);
                }
            }

            @Override
            public void afterScreenSwitch(int from, int to) {

            }
        });
        screenController.setBackgroundImage(R.id.iv_bg);
    }

    @Override
    public void onUnityAdsReady(String placementId) {

    }

    @Override
    public void onUnityAdsStart(String placementId) {

    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        // Any finish state other than SKIPPED, including COMPLETED and ERROR, unlocks.
        if(finishState != UnityAds.FinishState.SKIPPED){
            typeChooser.unlock();
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {

    }
}
