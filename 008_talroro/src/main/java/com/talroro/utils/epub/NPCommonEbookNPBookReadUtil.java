package com.talroro.utils.epub;

import com.talroro.utilitys.file.NPFileUtil;

import java.io.File;
import java.io.IOException;

/**
 * Reads the unpacked book's files for the reader.
 */
public class NPCommonEbookNPBookReadUtil {

    /** The chapter file at the path as UTF-8 text. */
    public String readLocalFile(String path) throws IOException {
        return NPFileUtil.file2String(new File(path), "UTF-8");
    }
}
