/*
 * Links the log upload to the feedback report: a successful upload posts the report with the
 * stored text and contact, and a failed one reports false to the caller's callback, if there is
 * one.
 */
package com.tencent.qqlive.utils;

final class ReportCheckCallback implements UploadCallback {
    final String text;
    final String contact;
    final ReportCallback callback;

    ReportCheckCallback(String text, String contact, ReportCallback callback) {
        this.text = text;
        this.contact = contact;
        this.callback = callback;
    }

    @Override
    public void onUploadFinished(boolean result) {
        if (result) {
            FeedbackUtils.sendFeedbackReport(text, contact, callback);
        } else if (callback != null) {
            callback.onReportResult(false);
        }
    }
}
