/*
 * Shows the list of push alerts. On creation it inflates the layout and asks the BelnoVexManager
 * singleton for a page of pushes. The results go to an AlertListCallback that wraps an
 * AlertListHelper built from this activity. It then looks up its views and wires the back view to
 * an AlertListBackClickListener. showList switches between the list and the empty state, and back
 * closes the screen with RESULT_OK.
 */
package com.jalberex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jalberex.R;
import com.belnovex.android.BelnoVexManager;

import app.push.AlertListCallback;
import app.push.AlertListHelper;
import app.push2.PushConstants;
import ui.AlertListView;
import listeners.AlertListBackClickListener;
import listeners.BaseActivity;

public class AlertListActivity extends BaseActivity implements AlertListView {
   public RecyclerView alertList;
   public View backButton;
   public RelativeLayout noDataLayout;
   public View lastLine;

   /**
    * With exist true the list shows, and the no-data layout and last divider line are hidden; with
    * false all three are flipped.
    */
   public final void showList(boolean exist) {
      if (exist) {
         alertList.setVisibility(View.VISIBLE);
         noDataLayout.setVisibility(View.GONE);
         lastLine.setVisibility(View.GONE);
      } else {
         alertList.setVisibility(View.GONE);
         noDataLayout.setVisibility(View.VISIBLE);
         lastLine.setVisibility(View.VISIBLE);
      }
   }

   @Override
   public final void onBackPressed() {
      // Sets RESULT_OK so the caller gets a normal result instead of the default cancel a back
      // press would give.
      setResult(Activity.RESULT_OK);
      finish();
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_alert);
      AlertListHelper helper = new AlertListHelper(this);
      getIntent();
      new PushConstants();
      BelnoVexManager manager = BelnoVexManager.getInstance(this);
      // Requests page 1 with a page size of 50.
      manager.getPushListPage(1, 50, new AlertListCallback(helper));
      alertList = findViewById(R.id.rcv_alertListView);
      backButton = findViewById(R.id.v_back);
      noDataLayout = findViewById(R.id.rel_nodata);
      lastLine = findViewById(R.id.alert_last_line);
      backButton.setOnClickListener(new AlertListBackClickListener(this));
   }
}
