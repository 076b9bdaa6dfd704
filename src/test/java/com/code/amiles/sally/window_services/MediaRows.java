/*
 * A content provider registered under the MediaStore authority that stands in for the device media
 * store in tests. It keeps one static list of string-valued rows shared by every instance. image()
 * and video() write real files under DCIM/bucket on external storage and add a row for each, and
 * video() also gives the shadow decoders metadata and a frame. query() and delete() filter rows by
 * the URI's media kind and an optional path selection, and delete() removes the file as well.
 * install() must run first in each test to reset the rows and ids, register the provider, map mp4
 * and fix the player duration.
 */
package com.code.amiles.sally.window_services;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store and media decoders for the tests: files the test writes plus their rows, answering the
 * scanners' queries, the gallery's deletes (row and file go, as on a device) and inserts.
 */
public class MediaRows extends ContentProvider {

    /**
     * Duration in milliseconds that every shadow MediaPlayer reports, set in install().
     */
    public static final int PLAY_MS = 60000;
    /**
     * Each row holds its columns as strings plus a private "kind" column ("images", "video" or
     * whatever insert's URI named).
     */
    private static final List<ContentValues> rows = new ArrayList<>();
    /**
     * Next _ID to hand out; row() and insert() both consume it, so ids stay unique across written
     * and inserted rows.
     */
    private static int nextId;

    public static void install() {
        // Static state outlives a single test, so clearing here keeps earlier rows out and
        // restarts ids at 1.
        rows.clear();
        nextId = 1;
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        // Registering under MediaStore.AUTHORITY routes resolver calls on MediaStore URIs to this
        // class.
        Robolectric.buildContentProvider(MediaRows.class).create(info);
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        // Every data source reports 60000 ms with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(PLAY_MS, 0));
    }

    public static File image(String bucket, String name, int w, int h, int color) throws IOException {
        File f = file(bucket, name);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The row is made after the PNG is written, so SIZE and DATE_ADDED describe the finished
        // file.
        ContentValues v = row("images", bucket, f);
        v.put(MediaStore.Images.Media.WIDTH, String.valueOf(w));
        v.put(MediaStore.Images.Media.HEIGHT, String.valueOf(h));
        return f;
    }

    public static File video(String bucket, String name, long durationMs) throws IOException {
        File f = file(bucket, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The bytes are not a playable video; decoders get width, height, duration and frame
            // from the shadow retriever, keyed by path.
            out.write(new byte[2048]);
        }
        Bitmap frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.MAGENTA);
        String path = f.getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        // The frame sits at the midpoint in microseconds: 20000 ms gives 20000 * 1000 / 2 =
        // 10000000 µs.
        ShadowMediaMetadataRetriever.addFrame(path, durationMs * 1000 / 2, frame);
        ContentValues v = row("video", bucket, f);
        v.put(MediaStore.Video.Media.RESOLUTION, "320x240");
        v.put(MediaStore.Video.Media.DURATION, String.valueOf(durationMs));
        return f;
    }

    /**
     * Counts rows whose DATA equals the path; 0 after a delete, more than 1 if it was inserted
     * twice.
     */
    public static int count(String path) {
        int n = 0;
        for (ContentValues v : rows) {
            if (path.equals(v.getAsString(MediaStore.MediaColumns.DATA))) n++;
        }
        return n;
    }

    private static File file(String bucket, String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/" + bucket);
        // The mkdirs result is ignored; an existing directory is fine.
        dir.mkdirs();
        return new File(dir, name);
    }

    private static ContentValues row(String kind, String bucket, File f) {
        ContentValues v = new ContentValues();
        v.put("kind", kind);
        v.put(MediaStore.MediaColumns._ID, String.valueOf(nextId++));
        v.put(MediaStore.MediaColumns.DATA, f.getAbsolutePath());
        v.put(MediaStore.MediaColumns.DISPLAY_NAME, f.getName());
        v.put(MediaStore.MediaColumns.SIZE, String.valueOf(f.length()));
        // DATE_ADDED is in seconds, so a lastModified of 1500000 ms is stored as "1500".
        v.put(MediaStore.MediaColumns.DATE_ADDED, String.valueOf(f.lastModified() / 1000));
        v.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket);
        v.put(MediaStore.Images.Media.DESCRIPTION, "made by the test");
        rows.add(v);
        return v;
    }

    private static String kind(Uri uri) {
        return uri.getPathSegments().get(1);
    }

    private static boolean matches(ContentValues v, Uri uri, String selection, String[] args) {
        // A "file" URI matches rows of every kind; any other kind must equal the row's kind.
        if (!"file".equals(kind(uri)) && !kind(uri).equals(v.getAsString("kind"))) return false;
        // The selection text is not parsed: any non-null selection is taken as a DATA match
        // against args[0].
        return selection == null || v.getAsString(MediaStore.MediaColumns.DATA).equals(args[0]);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Columns are the caller's projection; a column the row lacks comes out as null.
        MatrixCursor c = new MatrixCursor(projection);
        for (ContentValues v : rows) {
            if (!matches(v, uri, selection, args)) continue;
            Object[] r = new Object[projection.length];
            for (int i = 0; i < r.length; i++) r[i] = v.get(projection[i]);
            c.addRow(r);
        }
        return c;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        int n = 0;
        // Walking from the end lets remove(i) run without shifting rows not yet visited.
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (matches(rows.get(i), uri, selection, args)) {
                // The file goes with the row, as on a device; the delete result is ignored.
                new File(rows.remove(i).getAsString(MediaStore.MediaColumns.DATA)).delete();
                n++;
            }
        }
        return n;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The caller's values are copied, then kind and _ID are added; no DATA is required.
        ContentValues v = new ContentValues(values);
        v.put("kind", kind(uri));
        v.put(MediaStore.MediaColumns._ID, String.valueOf(nextId));
        rows.add(v);
        // The returned URI carries the id just used, e.g. the images URI with /5 appended when
        // nextId was 5.
        return ContentUris.withAppendedId(uri, nextId++);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Updates change nothing and report 0 rows.
        return 0;
    }
}
