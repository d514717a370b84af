package com.belvazo.msdk.codec;

import android.util.Base64;

/**
 * Bytes as text (Base64), so that ZipCodec's binary output can be kept as a string.
 */
public class ByteCodec {

	public static String encode(byte[] bytes){
		return bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP);
	}

	public static byte[] decode(String str){
		return str == null ? null : Base64.decode(str, Base64.NO_WRAP);
	}
}
