/*
 * Sends tagged messages to logcat at once and appends them as timestamped lines to a file in the
 * directory given to init, rotating that file to a backup name. Each public level method goes
 * through log, which queues a LogWriteTask on a one-thread executor. That task calls writeToFile,
 * which holds the shared lock while it opens the stream lazily, formats the line and writes it.
 * init must run first: until logDir is set, openStream returns null and queued lines are dropped.
 * init may also start a LogcatReader that feeds the logcat dump into the same file.
 */
package com.netease.common.log;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A simple logger, support write into log file or output to logcat
 */
public final class FileLog {

    /**
     * Bit flags combined in logFlags and tested with & in init and log.
     */
    public static final int FLAG_LOGCAT_OUTPUT = 1 << 0;

    public static final int FLAG_WRITE_TO_FILE = 1 << 1;

    public static final int FLAG_COLLECT_LOGCAT = 1 << 2;

    /**
     * Set by init and cleared by the reader thread when its run ends, so a later init may start a
     * new reader.
     */
    static LogcatReader logcatReader;

    private static final int DEFAULT_FLAGS = FLAG_LOGCAT_OUTPUT | FLAG_WRITE_TO_FILE | FLAG_COLLECT_LOGCAT;

    private static int logFlags = DEFAULT_FLAGS;

    private static String logDir;

    /**
     * Monitor guarding logDir, logStream, logSize and the shared calendar and builder; init and
     * writeToFile both take it.
     */
    private static Object[] lock = new Object[0];

    private static OutputStream logStream;

    private static ExecutorService executor = Executors.newFixedThreadPool(1);// single worker thread

    /**
     * The calendar and builder are reused for every line and are not thread-safe on their own, so
     * formatLine must only be called while lock is held.
     */
    private static Calendar calendar = Calendar.getInstance();

    private static StringBuilder builder = new StringBuilder();

    /**
     * Byte count of the current log file. It is seeded from the file length when appending and
     * reset to 0 on close. Only message bytes are added, not the two line-break bytes.
     */
    private static long logSize;

    /**
     * Uses mkdir, which creates only the last path level, so the parent directory must already
     * exist.
     */
    public static void init(String logDirectory) {
        synchronized (lock) {
            logDir = logDirectory;
            File file = new File(logDir);
            if (!file.exists()) {
                file.mkdir();
            }
        }
        // The null check keeps a second reader from starting while one is still assigned.
        if ((getFlags() & FLAG_COLLECT_LOGCAT) != 0 && logcatReader == null) {
            logcatReader = new LogcatReader();
            logcatReader.start();
        }
    }

    public static void logFormat(final String tag, final String format, final Object... args) {
    }

    public static void logVerbose(String tag, String message) {
    }

    public static void verbose(String tag, String message) {
        log(tag, message, Log.VERBOSE);
    }

    public static void error(String tag, String message) {
        log(tag, message, Log.ERROR);
    }

    public static void info(String tag, String message) {
        log(tag, message, Log.INFO);
    }

    public static void warn(String tag, String message) {
        log(tag, message, Log.WARN);
    }

    /**
     * Renders the full stack trace into memory and logs it under the tag EXCEPTION at error level;
     * the writer is closed first so its text reaches the byte stream.
     */
    public static void logException(Throwable throwable) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintWriter pw = new PrintWriter(baos);
        throwable.printStackTrace(pw);
        pw.close();
        log("EXCEPTION", new String(baos.toByteArray()), Log.ERROR);
    }

    /**
     * Null tags or messages are replaced by placeholders, so neither logcat nor the file writer
     * sees null. Levels below Log.VERBOSE (2) are ignored.
     */
    private static void log(String tag, String message, int level) {
        if (tag == null) {
            tag = "TAG_NULL";
        }
        if (message == null) {
            message = "MSG_NULL";
        }
        if (level >= Log.VERBOSE) {
            if ((getFlags() & FLAG_LOGCAT_OUTPUT) != 0) {
                printToLogcat(tag, message, level);
            }
            if ((getFlags() & FLAG_WRITE_TO_FILE) != 0) {
                // File writes run on the single executor thread, so lines from log reach the file
                // in call order and the caller never blocks on disk I/O.
                executor.submit(new LogWriteTask(tag, message, level));
            }
        }
    }

    /**
     * Called both from the executor thread and from LogcatReader's thread, and the lock serialises
     * them. The stream is opened before the size check so that logSize reflects an existing file
     * being appended to.
     */
    static void writeToFile(String tag, String message, int level) {
        synchronized (lock) {
            OutputStream os = null;
            os = openStream();
            if (os == null) {
                return;
            }
            try {
                byte[] logBytes = (formatLine(tag, message)).getBytes("utf-8");
                // Once the file reaches 1 MiB (1024 * 1024 = 1048576 bytes), it is closed and
                // renamed to the backup name, and the line goes to a new file.
                if (logSize >= 1024 * 1024) {
                    closeStream();
                    rotateLogs();
                    os = openStream();
                    if (os == null) {
                        return;
                    }
                }
                // Each line ends with CRLF and is flushed right away, so written lines are not
                // held in a buffer.
                os.write(logBytes);
                os.write("\r\n".getBytes());
                os.flush();
                logSize += logBytes.length;
            } catch (Exception ex) {
                Log.e("EXCEPTION", "EXCEPTION", ex);
            }
        }
    }

    /**
     * Builds "[tag : M-D H:m:s:ms] message" without zero padding; for example, 5 March at
     * 09:07:04.012 gives "[net : 3-5 9:7:4:12] msg". MONTH is zero-based, hence the +1.
     */
    private static String formatLine(String tag, String message) {
        long current = System.currentTimeMillis();
        calendar.setTimeInMillis(current);
        builder.setLength(0);
        builder.append("[");
        builder.append(tag);
        builder.append(" : ");
        builder.append(calendar.get(Calendar.MONTH) + 1);
        builder.append("-");
        builder.append(calendar.get(Calendar.DATE));
        builder.append(" ");
        builder.append(calendar.get(Calendar.HOUR_OF_DAY));
        builder.append(":");
        builder.append(calendar.get(Calendar.MINUTE));
        builder.append(":");
        builder.append(calendar.get(Calendar.SECOND));
        builder.append(":");
        builder.append(calendar.get(Calendar.MILLISECOND));
        builder.append("] ");
        builder.append(message);
        return builder.toString();
    }

    /**
     * Returns the cached stream, or opens NTLog_log.txt, in append mode if it already exists. It
     * returns null when logDir is unset or opening fails, and writeToFile then drops the line.
     */
    private static OutputStream openStream() {
        OutputStream os = null;
        if (logStream == null) {// synchronized in write.
            try {
                if (logDir == null || logDir.length() == 0) {
                    return null;
                }
                File logFile = getLogFile("NTLog_log.txt");
                if (logFile == null) {
                    return null;
                }
                if (logFile.exists()) {
                    logStream = new FileOutputStream(logFile, true);
                    logSize = logFile.length();
                } else {
                    logStream = new FileOutputStream(logFile);
                    logSize = 0;
                }
            } catch (Exception ex) {
                Log.e("EXCEPTION", "EXCEPTION", ex);
            }
        }
        os = logStream;
        return os;
    }

    /**
     * The name is appended to logDir with no separator, so the directory string must end with one.
     */
    public static File getLogFile(String fileName) {
        if (logDir == null || logDir.length() == 0) {
            return null;
        }
        return new File(logDir + fileName);
    }

    /**
     * Resets logSize so the next openStream reads it again from the new file.
     */
    private static void closeStream() {
        try {
            if (logStream != null) {
                logStream.close();
                logStream = null;
                logSize = 0;
            }
        } catch (Exception ex) {
            Log.e("EXCEPTION", "EXCEPTION", ex);
        }
    }

    /**
     * Deletes any old backup, then renames the current file to NTLog_log_last.txt, so at most
     * these two files exist. Taking lock again is fine: the caller already holds it and Java
     * monitors are reentrant.
     */
    private static void rotateLogs() {
        synchronized (lock) {
            File logFile = getLogFile("NTLog_log.txt");
            File backLogFile = getLogFile("NTLog_log_last.txt");
            if (backLogFile.exists()) {
                backLogFile.delete();
            }
            logFile.renameTo(backLogFile);
        }
    }

    /**
     * Maps Android level constants to the matching Log call; any other value, such as Log.ASSERT,
     * prints nothing.
     */
    private static void printToLogcat(String tag, String message, int level) {
        switch (level) {
            case Log.VERBOSE:
                Log.v(tag, message);
                break;
            case Log.DEBUG:
                Log.d(tag, message);
                break;
            case Log.INFO:
                Log.i(tag, message);
                break;
            case Log.WARN:
                Log.w(tag, message);
                break;
            case Log.ERROR:
                Log.e(tag, message);
                break;
            default:
                break;
        }
    }

    public static int getFlags() {
        return logFlags;
    }
}
