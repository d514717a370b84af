/*
 * Turns strings into a ZIP-compressed, ByteCodec-encoded form and back. encode zips the string
 * into a single entry named "0" and passes the bytes to ByteCodec, and decode reverses both steps.
 * zip and unzip both use the platform default charset.
 */
package com.belvazo.msdk.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * zip工具类
 */
public class ZipCodec {

	/**
	 * 字符串编码<br>
	 * 先用ZIP压缩,再转码
	 */
	public static final String encode(String str){
		return ByteCodec.encode(ZipCodec.zip(str));
	}
	
	/**
	 * Reads only the first entry. It returns null for null input or on an I/O error.
	 */
	final static String unzip(byte[] bytes){
		String str=null;
		if(bytes!=null){
			ByteArrayOutputStream out=null;
			ByteArrayInputStream in=null;
			ZipInputStream zipin=null;
			try {
				out=new ByteArrayOutputStream();
				in=new ByteArrayInputStream(bytes);
				zipin=new ZipInputStream(in);
				// Positions the stream at the first entry; the entry's name is not checked.
				zipin.getNextEntry();
				byte[] buf=new byte[1024];
				int num=-1;
				while((num=zipin.read(buf))!=-1){
					out.write(buf,0,num);
				}
				str=out.toString();
			} catch (IOException e) {
			}finally{
				if(zipin!=null) try {
					zipin.close();
				} catch (IOException e) {
				}
				if(in!=null) try {
					in.close();
				} catch (IOException e) {
				}
				if(out!=null) try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
		return str;
	}
	
	
	/**
	 * 字符串解码<br>
	 * 先解码,再用ZIP解压缩
	 */
	public static final String decode(String str){
		return ZipCodec.unzip(ByteCodec.decode(str));
	}
	
	/**
	 * 压缩
	 */
	final static byte[] zip(String data){
		byte[] zipped=null;
		if(data!=null){
			ByteArrayOutputStream out=null;
			ZipOutputStream zos=null;
			try {
				out=new ByteArrayOutputStream();
				zos=new ZipOutputStream(out);
				ZipEntry entry=new ZipEntry("0");
				zos.putNextEntry(entry);
				// getBytes uses the default charset, which matches out.toString in unzip.
				zos.write(data.getBytes());
				zos.closeEntry();
				// The bytes are taken after closeEntry, so they hold the entry's local header and
				// data, which ZipInputStream reads in sequence.
				zipped=out.toByteArray();
			} catch (IOException e) {
			}finally{
				if(zos!=null)
					try {
						zos.close();
					} catch (IOException e) {
					}
				if(out!=null)
					try {
						out.close();
					} catch (IOException e) {
					}
			}
		}
		
		return zipped;
	}
}
