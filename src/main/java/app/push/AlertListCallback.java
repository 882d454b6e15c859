/*
 * Turns a push-history response into the alert list screen. onComplete reads "total". When it is
 * not "0", each entry of the push-list array becomes a PushItem if AlertListHelper.daysSince
 * reports it under 30 days away. The kept items go to a PushListAdapter on the activity's
 * alertList, laid out vertically. A "0" total hides the list instead. Parse failures and network
 * errors are only logged, leaving the screen as it was.
 */
package app.push;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalberex.activity.AlertListActivity;
import com.belnovex.android.NetworkUtility;
import com.belnovex.android.dataset.PushList;

import java.util.ArrayList;

import app.dialog.PushListAdapter;
import logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network listener for the push-list request; all UI work goes through the helper's activity,
 * which must be an AlertListActivity for the casts to succeed.
 */
public final class AlertListCallback implements NetworkUtility.ObjectListener {
    public final AlertListHelper alertHelper;

    public AlertListCallback(AlertListHelper alertListHelper) {
        this.alertHelper = alertListHelper;
    }

    @Override
    public final void onComplete(String code, String msg, JSONObject jsonObject) {
        try {
            Logger.d("notiListData_Object", "object : " + jsonObject.toString());
            // getString throws JSONException when "total" is absent, which lands in the catch and
            // only logs. Any total other than exactly the string "0" takes the list path, even if
            // the array turns out empty.
            boolean isEmpty = jsonObject.getString("total").equals("0");
            AlertListHelper alertHelper = this.alertHelper;
            if (!isEmpty) {
                JSONArray jsonArray = jsonObject.getJSONArray(PushList.PUSHLIST);
                ArrayList pushList = new ArrayList();
                // Items keep response order. A date daysSince cannot parse counts as today.
                for (int i = 0; i < jsonArray.length(); i++) {
                    // optString yields an empty string for a missing field, so absent fields never
                    // throw here; an empty date then falls into the unparseable case.
                    String title = jsonArray.getJSONObject(i).optString(PushList.TITLE);
                    String content = jsonArray.getJSONObject(i).optString(PushList.CONTENT);
                    String mode = jsonArray.getJSONObject(i).optString(PushList.MODE);
                    String date = jsonArray.getJSONObject(i).optString(PushList.DATE);
                    String imgUrl = jsonArray.getJSONObject(i).optString(PushList.IMGURL);
                    String imgCheck = jsonArray.getJSONObject(i).optString(PushList.IMGCHECK);
                    String msgTag = jsonArray.getJSONObject(i).optString(PushList.MSGTAG);
                    String labelCode = jsonArray.getJSONObject(i).optString(PushList.LABELCODE);
                    String opened = jsonArray.getJSONObject(i).optString(PushList.OPENED);
                    String link = jsonArray.getJSONObject(i).optString(PushList.LINK);
                    // Only pushes from the last 30 days are listed
                    if (alertHelper.daysSince(date) < 30) {
                        pushList.add(new PushItem(title, mode, msgTag, date, labelCode, opened, link));
                    }
                }
                ((AlertListActivity) alertHelper.activity).showList(true);
                AlertListActivity alertListActivity = (AlertListActivity) alertHelper.activity;
                LinearLayoutManager layoutManager = new LinearLayoutManager(LinearLayoutManager.VERTICAL);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                // A new layout manager and adapter are attached on every completion, replacing
                // whatever the RecyclerView held before.
                alertListActivity.alertList.setLayoutManager(layoutManager);
                PushListAdapter adapter = new PushListAdapter(alertListActivity, pushList);
                alertListActivity.alertList.setAdapter(adapter);
            } else {
                ((AlertListActivity) alertHelper.activity).showList(false);
            }
        } catch (JSONException e) {
            Logger.d("notiListData", "exception: " + e.toString());
        }
    }

    /**
     * Network failures are logged with their code and message; no UI change follows.
     */
    @Override
    public final void onError(String code, String msg) {
        Logger.d("notiListData", "error code : " + code + "  msg : " + msg);
    }
}
