/*
 * Queries the device's external video store once on create, shows each video as a row of title and
 * seconds, and on a tap returns that video's file path and duration in milliseconds as the
 * activity result, then finishes. The list from loadVideos serves both the row labels and the
 * click handler, so a row's position indexes straight into it.
 */
package com.hyphenate.chat.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalvilia.owner.app.BaseActivity;
import com.hyphenate.chat.domain.VideoEntity;

import java.util.ArrayList;
import java.util.List;

/** Picks a video of the device to send: returns its "path" and duration "dur" (ms). */
public class ImageGridActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<VideoEntity> videos = loadVideos();
        List<String> titles = new ArrayList<>();
        // Integer division truncates the seconds, so 65400 ms shows as 65".
        for (VideoEntity video : videos) titles.add(video.title + "  " + video.duration / 1000 + "\"");
        // With no videos a single placeholder row is shown, with no matching entry in videos.
        if (videos.isEmpty()) titles.add("没有视频");
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards the placeholder row: with an empty list, position 0 is not below
                // videos.size(), so the tap sets no result.
                if (position >= videos.size()) return;
                VideoEntity video = videos.get(position);
                setResult(RESULT_OK, new Intent().putExtra("path", video.filePath).putExtra("dur", video.duration));
                finish();
            }
        });
        setContentView(list);
    }

    private List<VideoEntity> loadVideos() {
        List<VideoEntity> videos = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE},
                null, null, MediaStore.Video.Media.DEFAULT_SORT_ORDER);
        // ContentResolver.query may return null; the empty list then shows the placeholder row.
        if (cursor == null) return videos;
        while (cursor.moveToNext()) {
            VideoEntity video = new VideoEntity();
            // Columns are read by index and must follow the projection order: _ID, TITLE, DATA,
            // DURATION, SIZE.
            video.ID = cursor.getInt(0);
            video.title = cursor.getString(1);
            video.filePath = cursor.getString(2);
            video.duration = cursor.getInt(3);
            video.size = (int) cursor.getLong(4);
            videos.add(video);
        }
        cursor.close();
        return videos;
    }
}
