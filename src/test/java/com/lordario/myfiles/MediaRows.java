/*
 * Stands in for the media content provider, answering from a static list of rows in which each row
 * holds its table URI, a generated _id and string values. register() clears the rows and the
 * recorded cursors, then creates the provider under MediaStore.AUTHORITY; tests call it before
 * adding rows. query returns a MatrixCursor over the rows of one table and remembers each cursor,
 * so allClosed can check they were all closed. delete removes one row named by the last path
 * segment.
 */
package com.lordario.myfiles;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The host's media database for tests: rows of the audio, video and images tables answered for
 * the "media" authority, with "column=?" selections and deletes by row id.
 */
public class MediaRows extends ContentProvider {
    /**
     * Static, so rows persist across tests until register() clears them.
     */
    static final List<ContentValues> rows = new ArrayList<>();
    /** The cursors handed out, with the table each reads; Glide may add some from its own threads. */
    static final Map<Cursor, Uri> cursors = new ConcurrentHashMap<>();

    static void register() {
        rows.clear();
        cursors.clear();
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(MediaRows.class).create(info);
    }

    /** Adds a row to the table of uri (one of the EXTERNAL_CONTENT_URIs); keys and values alternate. */
    static void add(Uri uri, Object... columns) {
        ContentValues row = new ContentValues();
        row.put("table", uri.toString());
        // The id is the row count before adding plus one, so the first row added gets "1" and the
        // third gets "3".
        row.put(MediaStore.MediaColumns._ID, String.valueOf(rows.size() + 1));
        // Every value is stored as a string. An odd number of arguments leaves a key without a
        // value, and columns[i + 1] throws.
        for (int i = 0; i < columns.length; i += 2) row.put((String) columns[i], String.valueOf(columns[i + 1]));
        rows.add(row);
    }

    static int count(Uri uri) {
        int n = 0;
        for (ContentValues row : rows) if (row.getAsString("table").equals(uri.toString())) n++;
        return n;
    }

    static boolean allClosed(Uri table) {
        for (Map.Entry<Cursor, Uri> read : cursors.entrySet()) {
            if (read.getValue().equals(table) && !read.getKey().isClosed()) return false;
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // Only selections of the form "column=?" are understood: "album_id = ?" becomes
        // "album_id", and only args[0] is compared. A null selection matches every row of the
        // table.
        String column = selection == null ? null : selection.replace(" ", "").replace("=?", "");
        for (ContentValues row : rows) {
            if (!row.getAsString("table").equals(uri.toString())) continue;
            if (column != null && !args[0].equals(row.getAsString(column))) continue;
            Object[] values = new Object[projection.length];
            // A projected column the row lacks comes back as null.
            for (int i = 0; i < projection.length; i++) values[i] = row.getAsString(projection[i]);
            cursor.addRow(values);
        }
        // Recorded by the table URI, so allClosed can later check every cursor for that table.
        cursors.put(cursor, uri);
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // The delete URI is the table URI plus "/id", so the table is the text before the last
        // slash and the id is the last segment.
        String table = uri.toString().substring(0, uri.toString().lastIndexOf('/'));
        for (ContentValues row : rows) {
            if (row.getAsString("table").equals(table) && row.getAsString(MediaStore.MediaColumns._ID).equals(uri.getLastPathSegment())) {
                // Removing inside the loop is fine only because the method returns at once, so
                // iteration never continues over the changed list.
                rows.remove(row);
                return 1;
            }
        }
        return 0;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
