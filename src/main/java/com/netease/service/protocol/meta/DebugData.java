package com.netease.service.protocol.meta;

import android.os.Environment;

import com.netease.common.log.FileLog;
import com.netease.idate.common.widget.Protectable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.Writer;
import java.util.Random;

/**
 * Test data for debug builds: random texts and portraits for the generateTestData methods, and the
 * folder where protocol answers are kept as files (ProtocolTask reads them in debug mode).
 */
public class DebugData implements Protectable, Serializable {

    private static final String WORDS = "今天天气很好我们一起去看电影吧你喜欢什么样的音乐和书";
    private static final Random RANDOM = new Random();

    /** Folder of the saved answers, ending with a separator. */
    public static String getTestDataPath() {
        return new File(Environment.getExternalStorageDirectory(), "idate/testdata").getPath() + File.separator;
    }

    /** Writes text to the named file in the test data folder; a failure is logged. */
    public static void saveTestData(String fileName, String text) {
        File file = new File(getTestDataPath() + fileName);
        file.getParentFile().mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            writer.write(text);
        } catch (IOException e) {
            FileLog.logException(e);
        }
    }

    /** 2 to 9 random characters. */
    public static String getText() {
        return randomText(2 + RANDOM.nextInt(8));
    }

    /** 20 to 139 random characters. */
    public static String getLongText() {
        return randomText(20 + RANDOM.nextInt(120));
    }

    /** One of a few portrait addresses. */
    public static String getUserImage() {
        return "http://img.cdn.example/portrait/" + RANDOM.nextInt(10) + ".jpg";
    }

    private static String randomText(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(WORDS.charAt(RANDOM.nextInt(WORDS.length())));
        }
        return sb.toString();
    }

    public static class BaseDataTest implements Protectable, Serializable {

        public int code;
        public String message;
        public Object data;
    }
}
