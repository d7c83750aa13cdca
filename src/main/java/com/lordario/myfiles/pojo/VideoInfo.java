package com.lordario.myfiles.pojo;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * One video row from the media database: display name, id, duration, file path and date
 * modified.
 */
public class VideoInfo {
    public String title;
    public String id;
    public String duration;
    public String data;
    public String dateModified;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDateModified() {
        return dateModified;
    }

    public void setDateModified(String dateModified) {
        this.dateModified = dateModified;
    }

    /**
     * The video's own row in the media database. Long.parseLong throws for a missing id.
     */
    public Uri getUri() {
        return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Long.parseLong(id));
    }
}
