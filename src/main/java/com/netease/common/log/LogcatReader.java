/*
 * Background thread that runs logcat once and copies each output line into FileLog's file under
 * the tag SysLog. When it is done, it clears FileLog.logcatReader so that init can start another
 * reader.
 */
package com.netease.common.log;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

class LogcatReader extends Thread {

    Process process;

    boolean stopped = false;

    @SuppressWarnings("resource")
    @Override
    public void run() {
        try {
            ArrayList<String> cmds = new ArrayList<String>();
            cmds.add("logcat");
            // -d makes logcat print its current buffer and exit, so readLine reaches end of stream
            // and the loop ends instead of following new output.
            cmds.add("-d");
            cmds.add("-v");
            cmds.add("time");
            // Show only the lines where the log tag matches tag with given priority W(arn).
            cmds.add("-s");
            cmds.add("tag:W");

            process = Runtime.getRuntime().exec(cmds.toArray(new String[cmds.size()]));

            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;

            while (!stopped && (line = reader.readLine()) != null) {
                FileLog.writeToFile("SysLog", line, Log.VERBOSE);
            }
            reader.close();
            if (process != null) {
                process.destroy();
                process = null;
            }
            FileLog.logcatReader = null;
        } catch (Exception ex) {
            Log.e("EXCEPTION", "EXCEPTION", ex);
        }
    }

}
