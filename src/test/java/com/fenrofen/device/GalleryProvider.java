/*
 * Records what the app saves to the gallery. insert gives each entry a numbered URI, a copy of its
 * values and an empty temp file, and openFile hands that file out so the app can write into it.
 * Tests then read the bytes and values back through the two package-private maps; query, getType
 * and update do nothing.
 */
package com.fenrofen.device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/** The phone's media store (gallery) as the test sees it: what is inserted, and the bytes written into each entry. */
public class GalleryProvider extends ContentProvider {
    /**
     * Insertion-ordered, so tests read the first saved entry with values().iterator().next().
     */
    final Map<Uri, ContentValues> entries = new LinkedHashMap<>();
    final Map<Uri, File> files = new LinkedHashMap<>();
    private int next = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Appends a counter that starts at 1, so the first insert under a URI returns that URI
        // plus /1 and the second plus /2.
        Uri item = uri.buildUpon().appendPath(String.valueOf(next++)).build();
        entries.put(item, new ContentValues(values));
        try {
            File file = File.createTempFile("gallery", ".bin");
            // The temp file is removed when the JVM exits, not when its entry is deleted.
            file.deleteOnExit();
            files.put(item, file);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return item;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = files.get(uri);
        if (file == null) {
            // Only URIs returned by insert have a file; any other URI fails as not found.
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        files.remove(uri);
        // Returns 1 when the entry existed and 0 otherwise.
        return entries.remove(uri) == null ? 0 : 1;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
