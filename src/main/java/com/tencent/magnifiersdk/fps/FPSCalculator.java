/*
 * Measures the frame rate of a scroll fling and queues the result for reporting. A caller sets a
 * non-null tag with setActTAG, passes SCROLL_STATE_FLING to calculateFPS to open a timing window,
 * calls framAdd once per frame, then passes any other scroll state to close the window. Closing
 * turns the frame count and elapsed animation time into a whole-number fps, records a text line in
 * logDate and, when the value and tag qualify, sends a JSON result to ReporterMachine. startTime
 * and frameCount carry the window between these calls.
 */
package com.tencent.magnifiersdk.fps;

import android.view.animation.AnimationUtils;

import com.tencent.magnifiersdk.Config;
import com.tencent.magnifiersdk.MagnifierSDK;
import com.tencent.magnifiersdk.ReportedStatus;
import com.tencent.magnifiersdk.ResultObject;
import com.tencent.magnifiersdk.reporter.ReporterMachine;
import com.tencent.magnifiersdk.tools.ILogUtil;
import com.tencent.magnifiersdk.tools.ProcessUtil;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class FPSCalculator {


    public static final String TAG = ILogUtil.getTAG(FPSCalculator.class);


    /**
     * Holds one text summary per measured window; entries are only ever added in this class.
     */
    private final CopyOnWriteArrayList<String> logDate = new CopyOnWriteArrayList();

    public static final int SCROLL_STATE_IDLE = 0;

    public static final int SCROLL_STATE_TOUCH_SCROLL = 1;

    public static final int SCROLL_STATE_FLING = 2;


    private StringBuffer sb = new StringBuffer(1024);


    /**
     * A value of -1 means no window is open; a fling sets it and every other scroll state resets
     * it.
     */
    private long startTime = -1L;
    private int frameCount = 0;
    private String actTAG = null;

    private String extraInfo = "";


    public FPSCalculator() {
    }


    public void calculateFPS(int scrollState) {
        // A null tag turns off both measuring and frame counting.
        if (actTAG == null) return;
        switch (scrollState) {
            case SCROLL_STATE_FLING:
                // A new fling restarts the window and drops any frames counted before it.
                startTime = AnimationUtils.currentAnimationTimeMillis();
                frameCount = 0;
                break;
            default:
                if (Config.RUN_FPSCALCULATOR && startTime > 0 && frameCount > 0) {
                    if (!ReportedStatus.canReport(4)) return;
                    long diffTime = (AnimationUtils.currentAnimationTimeMillis() - startTime);
                    // Windows of one second or less are thrown away without logging or reporting.
                    if (diffTime > 1000) {
                        // For example, 90 frames over 1500 ms gives 90000 / 1500.0 = 60 fps, and
                        // the floor removes any fraction.
                        int fps = (int) Math.floor((1000 * frameCount) / (diffTime * 1.0f));
                        sb.setLength(0);
                        sb.append("FPSCalculator ").append(actTAG).append(" frameCount :").append(frameCount).
                                append(",diffTime :").append(diffTime).append(" fps:").append(fps);
                        sb.append(",aioBusiness=").append(extraInfo);
                        logDate.add(sb.toString());
                        // An empty tag is still logged but is not reported.
                        if (fps > 0 && !"".equals(actTAG)) {
                            //上报结果
                            try {
                                JSONObject reportObj = new JSONObject();

                                JSONObject fpsObj = new JSONObject();

                                fpsObj.put("actTAG", actTAG);
                                fpsObj.put("frameCount", String.valueOf(frameCount));
                                fpsObj.put("diffTime", String.valueOf(diffTime));
                                fpsObj.put("fps", String.valueOf(fps));
                                fpsObj.put("extraInfo", extraInfo);

                                JSONObject clientObj = new JSONObject();
                                clientObj.put("plugin", String.valueOf(4));
                                clientObj.put("processname", ProcessUtil.getProcessName(MagnifierSDK.sApp));

                                reportObj.put("fpsCalculator", fpsObj);
                                reportObj.put("clientinfo", clientObj);
                                ReporterMachine.addResultObj(
                                        new ResultObject(
                                                0, "testcase", true, 1L, 1L,
                                                reportObj, false, true, MagnifierSDK.uin));
                                // Uses up the same plugin 4 quota that is checked before
                                // measuring.
                                ReportedStatus.addReportedCount(4);
                            } catch (Exception e) {
                                MagnifierSDK.ILOGUTIL.e(TAG, e.toString());
                            }
                        }
                    }
                }
                // The reset runs whether or not a result was produced, so the next measurement
                // needs a new fling.
                startTime = -1L;
                frameCount = 0;
                break;
        }
    }

    public void framAdd() {
        if (actTAG == null) return;
        // Frames are counted even when no window is open; the next fling or state change clears
        // them.
        frameCount++;
    }


    public void setActTAG(String actTAG) {
        this.actTAG = actTAG;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }


}
