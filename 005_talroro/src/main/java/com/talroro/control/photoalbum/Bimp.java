package com.talroro.control.photoalbum;

import java.util.ArrayList;

/**
 * The photos chosen so far, shared by the album, the photo grid, the preview and the compose
 * screens (the compose grid shows one cell per entry and an "add" cell after the last one).
 */
public class Bimp {

    public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
