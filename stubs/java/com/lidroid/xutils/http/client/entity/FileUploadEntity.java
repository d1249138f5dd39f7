// Replacement for xUtils 2 (not served by any registry): a request body holding one file's bytes, with its content type.
package com.lidroid.xutils.http.client.entity;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.FileEntity;

import java.io.File;

public class FileUploadEntity extends FileEntity {

    public FileUploadEntity(File file, String contentType) {
        super(file, ContentType.create(contentType));
    }
}
