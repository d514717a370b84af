/*
 * Static helpers for the recording files: naming a file from a URL by its MD5 hex digest, creating
 * folders, appending bytes, deleting, reading and checking whether a file exists. Writes go
 * through writeFile with append mode on, so repeated calls on one name make the file grow, and a
 * caller who wants a fresh file calls deleteDownloadFile first. The write and read methods catch
 * their own exceptions and report failure as false or null instead of throwing.
 */
package com.fenberix.im.sdk.lib.recognition.record;

import com.github.syvilia.android.im.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class RecordFileUtil {

    private static final String TAG = RecordFileUtil.class.getSimpleName();

    /**
     * File name under the voice message folder that RecordThread appends to and that
     * BdAudioRecordService deletes and reports.
     */
    public static String BD_RECORD_FILENAME = "bd_pcm_data.pcm";

    /**
     * 根据url生成自定义md5文件名<br>
     */
	public static String getNewFileNameByUrl(String url) {
		// Stays empty for a null or empty url, and that empty name is what the caller gets back.
		String newFileName = "";
		if (url != null && url.length() != 0) {
			try {
				MessageDigest digest = MessageDigest.getInstance("MD5");
				// Hashes the url's bytes in the platform default charset, and the 16 digest bytes
				// become 32 hex characters.
				digest.update(url.getBytes());
				byte[] md5Hash = digest.digest();
				newFileName = bytesToHexString(md5Hash);
			} catch (NoSuchAlgorithmException e) {

				// Used when MD5 is unavailable: the decimal hashCode, which can be negative and so
				// start with a minus sign.
				newFileName = String.valueOf(url.hashCode());
			}
		}
		return newFileName;
	}
	
    private static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF drops the sign extension, so byte -1 gives 255 and the hex "ff"
            // rather than "ffffffff".
            String hex = Integer.toHexString(0xFF & bytes[i]);
            // Single digits are padded so that every byte takes two characters: 0x0A gives "a",
            // which becomes "0a".
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }
    
    /**
     * 创建文件夹<br>
     */
	public static File createFolder(String strPath) {
		File path = new File(strPath);
		if (!path.exists()) {
			// mkdirs also creates missing parent folders.
			path.mkdirs();
		}
		return path;
	}

	public static boolean writeFile(String fileFolderPath, String fileName, byte[] data) {
		// The folder is created first, so that opening the file does not fail for a missing
		// directory.
		createFolder(fileFolderPath);
		String filePath = fileFolderPath + File.separator + fileName;
		return writeFile(filePath, data);
	}

	public static boolean writeFile(String filePath, byte[] data) {
		boolean written = false;
		File f = new File(filePath);
		FileOutputStream os = null;
		try {
			// The true flag opens in append mode: data goes after any existing content, and the
			// file is created if it is absent.
			os = new FileOutputStream(f,true);
			written = writeFileStream(os, data);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on both success and failure, and closeStream skips a null stream, which is what
			// remains when opening failed.
			closeStream(os);
		}
		return written;
	}
	
	private static boolean writeFileStream(FileOutputStream os, byte[] data) {
		boolean written = false;
		try {
			os.write(data);
			os.flush();
			written = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return written;
	}
	
	public static void closeStream(FileOutputStream os) {
		try {
			if (os != null) {
				os.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static boolean deleteDownloadFile(String filePath){
		boolean deleted=false;
		// A null or empty path, or a file that is not there, counts as deleted. A directory is
		// left alone and gives false.
		if(filePath == null || filePath.length() <= 0){
			return true;
		}
		File f = new File(filePath);
		if(!f.exists()){
			return true;
		}
		if (f.isFile()) {
			deleted=f.delete();
		}
		return deleted;
	}

	public static byte[] readFile(String fileFolderPath, String fileName) {
		String filePath = fileFolderPath + File.separator + fileName;
		return readFile(filePath);
	}
	
	public static byte[] readFile(String filePath) {
		byte[] data = null;
		File f = new File(filePath);
		FileInputStream is = null;
		try {
			if (f.exists()) {
				is = new FileInputStream(f);
				data = readFileStream(is);
			}
		} catch (Exception e) {
			 Log.d(TAG, "readFilePathEx:" + e.toString());
		}finally{
			closeStream(is);
		}
		return data;
	}
	
	public static byte[] readFileStream(FileInputStream is) {
		byte[] data = null;
		try {
			// The buffer is sized from available() on the freshly opened stream.
			data = new byte[is.available()];
			is.read(data);
		} catch (Exception e) {
			 Log.d(TAG, "readFileStream:" + e.toString());
		}
		return data;
	}
	
	public static void closeStream(FileInputStream is) {
		try {
			if (is != null) {
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the stream open, or null if the file is missing or cannot be opened, and the caller
	 * must close it.
	 */
	public static FileInputStream readFileInputStream(String filePath) {
		File f = new File(filePath);
		FileInputStream is = null;
		try {
			if (f.exists()) {
				is = new FileInputStream(f);
			}
		} catch (Exception e) {
			 Log.d(TAG, "readFilePathEx:" + e.toString());
		}
		return is;
	}
	
	public static boolean isExistFile(String filePath){
		boolean exists=false;
		if(filePath == null || filePath.length() <= 0){
			return false;
		}
		File f = new File(filePath);
		if(f.exists()){
			exists=true;
		}
		return exists;
	}

	
}
