/*
 * Copies one file to another path with plain streams, creating the target's parent directories and
 * the target file when they are absent. It reports success as a boolean and logs any I/O failure
 * instead of throwing it.
 */
package com.netease.engagement.b;

import android.text.TextUtils;

import com.netease.common.log.FileLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

	/**
	 * 复制文件，成功时返回 true
	 */
	public static boolean copyFile(String sourcePath, String targetPath) {
		boolean bReturn = false;
		// A null or empty path, or a missing source file, returns false without touching the disk.
		if (!TextUtils.isEmpty(sourcePath) && !TextUtils.isEmpty(targetPath)) {
			File souceFile = new File(sourcePath);
			if (souceFile.exists()) {
				FileInputStream fis = null;
				FileOutputStream fos = null;

				try {
					fis = new FileInputStream(souceFile);
					File targetFile = new File(targetPath);
					if (!targetFile.exists()) {
						if (!targetFile.getParentFile().exists()) {
							targetFile.getParentFile().mkdirs();
						}
						targetFile.createNewFile();
					}
					// FileOutputStream truncates an existing target, so the copy replaces its old
					// content.
					fos = new FileOutputStream(targetPath);
					byte[] buf = new byte[1024];
					while (true) {
						int len = fis.read(buf);
						if (len == -1) {
							break;
						}
						fos.write(buf, 0, len);
					}
					// This is reached only after the whole source was read to end of stream. Any
					// exception leaves the result false, and the target may already be partly
					// written.
					bReturn = true;
				} catch (FileNotFoundException e) {
					FileLog.logException(e);
				} catch (IOException e) {
					FileLog.logException(e);
				} finally {
					// Each stream is closed in its own try, so a failure while closing the input
					// still lets the output be closed.
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException e) {
							FileLog.logException(e);
						}
					}
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
							FileLog.logException(e);
						}
					}
				}
			}
		}
		return bReturn;
	}
}
