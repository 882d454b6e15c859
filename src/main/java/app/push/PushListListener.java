/*
 * Handles the push-list network reply for the main controller and reports to the web layer whether
 * recent unopened pushes exist. onComplete reads the total, scans the list, and counts entries
 * newer than 30 days whose opened flag is "n". It then calls the controller's web action with "y"
 * or "n". JSON errors and network errors are only logged.
 */
package app.push;

import com.belnovex.android.NetworkUtility;
import com.belnovex.android.dataset.PushList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

public final class PushListListener implements NetworkUtility.ObjectListener {
   public final MainController presenter;

   public PushListListener(MainController presenter) {
      this.presenter = presenter;
   }

   // Reports "y" when a push from the last 30 days is still unopened, otherwise "n".
   @Override
   public final void onComplete(String tCode, String tMsg, JSONObject jObject) {
      try {
         Logger.debug("notiListData_Object", "object : " + jObject.toString());
         // A total of "0" skips the scan and reports "n" directly. A missing total key makes
         // getString throw JSONException, which ends in the log-only catch.
         boolean isEmpty = jObject.getString("total").equals("0");
         MainController presenter = this.presenter;
         if(!isEmpty) {
            JSONArray pushList = jObject.getJSONArray(PushList.PUSHLIST);
            new ArrayList<>();
            int unreadCount = 0;

            for(int i = 0; i < pushList.length(); ++i) {
               String date = pushList.getJSONObject(i).optString(PushList.DATE);
               String opened = pushList.getJSONObject(i).optString(PushList.OPENED);
               // Example: daysSince returning 29 with opened "N" counts, since the flag check
               // ignores case; a return of 30 does not count.
               if(presenter.daysSince(date) < 30) {
                  if(opened.equalsIgnoreCase("n")) {
                     ++unreadCount;
                  }
               }
            }
            if(unreadCount == 0) {
               presenter.callWebAction("retPushStatus", "new", "n");
            } else {
               presenter.callWebAction("retPushStatus", "new", "y");
            }
            // Returning here keeps the "n" report below for the empty-list case only.
            return;
         }

         presenter.callWebAction("retPushStatus", "new", "n");
      } catch (JSONException e) {
         // A JSON error reports nothing to the web layer, so the caller gets neither "y" nor "n".
         Logger.debug("notiListData", "exception: " + e.toString());
      }
   }

   @Override
   public final void onError(String code, String message) {
      Logger.debug("notiListData", "error code : " + code + "  msg : " + message);
   }
}
