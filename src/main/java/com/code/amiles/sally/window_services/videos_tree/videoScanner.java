/*
 * Queries every external video in MediaStore, wraps each row in a VideoItem, and groups the items
 * into VideoFolder objects by bucket name. A parallel list of seen names decides whether a row
 * opens a new folder or joins an existing one, so folders keep the order of their first video. The
 * outcome reaches the listener before scan returns.
 */
package com.code.amiles.sally.window_services.videos_tree;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.code.amiles.sally.window_services.videos_tree.scanners_and_items.OnVideosObtained;
import com.code.amiles.sally.window_services.videos_tree.scanners_and_items.VideoFolder;
import com.code.amiles.sally.window_services.videos_tree.scanners_and_items.VideoItem;

import java.util.ArrayList;

public class videoScanner {

    private Context context;

    public videoScanner(Context context) {
        this.context = context;
    }

    /**
     * Runs the query on the calling thread and ends in one callback, onComplete or onError, unless
     * a row fails to parse.
     */
    public void scan(OnVideosObtained listener) {

        ArrayList<VideoFolder> videoFolders = new ArrayList<>();
        // Bucket names already given a folder, kept in the same order as videoFolders.
        ArrayList<String> folderNames = new ArrayList<>();
        String[] projection = new String[]{
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.RESOLUTION,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.DESCRIPTION,
                MediaStore.Video.Media.DURATION,
        };
        final Uri videos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        // No selection and no sort order, so all external videos come back in the provider's
        // default order.
        Cursor cur = context.getContentResolver().query(videos, projection, null, null, null);

        // A null cursor and an empty one both lead to onError.
        if (cur != null && cur.getCount() > 0) {
            if (cur.moveToFirst()) {

                // Column indices are looked up once and reused for every row.
                int bucketNameColumn = cur.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
                int videoIdColumn = cur.getColumnIndex(MediaStore.Video.Media._ID);
                int videoTitleColumn = cur.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
                int videoUriColumn = cur.getColumnIndex(MediaStore.Video.Media.DATA);
                int videoResolutionColumn = cur.getColumnIndex(MediaStore.Video.Media.RESOLUTION);
                int videoSizeColumn = cur.getColumnIndex(MediaStore.Video.Media.SIZE);
                int videoDateColumn = cur.getColumnIndex(MediaStore.Video.Media.DATE_ADDED);
                int videoDescColumn = cur.getColumnIndex(MediaStore.Video.Media.DESCRIPTION);
                int videoDurColumn = cur.getColumnIndex(MediaStore.Video.Media.DURATION);

                do {

                    String bucketName = cur.getString(bucketNameColumn);
                    // A video without a bucket, e.g. at the storage root, goes in a folder named "".
                    if (bucketName == null) {
                        bucketName = "";
                    }

                    String data = cur.getString(videoUriColumn);
                    String videoId = cur.getString(videoIdColumn);
                    String videoName = cur.getString(videoTitleColumn);
                    // Resolution, size, date, description and duration are kept as raw column
                    // text, without parsing.
                    String resolution = cur.getString(videoResolutionColumn);
                    String videoSize = cur.getString(videoSizeColumn);
                    String videoDate = cur.getString(videoDateColumn);
                    String videoDesc = cur.getString(videoDescColumn);
                    String videoDur = cur.getString(videoDurColumn);

                    VideoItem videoItem = new VideoItem();
                    videoItem.setFolderName(bucketName);
                    videoItem.setVideoUri(data);
                    // The ID text is parsed to an int; a non-numeric value throws
                    // NumberFormatException out of scan with no callback.
                    videoItem.setId(Integer.valueOf(videoId));
                    videoItem.setVideoName(videoName);
                    videoItem.setResolution(resolution);
                    videoItem.setVideoSize(videoSize);
                    videoItem.setDateAdded(videoDate);
                    videoItem.setDescription(videoDesc);
                    videoItem.setDuration(videoDur);

                    // Example: rows Movies/10, Camera/11, Movies/12 give two folders, Movies
                    // holding videos 10 and 12 and taking ID 10 from its first video.
                    if (folderNames.contains(bucketName)) {

                        for (VideoFolder folder : videoFolders) {
                            // Folder names are set from bucketName after its null check, so equals
                            // is called on a non-null name.
                            if (folder.getName().equals(bucketName)) {
                                folder.getFolderVideos().add(videoItem);
                                break;
                            }
                        }
                    } else {
                        VideoFolder folder = new VideoFolder();
                        folder.setId(videoItem.getId());
                        folder.setName(bucketName);
                        folder.getFolderVideos().add(videoItem);
                        videoFolders.add(folder);
                        folderNames.add(bucketName);
                    }

                } while (cur.moveToNext());
            }
            // The cursor is closed before the callback; VideoPlayerStarter's listener then empties
            // the list it is handed.
            cur.close();
            listener.onComplete(videoFolders);

        } else {
            if (cur != null) {
                cur.close();
            }
            listener.onError();
        }
    }
}
