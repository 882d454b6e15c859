package listeners;

import android.content.Intent;
import android.view.View;

import com.jalberex.activity.AppGuideActivity;
import com.jalberex.activity.MainActivity;

import prefs.PreferenceStore;

public final class AppGuideClickListener implements View.OnClickListener{

    public final AppGuideActivity activity;

    public AppGuideClickListener(AppGuideActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v){
        // 앱 가이드 확인 여부 '이미 안내하였음'으로 저장
        PreferenceStore.getInstance().putBoolean(activity, "appGuide", true);
        // 가이드 확인 후 메인 액티비티로 진입
        Intent intent = new Intent(activity, MainActivity.class);
        // The push extras the guide was started with go on to the main screen.
        intent.putExtras(activity.getIntent());
        // The guide flag is stored before leaving this screen.
        activity.startActivity(intent);
        // finish removes the guide, so back from main does not return here.
        activity.finish();
    }
}
