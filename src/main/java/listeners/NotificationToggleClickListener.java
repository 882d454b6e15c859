package listeners;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.os.BuildCompat;

import com.jalberex.activity.MainActivity;

public final class NotificationToggleClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public NotificationToggleClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v){
        // android 13 분기 처리
        // PackageManager.PERMISSION_GRANTED 확인, request 권한 요청 처리
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Only API 33 and above need the runtime notification permission.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // 권한 설명을 보여줄 상황이 아니면 권한 요청, 아니면 미허용 상태로 진행
                if (!BuildCompat.isAtLeastT() && TextUtils.equals(Manifest.permission.POST_NOTIFICATIONS,
                        Manifest.permission.POST_NOTIFICATIONS) ? true
                        : !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS)) {
                    // TextUtils.equals compares the constant with itself and is always true. So the
                    // condition reduces to: BuildCompat.isAtLeastT() is false, or
                    // shouldShowRequestPermissionRationale is false.
                    ActivityCompat.requestPermissions(activity,
                            new String[]{ Manifest.permission.POST_NOTIFICATIONS },
                            1020);
                    // Returns without calling registerPushDevice. Request code 1020 identifies
                    // this request in the result.
                    return;
                }
                // Permission not granted and not requested: registers with false.
                activity.registerPushDevice(false);
                return;
            }
        }
        // Android 13 미만이거나 이미 허용된 경우 바로 진행
        activity.registerPushDevice(true);
    }
}
