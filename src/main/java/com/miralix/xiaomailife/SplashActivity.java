/*
 * Shows a launch splash screen with an optional ad, forwards deep-link actions to the home screen
 * by broadcast, asks for runtime permissions, and then routes to the home activity and finishes.
 * onCreate starts the ad request. The first window focus posts message 21, and handleMessage then
 * picks a path from adState. The ad listener updates adState and, when message 21 is already
 * waiting on it, posts 22, while 23 is a 2-second timeout. All routes end in nextToActivity, which
 * uses the resumed flag so that a navigation asked for while paused runs on the next onResume.
 */
package com.miralix.xiaomailife;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miralix.adlibs.utils.ShowSplashADUtils;
import com.miralix.baselibs.activity.BaseActivity;
import com.miralix.baselibs.appliaction.BaseApplicationLike;
import com.miralix.baselibs.manager.YaoTaskExecutor;
import com.miralix.baselibs.manager.YaoTaskManager;
import com.miralix.baselibs.model.AdconfigBean;
import com.miralix.baselibs.model.Permission;
import com.miralix.baselibs.presenter.BasePresenter;
import com.miralix.baselibs.utils.CleanUtils;
import com.miralix.baselibs.utils.LogUtil;
import com.miralix.baselibs.utils.SharedPreferencesUtil;
import com.miralix.baselibs.utils.VersionController;
import com.miralix.baselibs.utils.WeakHandler;
import com.miralix.mainlibs.utils.ConfigUtil;
import com.miralix.xiaomailife.application.AppApplicationLikeLike;

@Route(path = "/app/splashActivity")
public class SplashActivity extends BaseActivity implements WeakHandler.IHandler {
    private ViewGroup splashContainer;
    private View adViewLayout;
    /**
     * Handler whose messages come back to handleMessage below. It carries the 21/22/23 message
     * codes and the delayed navigation runnables.
     */
    private WeakHandler mHandler = new WeakHandler(this);

    /**
     * Keeps the app-version request to once per activity instance, even though onResume runs many
     * times.
     */
    private boolean versionRequested = false;
    /**
     * Lets only the first window focus post message 21, so the ad decision is made exactly once.
     */
    private boolean focusPending = true;
    /**
     * Holds the return value of showSplashAd. It is read only by message 21 to choose between
     * waiting for the ad and leaving at once.
     */
    private boolean isSuccess = false;
    //0:初始, 1：广告显示, 2：广告结束或无广告
    private int adState = 0;
    /**
     * Set only when message 21 finds adState still 0. It tells the ad listener to report later
     * state changes through message 22.
     */
    private boolean awaitingAdCallback = false;
    /**
     * Doubles as a deferral flag. nextToActivity navigates only when it is true, and otherwise
     * sets it so the next onResume performs the navigation.
     */
    private boolean resumed = false;
    /**
     * Set only once a request is actually sent, so the system dialog is shown at most once per
     * instance.
     */
    private boolean permissionsRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the launch only brought an existing task to the front, the splash closes straight
        // away instead of running the ad and navigation again.
        if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0){
            finish();
        } else {

            try {
                AdconfigBean adconfigBean = SharedPreferencesUtil.getObject(AppApplicationLikeLike.getInstance(), "AdConfigNewFlag", AdconfigBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Pooled background task. The preference flag is written before the two cache
            // cleanups, so the cleanup runs once per install even if one of the clean calls
            // throws.
            YaoTaskManager.getInstance().addTaskPool(new YaoTaskExecutor<Void>() {
                @Override
                public Void exec() throws Exception {

                    if (!SharedPreferencesUtil.getDeleteErrorAdCache(getApplicationContext())) {
                        SharedPreferencesUtil.setDeleteErrorAdCache(getApplicationContext(), true);
                        CleanUtils.cleanErrorADCache(getApplicationContext());
                        CleanUtils.cleanExternalErrorADCache(getApplicationContext());
                    }
                    return null;
                }
            });

            // Both views must be looked up before showSplashAd. The container is handed to the ad
            // utility, and adViewLayout is raised later by messages 21 and 22.
            splashContainer = (ViewGroup) findViewById(R.id.act_splash_container);
            adViewLayout = findViewById(R.id.act_ad_view_layout);

            isSuccess = showSplashAd();
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected Object getPresenterView() {
        return null;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.act_splash_layout;
    }

    @Override
    protected void handleAppBroadcast(Intent intent) {

    }

    @Override
    protected void handleSystemBroadcast(Intent intent) {

    }

    @Override
    protected void preShowActivity(Intent intent) {
        // Both branches below handle the link the same way. action=open_url stores the url and
        // sends OpenHtmlEvent, and action=open_video stores "channelName/channelId" and sends
        // OpenVideo. For example, channel_name=news with channel_id=7 stores "news/7". A missing
        // channel_name concatenates as "null/7", while a missing channel_id skips the action.
        Intent tmpIntent = getIntent();
        //分享URL处理
        if (!isTaskRoot()) {
            Uri uri = tmpIntent.getData();
            if (uri != null) {
                String action = uri.getQueryParameter("action");
                if ("open_url".equals(action)) {
                    String url = uri.getQueryParameter("url");
                    if (!TextUtils.isEmpty(url)) {
                        SharedPreferencesUtil.setSchemaHtmlUrl(getApplicationContext(), url);
                        sendHomeBroadcast("OpenHtmlEvent");
                    }
                } else if ("open_video".equals(action)) {
                    String channelName = uri.getQueryParameter("channel_name");
                    String channelId = uri.getQueryParameter("channel_id");
                    if (!TextUtils.isEmpty(channelId)) {
                        SharedPreferencesUtil.setSchemaVideoParams(getApplicationContext(), channelName + "/" + channelId);
                        sendHomeBroadcast("OpenVideo");
                    }
                }
            }
        } else {
            //分享URL处理
            Uri uri = tmpIntent.getData();
            if (uri != null) {
                String action = uri.getQueryParameter("action");
                if ("open_url".equals(action)) {
                    String url = uri.getQueryParameter("url");
                    if (!TextUtils.isEmpty(url)) {
                        SharedPreferencesUtil.setSchemaHtmlUrl(getApplicationContext(), url);
                        sendHomeBroadcast("OpenHtmlEvent");
                    }
                } else if ("open_video".equals(action)) {
                    String channelName = uri.getQueryParameter("channel_name");
                    String channelId = uri.getQueryParameter("channel_id");
                    if (!TextUtils.isEmpty(channelId)) {
                        SharedPreferencesUtil.setSchemaVideoParams(getApplicationContext(), channelName + "/" + channelId);
                        sendHomeBroadcast("OpenVideo");
                    }
                }
            }
        }
    }

    /**
     * Sends an implicit broadcast with the home action and the event name in the "type" extra.
     * Failures are printed and swallowed, so deep-link handling never stops the splash.
     */
    private void sendHomeBroadcast(String broadType) {
        try {
            Intent intent = new Intent("com.miralix.mainlibs.home");
            intent.putExtra("type", broadType);
            sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // If the ad is already showing, its layout is raised and onADToNext will navigate
            // later. If the ad has ended, the splash leaves after 1 s. If the SDK has not answered
            // yet (state 0), the splash waits up to 2 s for message 22 before timeout 23 takes
            // over. A failed ad request leaves after 1 s.
            case 21://Splash页面尝试显示广告
                if (isDestroyed || isFinishing()) {
                    return;
                }

                if (isSuccess) {
                    LogUtil.d(TAG, "showSplashAD:1s:" + adState);
                    if (adState == 1) {
                        adViewLayout.bringToFront();
                    } else if (adState == 2) {
                        navigateToHome(1000);
                    } else {
                        awaitingAdCallback = true;
                        //2秒后还没有初始化广告就放弃
                        mHandler.sendEmptyMessageDelayed(23, 2000);
                    }
                } else {
                    navigateToHome(1000);
                }
                break;
            case 22://广告SDK回调
                LogUtil.d(TAG, "AD_CALLBACK");
                // The callback came in time, so the pending timeout is cancelled to keep it from
                // navigating a second time.
                mHandler.removeMessages(23);

                if (adState == 1 && adViewLayout != null) {
                    adViewLayout.bringToFront();
                } else {
                    nextToActivity();
                }
                break;
            case 23://超时直接跳过
                LogUtil.d(TAG, "AD_TIME_OUT");
                // Drops a callback that is already queued, so a late ad answer cannot act after
                // the timeout. The ad utility is also told to give up.
                mHandler.removeMessages(22);

                ShowSplashADUtils.getInstance().setTimeOut();

                nextToActivity();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, but it returns early once a request has been made.
        checkPermissions();
        if (!versionRequested) {
            versionRequested = true;
            VersionController.getInstance().requestAppVersion(getApplicationContext());
        }

        // Skipped on the first resume because resumed starts false. On later resumes it completes
        // a navigation that nextToActivity deferred while the activity was paused.
        if (resumed) {
            nextToActivity();
        }
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    private void checkPermissions() {
        if (permissionsRequested) {
            return;
        }
        List<String> needed = new ArrayList<String>();
        // Each missing permission adds its whole group from Permission to one batch request. A
        // toast is shown only when the system says a rationale is due, which means the user
        // declined before.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(this, "请开通相关权限，否则无法正常使用本应用！", Toast.LENGTH_SHORT).show();
            }
            needed.addAll(Arrays.asList(Permission.STORAGE));
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                Toast.makeText(this, "请开通相关权限，否则无法正常使用本应用！", Toast.LENGTH_SHORT).show();
            }
            needed.addAll(Arrays.asList(Permission.PHONE));
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                Toast.makeText(this, "请开通相关权限，否则无法正常使用本应用！", Toast.LENGTH_SHORT).show();
            }
            needed.addAll(Arrays.asList(Permission.LOCATION));
        }
        if (!needed.isEmpty()) {
            permissionsRequested = true;
            // The request code 10010 is not read anywhere in this class.
            ActivityCompat.requestPermissions(this, needed.toArray(new String[needed.size()]), 10010);
        }
    }

    //显示闪屏广告
    private boolean showSplashAd() {
        LogUtil.d(TAG, "showSplashAD");

        // Resets the handshake with message 21 before the SDK can call back.
        adState = 0;
        awaitingAdCallback = false;
        // Returns the utility's boolean, which is stored in isSuccess. onADToNext navigates
        // directly. onADPresent and onNoAD only record the state unless message 21 is already
        // waiting, because otherwise message 21 reads adState itself when it runs.
        return ShowSplashADUtils.getInstance().showSplashAD(this, splashContainer, null, new ShowSplashADUtils.MySplashADListener() {
            @Override
            public void onADClicked() {
            }

            @Override
            public void onADToNext() {
                LogUtil.d(TAG, "onADToNext");
                adState = 2;
                nextToActivity();
            }

            @Override
            public void onADPresent() {
                LogUtil.d(TAG, "onADPresent");
                adState = 1;
                if (awaitingAdCallback) {
                    mHandler.sendEmptyMessage(22);
                }
            }

            @Override
            public void onNoAD() {
                LogUtil.d(TAG, "onNoAD");
                adState = 2;
                if (awaitingAdCallback) {
                    mHandler.sendEmptyMessage(22);
                }
            }
        });
    }

    /**
     * With resumed true, the splash navigates now. While paused, it only sets the flag, so the
     * next onResume sees true and calls back in here to navigate.
     */
    public void nextToActivity() {
        if (resumed) {
            navigateToHome(0);
        } else {
            resumed = true;
        }
    }

    private void navigateToHome(int delay) {
        try {
            // After the delay, config is initialised, the splash's own intent extras are forwarded
            // to the home route, and the splash finishes. The navigation callbacks do nothing.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ConfigUtil.initInThread(BaseApplicationLike.getBaseApplication());
                    ARouter.getInstance().build("/main/homeActivity").with(getIntent().getExtras()).navigation(SplashActivity.this, new NavigationCallback() {
                        @Override
                        public void onFound(Postcard postcard) {
                        }

                        @Override
                        public void onLost(Postcard postcard) {
                        }

                        @Override
                        public void onArrival(Postcard postcard) {
                        }

                        @Override
                        public void onInterrupt(Postcard postcard) {
                        }
                    });
                    finish();
                }
            }, delay);
        } catch (Exception e) {
            // If posting throws, the same navigation runs at once without the delay or the config
            // init.
            ARouter.getInstance().build("/main/homeActivity").with(getIntent().getExtras()).navigation(this, new NavigationCallback() {
                @Override
                public void onFound(Postcard postcard) {
                }

                @Override
                public void onLost(Postcard postcard) {
                }

                @Override
                public void onArrival(Postcard postcard) {
                }

                @Override
                public void onInterrupt(Postcard postcard) {
                }
            });
            finish();
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Window focus is used as the sign that the splash is on screen. From there the ad
        // decision waits for the ad's state.
        if (hasFocus && focusPending) {
            focusPending = false;
            mHandler.sendEmptyMessage(21);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the splash ad held by the shared utility when the screen goes away.
        ShowSplashADUtils.getInstance().destorySplashAD();
    }
}
