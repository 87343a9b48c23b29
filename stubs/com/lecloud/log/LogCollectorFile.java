// Stand-in for the LeCloud SDK's log file (not served): appends each line to the file.
package com.lecloud.log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class LogCollectorFile implements LogHandler {
    private final File file;

    public LogCollectorFile(File file) {
        this.file = file;
        file.getParentFile().mkdirs();
    }

    @Override
    public void addNewLogLine(String line) {
        try (Writer out = new FileWriter(file, true)) {
            out.write(line);
            out.write('\n');
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finishedReadingLogs() {
    }
}
