package com.talroro.control.photoalbum;

/**
 * One photo of the device's albums, as listed by the album screens and kept in
 * {@link Bimp#tempSelectBitmap} once chosen. No present caller reads a member of it; the album
 * screens (AlbumActivity, ShowAllPhotoActivity, GalleryActivity, not in the project yet) decide
 * what it carries.
 */
public class ImageItem {
}
