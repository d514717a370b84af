/*
 * Wraps a native AMR codec for converting between PCM and AMR. The static block loads the native
 * library before any instance exists, the constructor opens the encoder and decoder, and release()
 * closes them, so instances are used between those two points. Each of the four decode methods
 * keeps its own carry-over of undecoded bytes in front of its next input, decodes it frame by
 * frame into PCM, and hands the PCM to the listener. Encoding cuts PCM into 320-byte blocks,
 * gathers the AMR output in mEncodeResultBuf, and either gives it to the listener or writes it to
 * a file. The decode and encode scratch buffers are shared by all calls on one instance.
 */
package com.fenberix.yaya.media.codec;

import android.util.Log;

import com.fenberix.im.sdk.lib.FenberixImSdk;
import com.fenberix.im.sdk.lib.config.SystemConfigFactory;
import com.fenberix.im.sdk.lib.utils.ArrayUtils;
import com.fenberix.im.sdk.lib.utils.BdFileUtils;
import com.fenberix.im.sdk.lib.utils.ExceptionUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 功能：
 * 	PCM AMR编解码
 * 
 */
public class CodecService {
	
	private static final String TAG = "CodecService";
	
	static {
		// FenberixImSdk.context must be set before this class is first used, because the path is
		// built while the class loads.
		String path = FenberixImSdk.context.getApplicationInfo().dataDir + "/lib";
		// The library is first looked up by name on the default search path; only if that fails is
		// the fixed file under the app's data directory loaded by absolute path.
		try {
			System.loadLibrary("yaya");
		} catch (UnsatisfiedLinkError e) {
			try {
				System.load(path + "/libyaya.so");
			} catch (Exception e1) {
				
			}
		}
	}
	
	/**
	 * Holds the bytes decodeAMR could not decode last time; each decode method has its own field,
	 * so input fed through different methods is never mixed.
	 */
	private byte[] tempAmrData;
	private byte[] tempAmrData_1;
	private byte[] tempAmrData_2;
	private byte[] tempAmrData_3;
	
	private CodecListener listener;
	private byte[] mEncodePCMBuf;
	private byte[] mEncodeAmrBuf ;
	/**
	 * vadCount, vadFlag and procEna are passed unchanged to every audioProcesingRun call in this
	 * class.
	 */
	private final int vadCount = 4000;
	private final int procEna = 1;
	private int     vadFlag = 1;
	
	private byte[] mDecodeBuf;
	private byte[] mDecodePCMBuf;
	
	private int codecType;
	
	private final int maxVadCount = 100;
	
	/**
	 * Collects the AMR output of all blocks of one encode call; it is reset at the end of each
	 * call so one call's result never carries into the next.
	 */
	private ByteArrayOutputStream mEncodeResultBuf;

	public CodecService(CodecListener listener,int codecType) {
		this.listener=listener;
		this.codecType = codecType;
		
		// 320 bytes is the block size every encode step works in; 500 bytes is the output room
		// given to the native encoder for one block.
		mEncodePCMBuf = new byte[320];
    	mEncodeAmrBuf = new byte[500];
    	
    	mEncodeResultBuf = new ByteArrayOutputStream();
		
		// The decoder is handed at most 640 AMR bytes per step and writes at most 320 PCM bytes
		// per decoded frame.
		mDecodePCMBuf = new byte[320];
		mDecodeBuf = new byte[640];

		// Both native sides are opened here and closed together in release().
		AmrEncoder.audioProcesingStart();
		AmrDecoder.openEncoder(null);
	}
	
	/**
	 * 解码AMR。
	 */
	public void decodeAMR(byte[] data){
		
		// A null input returns at once: the listener is not called and the saved leftover stays
		// for the next call.
		if (data == null) {
			return;
		}
		
		/* 上次多余的数据 */
		byte[] curEncodeData = ArrayUtils.addAll(tempAmrData, data);
		ByteArrayOutputStream decodeResultBuf = new ByteArrayOutputStream();
		int[] mDecodedAMRSizePCMSize = new int[2];
		long iHasDecodedPt = 0;
		long bytesRemain = curEncodeData.length;
		// Cleared before decoding, so if an exception leaves the loop the leftover is dropped
		// rather than fed in again on the next call.
		tempAmrData = null;
		try {
			// Each step hands the decoder the next min(bytesRemain, 640) bytes. For 700 joined
			// bytes, the first window is 640; if the decoder reports 32 consumed and 320 produced,
			// the pointer moves to 32, 668 remain and 320 PCM bytes are kept.
			while (bytesRemain > 0) {
				/* 一次只解一帧 */
				System.arraycopy(curEncodeData, (int) iHasDecodedPt, mDecodeBuf, 0, Math.min(
								(int) bytesRemain, mDecodeBuf.length));
				AmrDecoder.amr2pcm(null,
						mDecodeBuf,
						Math.min((int) bytesRemain,
								mDecodeBuf.length),
						mDecodePCMBuf,
						mDecodePCMBuf.length,
						mDecodedAMRSizePCMSize);

				/* 解码异常时终止解码 */
				if (mDecodedAMRSizePCMSize[0] == 0
						|| mDecodedAMRSizePCMSize[1] == 0) {
					// The decoder reports AMR bytes consumed in [0] and PCM bytes produced in [1];
					// a zero in either ends the loop and keeps the rest for the next call, so a
					// frame split across packets is completed later. A full window that still does
					// not decode is no split frame: its first byte is dropped and decoding goes on.
					if (bytesRemain < mDecodeBuf.length) {
						break;
					}
					iHasDecodedPt++;
					bytesRemain--;
					continue;
				}
				// The pointer advances by what the decoder consumed, not by the window size, so
				// the next window starts at the next frame.
				iHasDecodedPt += mDecodedAMRSizePCMSize[0];
				bytesRemain -= mDecodedAMRSizePCMSize[0];
				decodeResultBuf.write(mDecodePCMBuf, 0,
						mDecodedAMRSizePCMSize[1]);
			}
			// The remainder is taken from the tail of the joined input; anything not consumed is
			// retried on the next call.
			if (bytesRemain > 0) {
				/* 剩余数据 */
				tempAmrData = new byte[(int)(bytesRemain)];
				System.arraycopy(curEncodeData, (int) (curEncodeData.length - bytesRemain), tempAmrData, 0, (int) (bytesRemain));
			} else {
				tempAmrData = null;
			}
		} catch (IndexOutOfBoundsException e1) {
			// Exceptions are only logged; PCM decoded before the failure is still delivered below.
			Log.d(TAG, "exception:" + ExceptionUtil.getStackTrace(e1));
		} catch (Exception e1) {
			Log.d(TAG, "exception:" + ExceptionUtil.getStackTrace(e1));
		}
		
		byte[] pcmData = decodeResultBuf.toByteArray();
		// The listener is called on every non-null input, with an empty array when nothing could
		// be decoded; this method always reports index 0.
		listener.onFinishCodec(pcmData,0);
		
		try {
			decodeResultBuf.reset();
			decodeResultBuf.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 解码AMR。
	 */
	public void decodeAMR_1(byte[] data,int index){
		
		if (data == null) {
			return;
		}
		Log.d(TAG, "decodeAMR...");
		/* 上次多余的数据 */
		byte[] curEncodeData = ArrayUtils.addAll(tempAmrData_1, data);
		ByteArrayOutputStream decodeResultBuf = new ByteArrayOutputStream();
		int[] mDecodedAMRSizePCMSize = new int[2];
		long iHasDecodedPt = 0;
		long bytesRemain = curEncodeData.length;
		tempAmrData_1 = null;
		try {
			while (bytesRemain > 0) {
				/* 一次只解一帧 */
				System.arraycopy(curEncodeData, (int) iHasDecodedPt, mDecodeBuf, 0, Math
								.min((int) bytesRemain, mDecodeBuf.length));
				AmrDecoder.amr2pcm(null,
						mDecodeBuf,
						Math.min((int) bytesRemain,
								mDecodeBuf.length),
						mDecodePCMBuf,
						mDecodePCMBuf.length,
						mDecodedAMRSizePCMSize);

				/* 解码异常时终止解码 */
				if (mDecodedAMRSizePCMSize[0] == 0
						|| mDecodedAMRSizePCMSize[1] == 0) {
					if (bytesRemain < mDecodeBuf.length) {
						break;
					}
					iHasDecodedPt++;
					bytesRemain--;
					continue;
				}
				iHasDecodedPt += mDecodedAMRSizePCMSize[0];
				bytesRemain -= mDecodedAMRSizePCMSize[0];
				decodeResultBuf.write(mDecodePCMBuf, 0,
						mDecodedAMRSizePCMSize[1]);
			}
			if (bytesRemain > 0) {
				/* 剩余数据 */
				tempAmrData_1 = new byte[(int)(bytesRemain)];
				System.arraycopy(curEncodeData, (int) (curEncodeData.length - bytesRemain), tempAmrData_1, 0, (int) (bytesRemain));
			} else {
				tempAmrData_1 = null;
			}
		} catch (IndexOutOfBoundsException e1) {
			Log.d(TAG, "exception:" + ExceptionUtil.getStackTrace(e1));
		} catch (Exception e1) {
			Log.d(TAG, "exception:" + ExceptionUtil.getStackTrace(e1));
		}
		
		byte[] pcmData = decodeResultBuf.toByteArray();
		// The caller's index is handed back with the PCM unchanged.
		listener.onFinishCodec(pcmData,index);
		
		try {
			decodeResultBuf.reset();
			decodeResultBuf.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 解码AMR。
	 */
	public void decodeAMR_2(byte[] data,int index){
		
		if (data == null) {
			return;
		}
		Log.d(TAG, "decodeAMR...");
		/* 上次多余的数据 */
		byte[] curEncodeData = ArrayUtils.addAll(tempAmrData_2, data);
		ByteArrayOutputStream decodeResultBuf = new ByteArrayOutputStream();
		int[] mDecodedAMRSizePCMSize = new int[2];
		long iHasDecodedPt = 0;
		long bytesRemain = curEncodeData.length;
		
		tempAmrData_2 = null;
		try {
			while (bytesRemain > 0) {
				/* 一次只解一帧 */
				System
						.arraycopy(curEncodeData, (int) iHasDecodedPt, mDecodeBuf, 0, Math
								.min((int) bytesRemain, mDecodeBuf.length));
				AmrDecoder.amr2pcm(null,
						mDecodeBuf,
						Math.min((int) bytesRemain,
								mDecodeBuf.length),
						mDecodePCMBuf,
						mDecodePCMBuf.length,
						mDecodedAMRSizePCMSize);

				/* 解码异常时终止解码 */
				if (mDecodedAMRSizePCMSize[0] == 0
						|| mDecodedAMRSizePCMSize[1] == 0) {
					if (bytesRemain < mDecodeBuf.length) {
						break;
					}
					iHasDecodedPt++;
					bytesRemain--;
					continue;
				}
				iHasDecodedPt += mDecodedAMRSizePCMSize[0];
				bytesRemain -= mDecodedAMRSizePCMSize[0];
				decodeResultBuf.write(mDecodePCMBuf, 0,
						mDecodedAMRSizePCMSize[1]);
			}
			if (bytesRemain > 0) {
				/* 剩余数据 */
				tempAmrData_2 = new byte[(int)(bytesRemain)];
				System.arraycopy(curEncodeData, (int) (curEncodeData.length - bytesRemain), tempAmrData_2, 0, (int) (bytesRemain));
			} else {
				tempAmrData_2 = null;
			}
		} catch (IndexOutOfBoundsException e1) {
			Log.d(TAG, "exception:" + ExceptionUtil.getStackTrace(e1));
		} catch (Exception e1) {
			Log.d(TAG, "exception:" + ExceptionUtil.getStackTrace(e1));
		}
		
		byte[] pcmData = decodeResultBuf.toByteArray();
		listener.onFinishCodec(pcmData,index);
		
		try {
			decodeResultBuf.reset();
			decodeResultBuf.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 解码AMR。
	 */
	public void decodeAMR_3(byte[] data,int index){
		
		if (data == null) {
			return;
		}
		Log.d(TAG, "decodeAMR...");
		/* 上次多余的数据 */
		byte[] curEncodeData = ArrayUtils.addAll(tempAmrData_3, data);
		ByteArrayOutputStream decodeResultBuf = new ByteArrayOutputStream();
		int[] mDecodedAMRSizePCMSize = new int[2];
		long iHasDecodedPt = 0;
		long bytesRemain = curEncodeData.length;
		tempAmrData_3 = null;
		try {
			while (bytesRemain > 0) {
				/* 一次只解一帧 */
				System
						.arraycopy(curEncodeData, (int) iHasDecodedPt, mDecodeBuf, 0, Math
								.min((int) bytesRemain, mDecodeBuf.length));
				AmrDecoder.amr2pcm(null,
						mDecodeBuf,
						Math.min((int) bytesRemain,
								mDecodeBuf.length),
						mDecodePCMBuf,
						mDecodePCMBuf.length,
						mDecodedAMRSizePCMSize);

				/* 解码异常时终止解码 */
				if (mDecodedAMRSizePCMSize[0] == 0|| mDecodedAMRSizePCMSize[1] == 0) {
					if (bytesRemain < mDecodeBuf.length) {
						break;
					}
					iHasDecodedPt++;
					bytesRemain--;
					continue;
				}
				iHasDecodedPt += mDecodedAMRSizePCMSize[0];
				bytesRemain -= mDecodedAMRSizePCMSize[0];
				decodeResultBuf.write(mDecodePCMBuf, 0,mDecodedAMRSizePCMSize[1]);
			}
			if (bytesRemain > 0) {
				/* 剩余数据 */
				tempAmrData_3 = new byte[(int)(bytesRemain)];
				System.arraycopy(curEncodeData, (int) (curEncodeData.length - bytesRemain), tempAmrData_3, 0, (int) (bytesRemain));
			} else {
				tempAmrData_3 = null;
			}
		} catch (IndexOutOfBoundsException e1) {
			Log.d(TAG, "exception:" + ExceptionUtil.getStackTrace(e1));
		} catch (Exception e1) {
			Log.d(TAG, "exception:" + ExceptionUtil.getStackTrace(e1));
		}
		
		byte[] pcmData = decodeResultBuf.toByteArray();
		listener.onFinishCodec(pcmData,index);
		
		try {
			decodeResultBuf.reset();
			decodeResultBuf.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 将PCM音频流编码成AMR。
	 */
	public void encodeAMR(byte[] pcmData){
		/* 每次只能编码320的大小 */
		if(pcmData.length >= 320){
			// For 1000 PCM bytes, count is 3, so the blocks start at 0, 320 and 640, and the last
			// 40 bytes from 960 on are encoded separately below.
			int count = pcmData.length / 320;/* 计算可以编码的次数 */
			/* 这样只是编码了一部分数据，剩下的数据还没有编码 */
			
			for (int i = 0; i < count; i++) {
				System.arraycopy(pcmData, (i * 320), mEncodePCMBuf, 0, 320);
				// ret[0] is the number of AMR bytes written into mEncodeAmrBuf; ret[1] is only
				// logged.
				int[] ret = AmrEncoder.audioProcesingRun(null,
						mEncodePCMBuf,
						mEncodePCMBuf.length,
						mEncodeAmrBuf,
						mEncodeAmrBuf.length,
						vadCount,
						vadFlag,
						procEna);

				/* 获取编码后的数据大小 */
				int mProcGeneratedAMRSize = ret[0];
				Log.d(TAG, "vadFlag : " + ret[1]);
				
				/* 写入编码结果缓冲区 */
				mEncodeResultBuf.write(mEncodeAmrBuf, 0,Math.min(mEncodeAmrBuf.length, mProcGeneratedAMRSize));
			}
			
			/* 剩余没编码的数据 */
			int leftCount = pcmData.length % 320;
			
			int leftIndex = count * 320;
			
			if (leftCount > 0) {
				// The tail is copied to the front of the block buffer; the bytes after it still
				// hold the previous block, but only the tail length is passed to the encoder.
				System.arraycopy(pcmData, leftIndex, mEncodePCMBuf, 0, leftCount);
				int[] ret = AmrEncoder.audioProcesingRun(null,
						mEncodePCMBuf,
						pcmData.length - leftIndex,
						mEncodeAmrBuf,
						mEncodeAmrBuf.length,
						vadCount,
						vadFlag,
						procEna);

				/* 获取编码后的数据大小 */
				int mProcGeneratedAMRSize = ret[0];
				Log.d(TAG, "vadFlag : " + ret[1]);
				
				/* 写入编码结果缓冲区 */
				mEncodeResultBuf.write(mEncodeAmrBuf, 0,mProcGeneratedAMRSize);
			}
			// All blocks of this call reach the listener in one callback with index 0, after which
			// the buffer is emptied.
			byte[] amrData = mEncodeResultBuf.toByteArray();
			listener.onFinishCodec(amrData,0);
			mEncodeResultBuf.reset();
		}else{
			// Fewer than 320 bytes are encoded in one call with their real length; pcmData must
			// not be null, since its length is read first.
			System.arraycopy(pcmData, 0, mEncodePCMBuf, 0, pcmData.length);
			int[] ret = AmrEncoder.audioProcesingRun(null,
					mEncodePCMBuf,
					pcmData.length,
					mEncodeAmrBuf,
					mEncodeAmrBuf.length,
					vadCount,
					vadFlag,
					procEna);

			/* 获取编码后的数据大小 */
			int mProcGeneratedAMRSize = ret[0];
			Log.d(TAG, "vadFlag : " + ret[1]);
			/* 写入编码结果缓冲区 */
			mEncodeResultBuf.write(mEncodeAmrBuf, 0,mProcGeneratedAMRSize);
			/* 把编码的数据返回 */
			byte[] amrData = mEncodeResultBuf.toByteArray();
			
			listener.onFinishCodec(amrData,0);
			
			mEncodeResultBuf.reset();
		}
	}
	
	
	/**
	 * 将PCM音频流编码成AMR。
	 */
	public void encodeAMRFromBd(byte[] pcmData,String amrFileName){
		/* 每次只能编码320的大小 */
		if(pcmData.length >= 320){
			// Splits the input into blocks exactly as encodeAMR does; only the destination of the
			// result differs.
			int count = pcmData.length / 320;/* 计算可以编码的次数 */
			/* 这样只是编码了一部分数据，剩下的数据还没有编码 */
			
			for (int i = 0; i < count; i++) {
				System.arraycopy(pcmData, (i * 320), mEncodePCMBuf, 0, 320);
				int[] ret = AmrEncoder.audioProcesingRun(null,
						mEncodePCMBuf,
						mEncodePCMBuf.length,
						mEncodeAmrBuf,
						mEncodeAmrBuf.length,
						vadCount,
						vadFlag,
						procEna);

				/* 获取编码后的数据大小 */
				int mProcGeneratedAMRSize = ret[0];
				Log.d(TAG, "vadFlag : " + ret[1]);
				
				/* 写入编码结果缓冲区 */
				mEncodeResultBuf.write(mEncodeAmrBuf, 0,Math.min(mEncodeAmrBuf.length, mProcGeneratedAMRSize));
			}
			
			/* 剩余没编码的数据 */
			int leftCount = pcmData.length % 320;
			
			int leftIndex = count * 320;
			
			if (leftCount > 0) {
				System.arraycopy(pcmData, leftIndex, mEncodePCMBuf, 0, leftCount);
				int[] ret = AmrEncoder.audioProcesingRun(null,
						mEncodePCMBuf,
						pcmData.length - leftIndex,
						mEncodeAmrBuf,
						mEncodeAmrBuf.length,
						vadCount,
						vadFlag,
						procEna);

				/* 获取编码后的数据大小 */
				int mProcGeneratedAMRSize = ret[0];
				Log.d(TAG, "vadFlag : " + ret[1]);
				
				/* 写入编码结果缓冲区 */
				mEncodeResultBuf.write(mEncodeAmrBuf, 0,mProcGeneratedAMRSize);
			}
			/* 文件存储语音 */
			BdFileUtils.writeFile(SystemConfigFactory.getInstance().getBdViocePath(), amrFileName, mEncodeResultBuf.toByteArray());
			// The result is written to the named file under the configured voice path instead of
			// going to the listener, then the buffer is emptied for the next file.
			mEncodeResultBuf.reset();
		}else{
			System.arraycopy(pcmData, 0, mEncodePCMBuf, 0, pcmData.length);
			int[] ret = AmrEncoder.audioProcesingRun(null,
					mEncodePCMBuf,
					pcmData.length,
					mEncodeAmrBuf,
					mEncodeAmrBuf.length,
					vadCount,
					vadFlag,
					procEna);

			/* 获取编码后的数据大小 */
			int mProcGeneratedAMRSize = ret[0];
			Log.d(TAG, "vadFlag : " + ret[1]);
			/* 写入编码结果缓冲区 */
			mEncodeResultBuf.write(mEncodeAmrBuf, 0,mProcGeneratedAMRSize);
			/* 文件存储语音 */
			BdFileUtils.writeFile(SystemConfigFactory.getInstance().getBdViocePath(), amrFileName, mEncodeResultBuf.toByteArray());
			// Emptied after the file write, as in the block branch, so a later file does not start
			// with this call's data.
			mEncodeResultBuf.reset();
		}
	}
	
	public void release(){
		// Drops the undecoded leftovers of all four decode streams, so no partial frame is joined
		// to input given later.
		tempAmrData = null;
		tempAmrData_1 = null;
		tempAmrData_2 = null;
		tempAmrData_3 = null;
		// The constructor opens both the encoder and the decoder, so both are closed whatever
		// codecType is.
		AmrEncoder.audioProcesingClose();
		AmrDecoder.closeEncoder(null);
	}
	
}
