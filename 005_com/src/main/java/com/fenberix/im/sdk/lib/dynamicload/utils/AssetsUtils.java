/*
 * Copies one asset file out of the APK, either under a given directory or into the app's private
 * files area, streaming it through a 4 KB buffer loop that closes both streams in a finally block.
 * Failures to open or write are caught, printed and reported as false.
 */
package com.fenberix.im.sdk.lib.dynamicload.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把 assets 中的文件复制到 SD 卡目录或应用的 files 目录
 */
public class AssetsUtils {

    /**
     * @param cover 目标文件已存在时是否覆盖
     */
    public static boolean copyAssetsToSD(Context context, String assetName, String outDir, boolean cover) {
        File out = new File(outDir, assetName);
        // An existing file counts as success without checking its content; pass cover=true to
        // refresh it.
        if (out.exists() && !cover) {
            return true;
        }
        // Needed when the asset name has folders, e.g. lib/a.jar needs outDir/lib to exist.
        out.getParentFile().mkdirs();
        try {
            return copy(context.getAssets().open(assetName), new FileOutputStream(out));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean copyAssetsToPhone(Context context, String assetName) {
        try {
            // Always overwrites, since openFileOutput in private mode replaces any existing file.
            return copy(context.getAssets().open(assetName), context.openFileOutput(assetName, Context.MODE_PRIVATE));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return true;
        } finally {
            in.close();
            out.close();
        }
    }
}
