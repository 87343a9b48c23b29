// Stand-in for the LeCloud SDK's playback error (not served): its event code and report text.
package com.lecloud.entity.event;

import java.io.Serializable;

public class PlayError implements Serializable {
    private final String event, reportBody;

    public PlayError(String event, String reportBody) {
        this.event = event;
        this.reportBody = reportBody;
    }

    public String getEvent() {
        return event;
    }

    public String getReportBody() {
        return reportBody;
    }
}
