/*
 * Shows one video from a list passed in the intent: the start index picks the entry, its title
 * goes to the window and a text view, and its id fills the yt_video_id string.
 */
package com.alrelor.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alrelor.R;
import com.alrelor.YTPlayer;
import com.alrelor.adapter.YTVideoModel;

import java.util.ArrayList;

/**
 * The player screen. Playback itself is the video host's and isn't part of this app: the screen
 * shows the video's title and id, and the video counts as watched.
 */
public class YTPlayerActivity extends AppCompatActivity {

    public static final String EXTRA_LIST = "videos";
    public static final String EXTRA_INDEX = "start_index";

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yt_activity_player);
        // getSerializableExtra returns a plain Serializable, hence the cast back to the ArrayList
        // that YTUtility.openPlayer put in.
        ArrayList<YTVideoModel> list = (ArrayList<YTVideoModel>) getIntent().getSerializableExtra(EXTRA_LIST);
        YTVideoModel video = list.get(getIntent().getIntExtra(EXTRA_INDEX, 0));
        setTitle(video.getTitle());
        ((TextView) findViewById(R.id.tv_title)).setText(video.getTitle());
        ((TextView) findViewById(R.id.tv_type)).setText(getString(R.string.yt_video_id, video.getVideoId()));
        // A null bundle means a first creation, so a recreation after a configuration change does
        // not report the same play twice.
        if (savedInstanceState == null) {
            YTPlayer.onVideoPlayed(video);
        }
    }
}
