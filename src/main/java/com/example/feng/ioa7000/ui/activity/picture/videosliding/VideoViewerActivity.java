/*
 * Takes the "uri" list and the "pos" index, plays only the path at that index in a VideoView with
 * media controls, and finishes at once when the list is missing or the index falls outside it.
 */
package com.example.feng.ioa7000.ui.activity.picture.videosliding;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import com.example.feng.ioa7000.R;

import java.util.ArrayList;

/**
 * Plays one of the saved recordings of a day. Extras: "uri" the video paths, "pos" the one to
 * play.
 */
public class VideoViewerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_viewer);
        ArrayList<String> paths = getIntent().getStringArrayListExtra("uri");
        int pos = getIntent().getIntExtra("pos", 0);
        // For example, three paths with pos 3 finish the activity, because the valid indexes are 0
        // to 2.
        if (paths == null || pos < 0 || pos >= paths.size()) {
            finish();
            return;
        }
        VideoView videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(paths.get(pos));
        videoView.start();
    }
}
