/*
 * Stand-in for the device's media provider (authority "media"), which Robolectric lacks: starting a
 * camera intent with a file:// EXTRA_OUTPUT (targetSdk < 30) has the platform scan that file and hand
 * the camera the content:// URI the scan gives; FILES maps it back to the file. Tests and the start register it.
 */
package com.valteza.doctor.server;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MediaScanner extends ContentProvider {
    public static final Map<Uri, File> FILES = new HashMap<>();

    /** Makes a fresh one the media provider of the running application. */
    public static void register() {
        FILES.clear();
        Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY);
    }

    @Override public boolean onCreate() { return true; }

    @Override public Bundle call(String method, String path, Bundle extras) {
        Uri uri = Uri.parse("content://media/external/images/media/" + (FILES.size() + 1));
        FILES.put(uri, new File(path));
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, uri);
        return out;
    }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) { return null; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
}
