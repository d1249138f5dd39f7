package com.talroro.control.photoalbum;

/**
 * One photo of the device's albums, as listed by the album screens (AlbumActivity, ShowAllPhotoActivity) and kept
 * in {@link Bimp#tempSelectBitmap} once chosen; a photo taken with the camera is one too. Two items of the same file
 * are equal, so a photo chosen earlier is found again in a newly listed album.
 */
public class ImageItem {

    /** The media store's id of the photo (or the file name of a camera photo). */
    public String imageId;
    /** The photo's file, and the file of its thumbnail where there is one (else the photo's). */
    public String imagePath;
    public String thumbnailPath;
    /** The album (bucket) the photo is in. */
    public String folderName;
    public boolean isSelected;

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ImageItem)) {
            return false;
        }
        String path = ((ImageItem) other).imagePath;
        return imagePath == null ? path == null && other == this : imagePath.equals(path);
    }

    @Override
    public int hashCode() {
        return imagePath == null ? 0 : imagePath.hashCode();
    }
}
