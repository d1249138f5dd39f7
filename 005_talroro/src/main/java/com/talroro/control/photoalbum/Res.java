package com.talroro.control.photoalbum;

import android.content.Context;

import com.talroro.applications.NPFrameworkApplication;

/**
 * Looks up the photo picker's resources by name in the application's package.
 */
public class Res {

    /**
     * The string resource called name (Resources.NotFoundException when there is none).
     */
    public static String getString(String name) {
        Context context = NPFrameworkApplication.getInstance();
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
