/*
 * Gathers diagnostics into a log file: generateLogFeedback starts a background thread that opens a
 * LogCollectorFile in the app's files directory, appends the text from three local player HTTP
 * endpoints, then appends a logcat dump. executeHttpReuqest fetches one endpoint as newline-joined
 * text, and generateLog runs a shell command and feeds its output, line by line, to a LogHandler
 * after optional filtering. The handler is stored in the shared static field logf, so each
 * feedback run replaces the previous one.
 */
package com.lecloud.log;

import android.content.Context;

import com.lecloud.leutils.LeLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import lombok.SneakyThrows;

public class LogDog {

    public static final String HTTP_PLAYER_URL = "http://127.0.0.1:8000";
    public static final String HTTP_PLAYER_MEDIA = HTTP_PLAYER_URL + "/getmediainfo";//http://127.0.0.1:8000/getmediainfo
    public static final String HTTP_PLAYER_DEBUG = HTTP_PLAYER_URL + "/getdebuginfo";//http://127.0.0.1:8000/getdebuginfo
    public static final String HTTP_PLAYER_DYNAMIC = HTTP_PLAYER_URL + "/getdynamicinfo";//http://127.0.0.1:8000/getdynamicinfo
    public static final String HTTP_CURL = "curl";
    public static final String LEC_MEDIA_PLAYER = "LECMediaPlayer";
    /**
     * Holds the collector made by the most recent generateLogFeedback run; it is written from that
     * run's background thread.
     */
    static LogCollectorFile logf;

    public static void generateLogFeedback(final Context context) {

        // The HTTP calls and the logcat read block, so they run off the caller's thread; any
        // exception is swallowed and simply ends the run.
        new Thread() {
            public void run() {

                try {

                    logf = new LogCollectorFile(new File(
                            context.getFilesDir(), "wydw" + "logcat.log"));

                    // A non-200 endpoint yields null, which is passed to addNewLogLine as it is.
                    logf.addNewLogLine(getPlayerLog_getdynamicinfo());
                    logf.addNewLogLine(getPlayerLog_getmediainfo());
                    logf.addNewLogLine(getPlayerLog_getdebuginfo());

                    // With pidOnly false every logcat line is written, whatever its process or
                    // tag.
                    generateLog(logf, "logcat -d -v time", null, false);

                } catch (Exception e) {
                }

            }
        }.start();

    }

    @SneakyThrows
    public static String executeShell(String shellString) {
        StringBuilder b = new StringBuilder();
        // The output is read in full, and every line is logged and joined with a trailing newline.
        Process process = Runtime.getRuntime().exec(shellString);
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                process.getInputStream()));
        String line;
        while ((line = reader.readLine()) != null) {
            LeLog.d(LEC_MEDIA_PLAYER, line);
            b.append(line);
            b.append("\n");
        }
        reader.close();
        return b.toString();
    }

    /**
     * Returns null only when the server answers with a status other than 200; if an exception is
     * thrown, the text read so far is returned, possibly empty.
     */
    public static String executeHttpReuqest(String url) {
        StringBuilder b = new StringBuilder();
        HttpURLConnection con = null;
        BufferedReader reader = null;
        try {
            URL u = new URL(url);
            con = (HttpURLConnection) u.openConnection();
            // Only the connect step is bounded at 5 seconds; no read timeout is set here.
            con.setConnectTimeout(5000);
            con.setRequestMethod("GET");
            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    LeLog.d(LEC_MEDIA_PLAYER, line);
                    b.append(line);
                    b.append("\n");
                }

            } else {
                // The finally block still runs, so the connection is disconnected before null
                // reaches the caller.
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (con != null) {
                con.disconnect();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return b.toString();
    }

    public static String getPlayerLog_getdebuginfo() {
        return executeHttpReuqest(HTTP_PLAYER_DEBUG);
    }

    public static String getPlayerLog_getdynamicinfo() {

        return executeHttpReuqest(HTTP_PLAYER_DYNAMIC);
    }

    public static String getPlayerLog_getmediainfo() {

        return executeHttpReuqest(HTTP_PLAYER_MEDIA);
    }

    /**
     * Does nothing when out is null; finishedReadingLogs is reached only if the command's output
     * is read through without an IOException.
     */
    public static void generateLog(LogHandler out, String command, String[] tags,
                                   boolean pidOnly) {
        if (out == null)
            return;
        try {
            Process process = Runtime.getRuntime().exec(command);
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    process.getInputStream()));

            String processIdString = null;
            if (pidOnly) {
                // The pid is of this app's process, which is matched against the "(pid)" field
                // that the time format puts in each line.
                int pid = android.os.Process.myPid();
                // Width 5 pads the pid, so pid 123 gives "(  123)".
                processIdString = String.format("(%5d)", pid);
            }
            String line;
            while ((line = reader.readLine()) != null) {
                boolean good = false;
                // lines of this process pass; other lines only if they contain a tag
                if (!pidOnly || (processIdString != null && line.contains(processIdString))) {
                    good = true;
                } else if (tags != null) {
                    // Any one matching tag is enough; matching is a plain substring test, so the
                    // tag text can appear anywhere in the line.
                    for (int i = 0; i < tags.length; i++) {
                        String tag = tags[i];
                        if (line.contains(tag)) {
                            good = true;
                            break;
                        }
                    }
                }
                if (good) {
                    out.addNewLogLine(line);
                }
            }
            out.finishedReadingLogs();
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dumps logcat once, keeping this process's lines and any other lines containing one of tags.
     */
    public static void generateLog(LogHandler out, String[] tags) {
        generateLog(out, "logcat -d -v time", tags, true);
    }

}
