package com.talroro.control.photoalbum;

/**
 * Settings shared by the photo picker screens.
 */
public class PublicWay {

    /** How many photos may be chosen at once. */
    public static int num = 9;
}
