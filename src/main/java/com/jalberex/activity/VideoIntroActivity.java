/*
 * Plays a bundled intro video full screen with the status and navigation bars hidden, then hands
 * the end of playback to IntroCompletionListener. Before playback it also reads the saved appGuide
 * flag into guideShown.
 */
package com.jalberex.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.VideoView;

import com.jalberex.R;

import listeners.BaseActivity;
import listeners.IntroCompletionListener;

import prefs.PreferenceStore;

public class VideoIntroActivity extends BaseActivity {

	/**
	 * [ 인트로 / 비디오 동영상 시작 액티비티]
	 */
	public VideoView introVideo;
	public View decorView;
    public boolean guideShown = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_video_intro);	
		
		//상태바 표시를 하지 않도록 처리
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				   WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//상태바 처리
		decorView = getWindow().getDecorView();
		// Sticky immersive mode keeps both bars hidden, and a swipe shows them only briefly.
		int options = getWindow().getDecorView().getSystemUiVisibility();
		options |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		options |= View.SYSTEM_UI_FLAG_FULLSCREEN;
		options |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(options);

        introVideo = findViewById(R.id.intro_video);
        // A missing appGuide key reads as false.
        guideShown = PreferenceStore.getInstance().getBoolean(this, "appGuide", false);
        // Builds an android.resource URI from the package name and the raw resource id, so the
        // clip plays from inside the APK.
        String videoSource = "android.resource://" + getPackageName() + "/" + R.raw.new_cheng;
		
		introVideo.setVideoURI(Uri.parse(videoSource));
		introVideo.start();
		// The listener is given this activity and runs once playback ends.
		introVideo.setOnCompletionListener(new IntroCompletionListener(this));
	}
}
