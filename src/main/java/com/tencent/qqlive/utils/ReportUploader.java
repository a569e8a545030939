package com.tencent.qqlive.utils;

/**
 * Sends a report with the app's logs (what FeedbackUtils.reportFeedback does) and tells the
 * callback whether it went through.
 */
public class ReportUploader {

    private ReportUploader() {
    }

    public static void upload(String text, String contact, ReportCallback callback) {
        FeedbackUtils.reportFeedback(text, contact, callback);
    }
}
