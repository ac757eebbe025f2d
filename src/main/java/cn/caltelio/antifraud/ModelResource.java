/*
 * Loads the raw resource R.raw.model into one byte array and also holds a few public static
 * settings; readModelBytes copies the resource through a 1024-byte buffer and returns whatever it
 * managed to read.
 */
package cn.caltelio.antifraud;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import cn.caltelio.mmd.common.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

@TargetApi(Build.VERSION_CODES.FROYO)
public class ModelResource {
	// 服务器地址
	public static String serverUrl = "http://203.0.113.10:8008";
	/**
	 * defaultTag and defaultLabel are public and non-final, so any class can reassign them at run
	 * time and later readers see the new value.
	 */
	public static String defaultTag = "test";
	public static String defaultLabel = "test";
	
	public static byte[] readModelBytes(Context context) {
		ByteArrayOutputStream outputModel = new ByteArrayOutputStream();
		
		InputStream inputStream = null;
		try {
			// openRawResource sits outside any catch, so an exception from it leaves
			// readModelBytes after the finally block has run with inputStream still null.
			inputStream = context.getResources().openRawResource(R.raw.model);
			byte[] buff = new byte[1024];
			int rc = 0;
			try {
				// If read throws partway through, the exception is only printed and the loop ends,
				// so the returned array holds just the bytes copied so far and can be shorter than
				// the resource.
				while( (rc = inputStream.read(buff)) != -1) {
					outputModel.write(buff, 0, rc);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				outputModel.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		byte[] model = outputModel.toByteArray();
		return model;
	}
}
