/*
 * Runs the splash screen. It makes the window full-screen without a title and starts app
 * initialisation on AppInitializer's executor. Unless a stored flag says it is done, it also
 * starts install-referrer fetching. It passes a hierarchical launch URI to AppInitializer and
 * schedules a tracking task. It saves a url query parameter as a deep link and runs a check for su
 * binaries. With none found it enqueues an app-version API call whose callback holds the
 * IntroController; otherwise it shows that controller's network error dialog.
 */
package com.jalberex.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.android.installreferrer.api.InstallReferrerClient;
import com.jalberex.R;

import app.push.AppVersionCallback;
import app.push.IntroController;
import ui.IntroView;
import install.AppInitializer;
import install.InitTask;
import install.ReferrerTask;
import listeners.BaseActivity;
import listeners.SplashTrackingTask;
import network.ApiCall;
import prefs.PreferenceStore;

import java.io.File;

public class IntroActivity extends BaseActivity implements IntroView {
   public IntroController controller;
   public AppInitializer manager;

   @Override
   public final void finish() {
      // -1 is Activity.RESULT_OK.
      this.setResult(-1);
      super.finish();
      this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
   }

   @Override
   public final void onBackPressed() {
      // Back navigation is disabled on this screen.
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Window window = this.getWindow();
      // requestFeature must come before setContentView, or the framework throws.
      window.requestFeature(Window.FEATURE_NO_TITLE);
      window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      this.setContentView(R.layout.activity_intro);
      // manager is null on each new instance, so every creation of this activity builds an
      // AppInitializer and queues an InitTask.
      if (manager == null) {
         manager = new AppInitializer(this);
         InitTask task = new InitTask();
         AppInitializer.executor.execute(task);
      }
      // The referrer is fetched while the referrerDoneKey preference is false or missing.
      if (!AppInitializer.appContext.getPreferences(0).getBoolean(AppInitializer.referrerDoneKey, false)) {
         InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(AppInitializer.installContext).build();
         AppInitializer.referrerExecutor.execute(new ReferrerTask(referrerClient));
      }
      if (this.getIntent().getData() != null) {
         Uri uri = this.getIntent().getData();
         if (uri != null && uri.isHierarchical()) {
            AppInitializer.handleDeepLink(uri);
         }
      }
      // The task runs 2000 ms after onCreate on the looper of the thread that built the Handler.
      Handler handler = new Handler();
      SplashTrackingTask trackingTask = new SplashTrackingTask(this);
      handler.postDelayed(trackingTask, 2000L);
      IntroController controller = new IntroController(this);
      this.controller = controller;
      controller.launchIntent = this.getIntent();
      Uri launchUri = controller.launchIntent.getData();
      if (launchUri != null) {
         // Example: a launch URI with ?url=abc stores deepLinkFlag true and deepLinkUrl abc; a
         // missing or empty parameter stores nothing.
         String urlString = launchUri.getQueryParameter("url");
         if (urlString != null && !urlString.isEmpty()) {
            Log.d("deepLink_url", urlString);
            PreferenceStore.getInstance().putBoolean(this, "deepLinkFlag", true);
            PreferenceStore.getInstance().putString(this, "deepLinkUrl", urlString);
         }
      }
      // 루팅 판별 시작
      boolean stateEmul = false;
      // If starting su succeeds, the process is destroyed at once and stateEmul becomes true. If
      // it throws, the listed paths are checked, and the first existing regular file sets the
      // flag.
      try {
         Runtime.getRuntime().exec("su").destroy();
         stateEmul = true;
      } catch (Exception exception) {
         final File[] suPathList = new File[]{
                 new File("/system/bin/su"),
                 new File("/system/xbin/su"),
                 new File("/system/app/SuperUser.apk"),
                 new File("/data/data/com.noshufou.android.su"),
                 new File("/sbin/su")};
         for (File it : suPathList) {
            if (it != null && it.exists() && it.isFile()) {
               stateEmul = true;
               break;
            }
         }
      }
      if (!stateEmul) {
         // The request gets the common headers first, because the service call is created from the
         // builder's headers and query parameters.
         ApiCall.Builder builder = new ApiCall.Builder(new AppVersionCallback(controller));
         builder.addCommonHeaders(this);
         builder.call = builder.service.request(builder.headers, builder.queryParams);
         new ApiCall(builder).enqueue();
      } else {
         controller.showNetworkErrorDialog();
      }
   }

   @Override
   public final void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
   }
}
