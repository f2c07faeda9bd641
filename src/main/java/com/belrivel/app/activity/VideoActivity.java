/*
 * Plays the video whose address is in the "content" extra, with the "title" extra as the screen
 * title. Playback starts as soon as the view is set up, pauses when the activity is paused, and is
 * stopped when the activity is destroyed.
 */
package com.belrivel.app.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import com.belrivel.app.R;
import com.belrivel.app.view.TitleView;

/**
 * 首页视频广告: 播放 extra content 里的视频地址, extra title 为标题
 */
public class VideoActivity extends BaseActivity {

    TitleView titleView;
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        titleView = (TitleView) findViewById(R.id.title_view);
        videoView = (VideoView) findViewById(R.id.video_view);
        initView();
    }

    @Override
    public void initView() {
        initTitle(titleView, getIntent().getStringExtra("title"), " ");
        String url = getIntent().getStringExtra("content");
        // With no address, the screen shows only a toast and the title, and no controller or error
        // listener is attached.
        if (TextUtils.isEmpty(url)) {
            showToast("视频地址无效");
            return;
        }
        videoView.setMediaController(new MediaController(this));
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                showToast("视频无法播放");
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and the completion listener is not called; the toast is the only
                // feedback.
                return true;
            }
        });
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused but not resumed in this class; the media controller can restart it.
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        // Stops playback and frees the player before the activity is torn down.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
