/*
 * Gzip helpers: compress turns a string into gzip bytes carried in a String, and unCompress
 * inflates a gzip byte array back to raw bytes.
 */
package com.lecloud.leutils;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import lombok.SneakyThrows;

public class ZipUtils {

	private ZipUtils() {
	}

	@SneakyThrows
	public static String compress(String param) {
		// Null and empty input are returned unchanged, so a null stays null rather than producing
		// a gzip header.
		if (TextUtils.isEmpty(param)) {
			return param;
		} else {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			GZIPOutputStream gos = new GZIPOutputStream(os);

			gos.write(param.getBytes());

			// Closing the gzip stream writes the trailer, so it must come before reading os.
			gos.close();

			// ISO-8859-1 maps each byte to one char, so the gzip bytes survive inside the String.
			return os.toString("ISO-8859-1");
		}
	}

	@SneakyThrows
	public static byte[] unCompress(byte[] bytes) {
		// Null or empty input is handed back as is instead of failing on a missing gzip header.
		if (bytes == null || bytes.length <= 0) {
			return bytes;
		}
		ByteArrayOutputStream  out=new ByteArrayOutputStream();
		ByteArrayInputStream in=new ByteArrayInputStream(bytes);
		GZIPInputStream ungzip=new GZIPInputStream(in);
		byte[] buffer=new byte[256];
		int n;
		// read returns -1 at end of stream, which ends the loop; a zero-length read just writes
		// nothing.
		while((n=ungzip.read(buffer))>=0){
			out.write(buffer, 0, n);
		}
		ungzip.close();
		return out.toByteArray();
	}
}
