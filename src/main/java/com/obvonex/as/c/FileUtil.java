/*
 * Reads a whole file into memory, either as raw bytes or decoded as UTF-8 text; the text reader
 * delegates to the byte reader and turns a missing, empty or unreadable file into an empty string.
 */
package com.obvonex.as.c;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件系统相关
 *
 */
public class FileUtil {

	/**
	 * 读取文件，采用utf-8编码方式
	 * @param filePath
	 * @return 文件内容
	 * @throws IOException
	 */
	public static String readTextFile(String filePath) throws IOException {
		File file = new File(filePath);
		if (!file.exists()) {
			return "";
		}
		// readBytes returns null after any read error, which falls through to the empty-string
		// result.
		byte [] data= readBytes(filePath);
		if (data != null && data.length > 0) {
			return new String(data, "utf-8");
		}
		return "";
	}


	/**
	 * 读取文件
	 * @return 以byte[]格式返回
	 * @throws IOException
	 */
	public static byte [] readBytes(String filePath) throws IOException {
		InputStream inputStream = null;
		BufferedInputStream bufferedStream = null;
		DataInputStream dataStream = null;
		ByteArrayOutputStream os = null;
		DataOutputStream outputStream = null;
		try {
			inputStream = new FileInputStream(filePath);
			bufferedStream = new BufferedInputStream(inputStream);
			dataStream = new DataInputStream(bufferedStream);
			os = new ByteArrayOutputStream();
			outputStream = new DataOutputStream(os);
			byte [] buffer = new byte[1024];
			// Copies 1024-byte chunks until read returns -1, writing only the n bytes actually
			// read.
			while (true){
				int n = dataStream.read(buffer);
				if (n < 0) {
					break;
				}
				outputStream.write(buffer, 0, n);
			}
			return os.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				inputStream.close();
			}
			if (dataStream != null) {
				dataStream.close();
			}
			if (bufferedStream != null) {
				bufferedStream.close();
			}
			if (os != null) {
				os.close();
			}
			if (outputStream != null) {
				outputStream.close();
			}
		}
		return null;
	}	
}
