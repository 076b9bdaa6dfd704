/*
 * A plain holder for one image's values. The MediaStore columns are kept as strings, and only the
 * id is numeric.
 */
package com.code.amiles.sally.window_services.photo_tree.scanners_and_lists;

/**
 * One MediaStore image as scanImages reads it; every value but the id is the column's string.
 */
public class PhonePhoto {

    /**
     * The image's MediaStore row id.
     */
    private int id;
    private String albumName;
    /**
     * A file path or URI string exactly as the column held it.
     */
    private String photoUri;
    private String photoName;
    /**
     * Size, width and height are text, so they must be parsed before any arithmetic or comparison;
     * for example "1920" must become 1920 to compare widths.
     */
    private String photoSize;
    private String photoWidth;
    private String photoHeight;
    /**
     * Set during scanning and kept as the column's text.
     */
    private String dateAdded;
    private String description;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public String getPhotoSize() {
        return photoSize;
    }

    public void setPhotoSize(String photoSize) {
        this.photoSize = photoSize;
    }

    public String getPhotoWidth() {
        return photoWidth;
    }

    public void setPhotoWidth(String photoWidth) {
        this.photoWidth = photoWidth;
    }

    public String getPhotoHeight() {
        return photoHeight;
    }

    public void setPhotoHeight(String photoHeight) {
        this.photoHeight = photoHeight;
    }

    public void setDateAdded(String dateAdded) {
        this.dateAdded = dateAdded;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
