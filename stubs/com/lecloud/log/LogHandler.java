// Stand-in for the LeCloud SDK's log sink (not served): receives the lines LogDog reads.
package com.lecloud.log;

public interface LogHandler {
    void addNewLogLine(String line);

    void finishedReadingLogs();
}
