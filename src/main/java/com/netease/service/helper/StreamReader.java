/*
 * Reads a whole input stream into a string using the platform default charset, with a pooled char
 * buffer that is returned in finally.
 */
package com.netease.service.helper;

import com.netease.common.request.RequestManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 输入流读取的工具类.
 * 
 */
public class StreamReader {

	/**
	 * 将给指定的输入流中内容以字符串形式读取出来.
	 * @param stream 输入流.
	 * @return 字符串信息.
	 * 
	 * @throws IOException 读取或关闭输入流失败时抛出.
	 */
	public static String readStreamAsString(InputStream stream) throws IOException{
		int count = 0;
		// The buffer comes from the RequestManager pool and must go back through releaseChars,
		// which the finally block does.
		char[] cbuf = RequestManager.obtainChars(2048);
		
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(stream));
			StringBuffer buf = new StringBuffer();
			while((count = br.read(cbuf)) != -1){
				buf.append(cbuf, 0, count);
			}
			
			return buf.toString();
		} finally {
			RequestManager.releaseChars(cbuf);
			if(br != null){
				// Closing the reader also closes the given stream, so callers must not reuse it
				// afterwards.
				br.close();
			}
		}
	}
	
}
