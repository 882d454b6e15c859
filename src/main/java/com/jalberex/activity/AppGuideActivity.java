/*
 * Shows a guide view whose clicks go to an AppGuideClickListener given this activity; the back key
 * is ignored, so back can't dismiss the guide.
 */
package com.jalberex.activity;

import android.app.Activity;
import android.os.Bundle;

import com.jalberex.R;
import com.jalberex.widget.AppGuideView;

import listeners.AppGuideClickListener;

public class AppGuideActivity extends Activity {
   @Override
   public final void finish() {
      super.finish();
   }

   @Override
   public final void onBackPressed() {
      // Back navigation is disabled on this screen.
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_app_guide);
      AppGuideView guideView = findViewById(R.id.guide_view);
      guideView.setOnClickListener(new AppGuideClickListener(this));
   }
}
