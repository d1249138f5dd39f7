package com.talroro.ebook.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Puts the reader's page scripts (the app's assets under underline/) into the folder the reader
 * loads them from, NPResourceDefinition.getLocalFilePath() + "underline/", where nothing else
 * supplies them.
 */
public class NPCommonEbookReadScripts {

    private static final String ASSET_FOLDER = "underline";

    /**
     * Copies every file of the assets' underline/ folder into folder, replacing older copies. A
     * failure is logged; the reader then opens without the scripts.
     */
    public static void install(Context context, String folder) {
        AssetManager assets = context.getAssets();
        try {
            String[] names = assets.list(ASSET_FOLDER);
            if (names == null || names.length == 0) {
                return;
            }
            File dir = new File(folder);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                LogUtils.e("cannot create " + folder);
                return;
            }
            byte[] buffer = new byte[8192];
            for (String name : names) {
                InputStream in = assets.open(ASSET_FOLDER + "/" + name);
                OutputStream out = null;
                try {
                    out = new FileOutputStream(new File(dir, name));
                    int count;
                    while ((count = in.read(buffer)) > 0) {
                        out.write(buffer, 0, count);
                    }
                } finally {
                    in.close();
                    if (out != null) {
                        out.close();
                    }
                }
            }
        } catch (IOException e) {
            LogUtils.e(e.getMessage());
        }
    }
}
