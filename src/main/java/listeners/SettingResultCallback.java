/*
 * Activity result handler for the settings screen. Once notification permission is held, it turns
 * push on with updatePushState(0, true) for a logged-in user, or shows a toast asking the user to
 * log in first. Without the permission the result is ignored.
 */
package listeners;

import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import com.jalberex.activity.SettingActivity;

public final class SettingResultCallback implements ActivityResultCallback {

    public final SettingActivity activity;

    public SettingResultCallback(SettingActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result){
        // 알림 권한이 있으면 로그인 상태에서 알림 설정을 켬
        if(activity.hasNotificationPermission()){
            if(activity.loggedIn) {
                activity.updatePushState(0, true);
            }else{
                Toast.makeText(activity, "로그인 후, 설정해주세요.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
