/*
 * Loads a native library by name, first from the system library path and, if that fails, from a
 * copy in the app's private lib directory. If the copy is absent, it is first extracted from the
 * APK. Extraction opens the APK as a zip, picks the entry for the first supported ABI that has
 * one, and copies it with bounded retries.
 */
package com.netease.mobsecurity.core.loader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import com.netease.mobsecurity.SecException;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Native library 加载工具
 */
public class NativeLibUtils {

    /**
     * Passed to Context.getDir, which adds its own prefix to form a directory inside the app's
     * private data.
     */
    private static final String LIB_DIR_NAME = "lib";
    private static final int BUFFER_SIZE = 4096;
    /**
     * Limits both the attempts to open the APK and the passes of the extract-and-copy loop.
     */
    private static final int MAX_RETRY = 5;

    private NativeLibUtils() {
    }

    /**
     * 获取私有目录“lib”
     *
     * @param context 上下文
     * @return 私有目录“lib”
     */
    private static File getLibDir(Context context) {
        return context.getDir(LIB_DIR_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 先尝试系统加载，使用System.loadLibrary(String name)方法加载。
     * 加载失败的话判断私有目录是否存在这个so，不存在则从apk中解压，接着再加载。
     *
     * @param context       上下文
     * @param libraryAppKey 库名称
     * @throws SecException context或库名称为空时抛出
     */
    public static void loadLibrary(Context context, String libraryAppKey) throws SecException {
        if (context == null) {
            throw new SecException(101);
        }
        if (TextUtils.isEmpty(libraryAppKey)) {
            throw new SecException(102);
        }
        try {
            // 系统加载
            System.loadLibrary(libraryAppKey);
        } catch (UnsatisfiedLinkError err) {
            // 自定义加载
            File libraryFile = NativeLibUtils.getLibFile(context, libraryAppKey);
            // An existing copy is loaded as it is, without checking or re-extracting it.
            if (!libraryFile.exists()) { // 库文件不存在,尝试解压
                // If no entry matches, LibNotFoundException propagates out of loadLibrary. It must
                // be unchecked, since extractLibrary declares no exceptions.
                NativeLibUtils.extractLibrary(context, libraryAppKey);
            }
            // Runs even when extraction gave up after its retries, so a file that is still missing
            // surfaces as an UnsatisfiedLinkError here.
            System.load(libraryFile.getAbsolutePath());
        }
    }

    /**
     * Close failures are ignored, so cleanup in finally blocks cannot hide the result of the copy.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /**
     * Copies until read returns -1, writing only the n bytes read on each pass; closing the
     * streams is left to the caller.
     */
    private static void copyStream(InputStream inputStream, OutputStream outputStream)
            throws IOException {
        final byte[] buffer = new byte[BUFFER_SIZE];
        int n;
        while ((n = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, n);
        }
    }

    /**
     * System.mapLibraryName adds the platform prefix and suffix; for example, foo becomes
     * libfoo.so on Android.
     */
    private static File getLibFile(Context context, String libraryName) {
        String fullName = System.mapLibraryName(libraryName);

        File libDir = getLibDir(context);
        return new File(libDir, fullName);
    }

    private static void extractLibrary(Context context, String libraryName) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();

        ZipFile zipFile = null;
        // Tries to open the APK up to MAX_RETRY times; if every attempt fails, the method returns
        // without extracting anything.
        for (int i = 0; i < MAX_RETRY; i++) {
            try {
                zipFile = new ZipFile(new File(applicationInfo.sourceDir), ZipFile.OPEN_READ);
                break;
            } catch (IOException ignored) {
            }
        }

        if (zipFile == null) {
            return;
        }

        try {
            ZipEntry zipEntry = null;
            String entryName = null;
            // Each pass searches for the entry again. A failure to create or copy the file
            // continues to the next pass, and a successful copy breaks out.
            for (int i = 0; i < MAX_RETRY; i++) {
                // 在apk中查找当前ABI对应的"lib"文件
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                        && Build.SUPPORTED_ABIS.length > 0) {
                    // Supported ABIs are listed from most to least preferred, so the first one
                    // with a matching entry wins.
                    for (String abi : Build.SUPPORTED_ABIS) {
                        entryName = "lib/" + abi + "/" + System.mapLibraryName(libraryName);
                        zipEntry = zipFile.getEntry(entryName);
                        if (zipEntry != null) {
                            break;
                        }
                    }
                } else {
                    // Before Lollipop, only the primary CPU_ABI is tried.
                    entryName = "lib/" + Build.CPU_ABI + "/" + System.mapLibraryName(libraryName);
                    zipEntry = zipFile.getEntry(entryName);
                }

                // A missing entry aborts the extraction at once instead of retrying; the exception
                // message carries the last entry path tried.
                if (zipEntry == null) {
                    if (entryName != null) {
                        throw new LibNotFoundException(entryName);
                    } else {
                        throw new LibNotFoundException(libraryName);
                    }
                }

                // 获取适当的文件输出流复制lib
                final File libraryFile = getLibFile(context, libraryName);
                // 删除旧的库文件
                libraryFile.delete();

                // 无法创建新文件时重试
                try {
                    // The delete just above ensures a leftover file does not make createNewFile
                    // return false; a false result or an exception skips to the next pass.
                    if (!libraryFile.createNewFile()) {
                        continue;
                    }
                } catch (IOException ignored) {
                    continue;
                }

                FileOutputStream out = null;
                InputStream inputStream = null;
                try {
                    inputStream = zipFile.getInputStream(zipEntry);
                    out = new FileOutputStream(libraryFile);
                    copyStream(inputStream, out);
                } catch (FileNotFoundException ignored) {
                    // A partial copy is deleted, so neither the next pass nor a later exists check
                    // in loadLibrary finds a truncated file.
                    libraryFile.delete();
                    continue;
                } catch (IOException ignored) {
                    libraryFile.delete();
                    continue;
                } finally {
                    // Both streams are closed on every path, including before a continue.
                    closeQuietly(inputStream);
                    closeQuietly(out);
                }

                // 设置读写及可执行权限
                libraryFile.setReadable(true, false);
                // With ownerOnly set to false, read and execute are granted to all users; write
                // stays owner-only.
                libraryFile.setExecutable(true, false);
                libraryFile.setWritable(true);
                break;
            }
        } finally {
            // The APK zip is closed whether extraction succeeded, ran out of retries or threw.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

}
