/*
 * Permission result handler for the web page's image upload, the variant that checks external
 * storage read access. A grant triggers a fresh check of camera, phone state and external storage
 * permissions. The image chooser opens only if all three are granted. A partial grant or a denial
 * instead gives the web view a cancelled result with null data.
 */
package listeners;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.jalberex.activity.MainActivity;

import logging.Logger;

import java.util.ArrayList;

import permission.PermissionCallback;

public final class StoragePermissionCallback implements PermissionCallback{

    public final WebHostCallbacks requester;

    public StoragePermissionCallback(WebHostCallbacks webHostCallbacks){
        this.requester = webHostCallbacks;
    }

    @Override
    public final void onPermissionsGranted(ArrayList<String> list) {
        // Logged for diagnosis only; the checks below query the system directly.
        for(int i=0; i<list.size(); i++){
            Logger.log("chk_permission_grant", list.get(i));
        }
        MainActivity activity = requester.activity;
        int cameraCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        int phoneStateCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
        int readExtCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);

        // 세 권한이 모두 허용된 경우에만 이미지 선택으로 진행
        if (cameraCheck != PackageManager.PERMISSION_GRANTED ||
                phoneStateCheck != PackageManager.PERMISSION_GRANTED ||
                readExtCheck != PackageManager.PERMISSION_GRANTED) {
            activity.webView.onActivityResult(null, Activity.RESULT_CANCELED);
        }else{
            Logger.event("permission_g");
            activity.controller.openImageChooser();
        }
    }

    @Override
    public final void onPermissionsDenied(ArrayList<String> list) {
        for(int i=0; i<list.size(); i++){
            Logger.log("chk_permission_denied", list.get(i));
        }
        Logger.event("onPermissionDenied");
        // Denial of any requested permission ends in the same cancelled result as the failed check
        // in onPermissionsGranted.
        requester.activity.webView.onActivityResult(null, Activity.RESULT_CANCELED);
    }
}
