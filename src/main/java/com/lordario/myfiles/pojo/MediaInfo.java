package com.lordario.myfiles.pojo;

import android.net.Uri;

/**
 * One song row from the media database: title, id, duration and file path as stored there, the
 * album-art Uri and the date the row was added.
 */
public class MediaInfo {
    public String title;
    public String id;
    public String duration;
    public String data;
    public Uri uri;
    public String datemodified;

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

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getDatemodified() {
        return datemodified;
    }

    public void setDatemodified(String datemodified) {
        this.datemodified = datemodified;
    }
}
