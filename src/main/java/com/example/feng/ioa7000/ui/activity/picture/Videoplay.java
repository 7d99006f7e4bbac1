/*
 * Reads the "path" extra and plays that file in a VideoView with standard media controls, starting
 * playback at once.
 */
package com.example.feng.ioa7000.ui.activity.picture;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import com.example.feng.ioa7000.R;

/**
 * Plays one saved recording. Extra: "path" the video path.
 */
public class Videoplay extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplay);
        String path = getIntent().getStringExtra("path");
        // Without a path there is nothing to play, so the activity finishes instead of showing an
        // empty player, and the return skips the view setup.
        if (path == null) {
            finish();
            return;
        }
        VideoView videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(path);
        videoView.start();
    }
}
