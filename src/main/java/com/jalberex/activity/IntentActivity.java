/*
 * Routes a launch with no visible transition. It picks MainActivity when the application object
 * reports a logged-in user, and IntroActivity otherwise. When the launch carries a push flag and a
 * non-empty pushURL, it copies the push extras onto the new intent. Otherwise it stores the part
 * of the data URI after the kakaolink marker in preferences. It then starts the chosen screen and
 * finishes itself at once.
 */
package com.jalberex.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import logging.Logger;
import com.jalberex.AudiCustomer;
import com.jalberex.R;
import listeners.BaseActivity;
import prefs.PreferenceStore;

public class IntentActivity extends BaseActivity {
   @Override
   public final void finish() {
      super.finish();
      // Both finish and onCreate use the no_change animation, so the hand-off between screens
      // shows no transition.
      overridePendingTransition(R.anim.no_change, R.anim.no_change);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      overridePendingTransition(R.anim.no_change, R.anim.no_change);
      // The cast requires the application object to be an AudiCustomer; its loggedIn flag chooses
      // the target screen.
      AudiCustomer customApp = (AudiCustomer) getApplicationContext();
      Intent intent = new Intent(getApplicationContext(), IntroActivity.class);
      if (customApp.loggedIn) {
         intent = new Intent(getApplicationContext(), MainActivity.class);
      }
      // pushCase is set only when push is true and pushURL is non-null and non-empty; a push flag
      // with a missing URL takes the link branch.
      boolean pushCase = false;
      Intent launchIntent = this.getIntent();
      if (launchIntent != null) {
         boolean intentTag = launchIntent.getBooleanExtra("push", false);
         String intentPushURL = launchIntent.getStringExtra("pushURL");
         if (intentTag && intentPushURL != null && !intentPushURL.isEmpty()) {
            pushCase = true;
         }
      }
      if (pushCase) {
         boolean pushTag = getIntent().getBooleanExtra("push", false);
         intent.putExtra("push", pushTag);
         if (pushTag) {
            String pushURL = getIntent().getStringExtra("pushURL");
            String messageID = getIntent().getStringExtra("messageId");
            String pushMode = getIntent().getStringExtra("pushMode");
            String labelCode = getIntent().getStringExtra("labelCode");
            intent.putExtra("pushURL", pushURL);
            intent.putExtra("messageId", messageID);
            intent.putExtra("labelCode", labelCode);
            intent.putExtra("pushMode", pushMode);
         }
      } else {
         Uri data = getIntent().getData();
         Context appContext = getApplicationContext();
         // Clears any earlier link first, so a launch without data leaves kakaoLink empty.
         PreferenceStore.getInstance().putString(appContext, "kakaoLink", "");
         if (data != null) {
            String ver = data.toString();
            Logger.debug("initialize_URI", ver);
            // Example: for a URI ending in kakaolink?id=5 the split gives two parts, and id=5 is
            // stored.
            String[] verSplit = ver.split("kakaolink\\?");
            // A link without the marker or text after it stores an empty link.
            String kakaolink = verSplit.length > 1 ? verSplit[1] : "";
            Logger.debug("initialize_URL", kakaolink);
            Context ctx = this;
            PreferenceStore.getInstance().putString(ctx, "kakaoLink", kakaolink);
         }
      }
      this.startActivity(intent);
      this.finish();
   }
}
