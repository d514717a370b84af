/*
 * Adds one method to the inherited file helpers.
 */
package com.fenberix.im.sdk.lib.utils;

import com.fenberix.im.sdk.lib.recognition.record.RecordFileUtil;

import java.io.File;
import java.io.IOException;

/**
 * 文件工具：读写、删除、按 url 取 md5 文件名（RecordFileUtil），另可建临时文件
 */
public class FileUtil extends RecordFileUtil {

    /**
     * The name is exactly prefix plus suffix, with nothing random; if the file already exists, it
     * is returned unchanged.
     */
    public static File createTempFile(String prefix, String suffix, File dir) throws IOException {
        File file = new File(dir, prefix + suffix);
        file.createNewFile();
        return file;
    }
}
