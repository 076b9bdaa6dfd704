/*
 * Reads every image row from the external MediaStore, builds a PhonePhoto for each, and groups the
 * photos into PhoneAlbum objects by bucket name. A parallel list of seen names decides whether a
 * row starts a new album or joins an existing one, so albums keep the order of their first photo.
 * The result, or a failure, reaches the listener before getPhoneAlbums returns.
 */
package com.code.amiles.sally.window_services.photo_tree.scanners_and_lists;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Objects;

public class scanImages {

    /**
     * Stored by the constructor; getPhoneAlbums queries through its own context argument instead.
     */
    Context context;

    public scanImages(Context context) {
        this.context = context;
    }

    public void getPhoneAlbums(Context context, OnPhoneImagesObtained listener) {

        ArrayList<PhoneAlbum> phoneAlbums = new ArrayList<>();
        // Bucket names already turned into albums, in the same order as phoneAlbums, so new
        // buckets are spotted without walking the album objects.
        ArrayList<String> albumsNames = new ArrayList<>();

        String[] projection = new String[]{
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.DESCRIPTION,

        };
        final Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        // No selection and no sort order, so the cursor holds all external images in the
        // provider's default order.
        Cursor cur = context.getContentResolver().query(images, projection, null, null, null);

        // A null cursor and an empty one both go to onError, and then onComplete is never called.
        if (cur != null && cur.getCount() > 0) {
            if (cur.moveToFirst()) {

                // Column indices are resolved once, before the loop, and reused for every row.
                int bucketNameColumn = cur.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int imageUriColumn = cur.getColumnIndex(MediaStore.Images.Media.DATA);
                int imageIdColumn = cur.getColumnIndex(MediaStore.Images.Media._ID);
                int imageTitleColumn = cur.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
                int imageSizeColumn = cur.getColumnIndex(MediaStore.Images.Media.SIZE);
                int imageWidthColumn = cur.getColumnIndex(MediaStore.Images.Media.WIDTH);
                int imageHeightColumn = cur.getColumnIndex(MediaStore.Images.Media.HEIGHT);
                int imageDateColumn = cur.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
                int imageDescColumn = cur.getColumnIndex(MediaStore.Images.Media.DESCRIPTION);

                do {

                    String bucketName = cur.getString(bucketNameColumn);
                    String data = cur.getString(imageUriColumn);
                    String imageId = cur.getString(imageIdColumn);
                    String photoName = cur.getString(imageTitleColumn);
                    String imageSize = cur.getString(imageSizeColumn);
                    String imageWidth = cur.getString(imageWidthColumn);
                    String imageHeight = cur.getString(imageHeightColumn);
                    String imageDate = cur.getString(imageDateColumn);
                    String imageDesc = cur.getString(imageDescColumn);

                    PhonePhoto phonePhoto = new PhonePhoto();
                    phonePhoto.setAlbumName(bucketName);
                    phonePhoto.setPhotoUri(data);
                    // The ID text is parsed to an int; a non-numeric value throws
                    // NumberFormatException out of this method before either callback runs.
                    phonePhoto.setId(Integer.valueOf(imageId));
                    phonePhoto.setPhotoName(photoName);
                    phonePhoto.setPhotoSize(imageSize);
                    phonePhoto.setPhotoWidth(imageWidth);
                    phonePhoto.setPhotoHeight(imageHeight);
                    phonePhoto.setDateAdded(imageDate);
                    phonePhoto.setDescription(imageDesc);

                    // contains and Objects.equals both accept null, so photos with no bucket name
                    // still share one album. Example: rows Camera/1, Shots/2, Camera/3 give two
                    // albums, Camera holding photos 1 and 3.
                    if (albumsNames.contains(bucketName)) {
                        for (PhoneAlbum album : phoneAlbums) {
                            if (Objects.equals(album.getName(), bucketName)) {
                                album.getAlbumPhotos().add(phonePhoto);
                                break;
                            }
                        }
                    } else {
                        // A new album takes its ID and cover from the first photo seen in its
                        // bucket, so in the example above Camera's cover is photo 1.
                        PhoneAlbum album = new PhoneAlbum();
                        album.setId(phonePhoto.getId());
                        album.setName(bucketName);
                        album.setCoverUri(phonePhoto.getPhotoUri());
                        album.getAlbumPhotos().add(phonePhoto);
                        phoneAlbums.add(album);
                        albumsNames.add(bucketName);
                    }
                } while (cur.moveToNext());
            }
            // The cursor is closed before the callback, so the listener receives only the built
            // objects.
            cur.close();
            listener.onComplete(phoneAlbums);
        } else {
            if (cur != null) {
                cur.close();
            }
            listener.onError();
        }
    }

}
