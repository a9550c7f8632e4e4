/*
 * Reads and writes java.util.Properties files in the folder .netease_pushservice at the root of
 * external storage. Every change is a read-modify-write of the whole file under the class lock:
 * save and addEntry load the file, change one key and store it again, while writeSet replaces the
 * file outright. Values, and for sets the keys themselves, pass through Base64 so any text fits
 * the properties format. decodeValue returns text that is not valid Base64 as it stands.
 */
package com.netease.pushservice.util;

import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;

/**
 * Small property files of the push service, kept in one folder on the shared storage so that
 * every app with the push service on the device sees them (register_domain.dat, local_ip.dat,
 * uninstall.dat). Values are stored Base64-encoded; a set is one key per entry.
 */
public class PushFileStore {
    private static final String TAG = Logger.getTag(PushFileStore.class);
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * The folder is created on demand. If it cannot be made, the file streams below fail and their
     * IOException is logged.
     */
    static File dir() {
        File d = new File(Environment.getExternalStorageDirectory(), ".netease_pushservice");
        if (!d.exists()) {
            d.mkdirs();
        }
        return d;
    }

    /**
     * A missing or unreadable file gives an empty Properties, so readers see absent keys rather
     * than an error.
     */
    public static synchronized Properties loadProperties(String file) {
        Properties p = new Properties();
        File f = new File(dir(), file);
        if (f.exists()) {
            try {
                InputStream in = new FileInputStream(f);
                try {
                    p.load(in);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                Logger.error(TAG, "load " + file + " failed", e);
            }
        }
        return p;
    }

    /**
     * Overwrites the whole file, so the Properties passed must hold every key that should remain.
     */
    private static synchronized void store(String file, Properties p) {
        try {
            OutputStream out = new FileOutputStream(new File(dir(), file));
            try {
                p.store(out, null);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Logger.error(TAG, "store " + file + " failed", e);
        }
    }

    public static String encodeValue(String value) {
        // NO_WRAP keeps the encoded text on one line, e.g. "abc" becomes "YWJj".
        return Base64.encodeToString(value.getBytes(UTF8), Base64.NO_WRAP);
    }

    /**
     * A null value, meaning an absent key, passes through as null.
     */
    public static String decodeValue(String value) {
        if (value == null) {
            return null;
        }
        try {
            return new String(Base64.decode(value, Base64.NO_WRAP), UTF8);
        } catch (IllegalArgumentException e) {
            // Text that Base64 rejects comes back unchanged, so a plain value in the file is read
            // as written.
            return value;
        }
    }

    /**
     * synchronized on the class, like loadProperties and store, so two saves in this process
     * cannot drop each other's key between load and store.
     */
    public static synchronized void save(String file, String key, String value) {
        Properties p = loadProperties(file);
        p.setProperty(key, encodeValue(value));
        store(file, p);
    }

    public static void writeValue(String file, String key, String value) {
        save(file, key, value);
    }

    public static String readValue(String file, String key) {
        return decodeValue(loadProperties(file).getProperty(key));
    }

    public static synchronized void addEntry(String file, String entry) {
        Properties p = loadProperties(file);
        // The entry is the encoded key with an empty value; adding the same entry twice still
        // leaves one key.
        p.setProperty(encodeValue(entry), "");
        store(file, p);
    }

    public static Set<String> readEntries(String file) {
        Set<String> set = new LinkedHashSet<String>();
        // The set follows the iteration order of stringPropertyNames, not the order in the file,
        // and decoding can merge two keys that decode alike.
        for (String key : loadProperties(file).stringPropertyNames()) {
            set.add(decodeValue(key));
        }
        return set;
    }

    public static Set<String> readSet(String file) {
        return readEntries(file);
    }

    public static synchronized void writeSet(String file, Set<String> entries) {
        // Starts from an empty Properties, so entries not in the set are dropped; an empty set
        // leaves a file with no keys.
        Properties p = new Properties();
        for (String e : entries) {
            p.setProperty(encodeValue(e), "");
        }
        store(file, p);
    }

    public static boolean exists(String file) {
        return new File(dir(), file).exists();
    }

    /**
     * false when the file did not exist or could not be removed.
     */
    public static boolean delete(String file) {
        return new File(dir(), file).delete();
    }
}
