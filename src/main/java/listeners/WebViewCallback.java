/*
 * Page load listener for the main web view. Load start shows the loading dialog and load finish
 * posts its dismissal, except for URLs ending in the charging station path. Every finish also
 * flushes cookies and saves the URL. The first finish ever opens a notification permission dialog
 * whose OK button runs NotificationToggleClickListener.
 */
package listeners;

import android.os.Handler;
import android.webkit.CookieManager;

import app.dialog.PermissionDialog;
import logging.Logger;
import prefs.PreferenceStore;

import com.jalberex.activity.MainActivity;
import com.jalberex.widget.web.Web;

public final class WebViewCallback implements Web.LoadListener {

    public final MainActivity activity;

    public WebViewCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadStart(String url) {
        Logger.log("webload_st", url);
        Logger.track("webload_st_i", url);
        // 채징 추천 리스트 페이지가 아닐때만 프로그래스 다이얼로그 보여줌
        if(!url.endsWith("/evchargingCredits/station")){
            activity.showProgressDialog();
        }
    }

    @Override
    public final void onLoadFinish(String url) {
        // 진행상황 다이얼로그 dismiss
        if (!url.endsWith("/evchargingCredits/station")) {
            Logger.log("webload_pd", "off");
            // Posted to a Handler on the current thread's looper, so dismissal runs after this
            // callback returns rather than inline.
            new Handler().post(new DismissDialogTask(activity));
        }

        CookieManager.getInstance().flush();

        // Overwritten on each finish, so it holds the most recently loaded URL.
        PreferenceStore.getInstance().putString(activity, "urlSave", url);
        Logger.log("webload_ed", url);
        Logger.track("webload_ed_i", url);

        // 최초 1회 알림수신 확인 권한 얻음
        synchronized(activity){
            PreferenceStore store = PreferenceStore.getInstance();
            store.init(activity);

            //초기 권한 요청
            boolean alreadyChecked = store.preferences.getBoolean("PERMISSION_ACCECEINFO_CHECK", false);
            PreferenceStore.trackFlag(alreadyChecked, "PERMISSION_ACCECEINFO_CHECK");

            if(!alreadyChecked){
                // Saved before the dialog is shown, so the prompt appears at most once even if the
                // dialog closes without a choice.
                PreferenceStore.getInstance().putBoolean(activity, "PERMISSION_ACCECEINFO_CHECK", true);
                // notification 권한 여부 확인 다이얼로그 팝업
                PermissionDialog.Params params = new PermissionDialog.Params();
                params.okClickListener = new NotificationToggleClickListener(activity);
                new PermissionDialog(activity, params).show();
            }
        }
    }
}
