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
		// A missing file, an empty file and a read error (readBytes returning null) all give "".
		File file = new File(filePath);
		if (!file.exists()) {
			return "";
		}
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
		BufferedInputStream inputStream2 = null;
		DataInputStream inputStream3 = null;
		ByteArrayOutputStream os = null;
		DataOutputStream outputStream = null;
		try {
			inputStream = new FileInputStream(filePath);
			inputStream2 = new BufferedInputStream(inputStream);
			inputStream3 = new DataInputStream(inputStream2);
			os = new ByteArrayOutputStream();
			outputStream = new DataOutputStream(os);
			byte [] buffer = new byte[1024];
			while (true){
				int n = inputStream3.read(buffer);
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
			if (inputStream3 != null) {
				inputStream3.close();
			}
			if (inputStream2 != null) {
				inputStream2.close();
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
