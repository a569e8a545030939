/*
 * Holds one boot cover entry and decides whether it may be shown now. The entry covers an image
 * url and the file name derived from it, a date range, a daily time window, show-time limits, a
 * timestamp and a show mode. Entries come from the full constructor or from fromString, which
 * reads the same JSON keys that toString writes. isExpired, isWithinValidDate and isShowingValid
 * each take the current time with seconds and milliseconds cleared, join a date field with its
 * time field, and parse the result as yyyy-MM-dd HH:mm:ss. They differ in the field tested, the
 * reference instant, and what an empty date or a parse failure returns.
 */
package com.tencent.qqlive.core.model;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.utils.QQLiveUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * class data struct for boot cover data
 */
public class SplashCover {
    private int    id;
    private int    type;
    private String url;
    /**
     * Last path segment of url. It is set by the constructor and by fromString only when url is
     * non-empty, and stays null otherwise.
     */
    private String fileName;
    /**
     * startDate and endDate must be yyyy-MM-dd, and startTime and endTime zero-padded HH:mm:ss,
     * because each pair is joined with one space and parsed with that pattern; isShowingValid also
     * compares the time strings as text.
     */
    private String startDate;
    private String endDate;
    private String startTime;
    private String endTime;
    private int    minShowTime;
    private int    maxShowTime;
    private long   timestamp;
    private int    showMode;

    /**
     * Look-ahead in days that isWithinValidDate adds to the current time.
     */
    private final int validDays = 15;

    public SplashCover() {
    }

    /**
     * url must be non-null because its length is read. A url ending in /img/cover.jpg gives
     * fileName cover.jpg, and a url with no slash becomes its own file name because lastIndexOf
     * returns -1 and the substring starts at 0.
     */
    public SplashCover(int id, int type, String url, String startDate, String endDate, String startTime, String endTime,
                       int minShowTime, int maxShowTime, long timestamp, int showMode) {
        this.id = id;
        this.type = type;
        this.url = url;
        if (url.length() > 0) {
            fileName = url.substring(url.lastIndexOf("/") + 1);
        }

        this.startDate = startDate;
        this.endDate = endDate;
        this.startTime = startTime;
        this.endTime = endTime;
        this.minShowTime = minShowTime;
        this.maxShowTime = maxShowTime;

        this.timestamp = timestamp;
        this.showMode = showMode;
    }

    /**
     * Returns null for null input, or for text the JSONObject constructor rejects, after logging
     * the exception. Missing keys fall back to 0 from optInt and the empty string from optString,
     * so url is never null below and the length check cannot throw.
     */
    public static SplashCover fromString(String str) {
        if (str == null) {
            return null;
        }
        SplashCover cover = new SplashCover();
        try {
            JSONObject jobj = new JSONObject(str);
            cover.setId(jobj.optInt("id"));
            cover.setType(jobj.optInt("type"));
            cover.setUrl(jobj.optString("url"));
            cover.setStartDate(jobj.optString("startDate"));
            cover.setEndDate(jobj.optString("endDate"));
            cover.setStartTime(jobj.optString("startTime"));
            cover.setEndTime(jobj.optString("endTime"));
            cover.setMinShowTime(jobj.optInt("minShowTime"));
            cover.setMaxShowTime(jobj.optInt("maxShowTime"));
            cover.setTimestamp(jobj.optLong("timestamp"));
            cover.setShowMode(jobj.optInt("showMode"));

            // Derives fileName the same way as the constructor; an empty url leaves it null.
            if (cover.getUrl().length() > 0) {
                String url = cover.getUrl();
                cover.setFileName(url.substring(url.lastIndexOf("/") + 1));
            }
        } catch (JSONException e) {
            TVCommonLog.e("SplashCover", "kelly splash getCoverFromString:JSONException");
            e.printStackTrace();
            return null;
        }
        return cover;
    }

    public int getType() {
        return type;
    }

    public long getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setFileName(String filename) {
        this.fileName = filename;
    }

    /**
     * Returns true when endDate is empty, or when the end instant is strictly before the current
     * minute. If the joined text does not parse, the exception is logged and false is returned, so
     * such a cover counts as not expired.
     */
    public boolean isExpired() {
        boolean resutlt = false;

        if (QQLiveUtils.isEmpty(endDate)) {
            return true;
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String endDateTime;
        try {
            Calendar calendar = Calendar.getInstance();

            int minute = calendar.get(Calendar.MINUTE);
            calendar.set(Calendar.MINUTE, minute);
            // Clearing seconds makes the comparison work by the minute: with an end of 10:30:00
            // and a clock at 10:30:45, now becomes 10:30:00, before() is false and the cover is
            // not yet expired.
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.set(Calendar.SECOND, 0);
            Date dateNow = calendar.getTime();

            endDateTime = endDate + " " + endTime;

            Date dateEnd = simpleDateFormat.parse(endDateTime);
            resutlt = dateEnd.before(dateNow);

            TVCommonLog.d("SplashCover",
                    "SplashCover isExpired endDateTime=" + endDateTime + ", dateNow=" + dateNow.toLocaleString() + ", dateEnd=" +
                            dateEnd.toLocaleString());
            TVCommonLog.d("SplashCover", "SplashCover isExpired dateEnd.after(dateNow)=" + dateEnd.after(dateNow));
        } catch (ParseException e) {
            TVCommonLog.i("SplashCover", "splash SplashCover::isExpired validate whether splash show time period is out of date");
            TVCommonLog.e("SplashCover", e);
        }

        return resutlt;
    }

    public int getMinShowTime() {
        return minShowTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUrl() {
        return url;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * True when the start instant lies before a point validDays ahead of now, so a cover that has
     * already started, or starts within the next 15 days, passes. A start 10 days out returns true
     * and one 20 days out returns false. An empty startDate passes; a parse failure is logged and
     * yields false.
     */
    public boolean isWithinValidDate() {
        boolean result = false;
        if (QQLiveUtils.isEmpty(startDate)) {
            return true;
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String startDateTime;
        try {
            Calendar calendar = Calendar.getInstance();
            // Shifting the reference forward is the only way this instant differs from the one
            // used by the other checks.
            calendar.add(Calendar.DAY_OF_YEAR, validDays);

            int minute = calendar.get(Calendar.MINUTE);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.set(Calendar.SECOND, 0);
            Date dateNow = calendar.getTime();

            startDateTime = startDate + " " + startTime;

            Date dateStart = simpleDateFormat.parse(startDateTime);
            result = dateStart.before(dateNow);

            TVCommonLog.d("SplashCover",
                    "SplashCover isWithInValidDate startDateTime=" + startDateTime + ", dateNow=" + dateNow.toLocaleString() +
                            ", dateStart=" + dateStart.toLocaleString());
            TVCommonLog.d("SplashCover", "SplashCover isWithInValidDate dateStart.before(dateNow)=" + dateStart.before(dateNow));
        } catch (ParseException e) {
            TVCommonLog.i("SplashCover", "splash SplashCover::isWithInValidDate validate whether splash show time period is within date");
            TVCommonLog.e("SplashCover", e);
        }

        return result;
    }

    public int getMaxShowTime() {
        return maxShowTime;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setMinShowTime(int minShowTime) {
        this.minShowTime = minShowTime;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * Requires both dates, then tests in turn that the full start and end instants strictly
     * enclose the current minute, and that the current time of day lies inside the daily window
     * from startTime to endTime inclusive. An empty date, a parse failure or any failed test
     * returns false.
     */
    public boolean isShowingValid() {
        if (QQLiveUtils.isEmpty(endDate)) {
            return false;
        }
        if (QQLiveUtils.isEmpty(startDate)) {
            return false;
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String endDateTime;
        String startDateTime;
        Calendar calendar;
        Date dateNow;
        Date dateStart;
        Date dateEnd;
        boolean result;
        try {
            calendar = Calendar.getInstance();
            int minute = calendar.get(Calendar.MINUTE);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.set(Calendar.SECOND, 0);
            dateNow = calendar.getTime();

            startDateTime = startDate + " " + startTime;
            dateStart = simpleDateFormat.parse(startDateTime);

            endDateTime = endDate + " " + endTime;
            dateEnd = simpleDateFormat.parse(endDateTime);

            TVCommonLog.d("SplashCover",
                    "SplashCover isShowingValid startDateTime=" + startDateTime + ", endDateTime=" + endDateTime + ", dateNow=" +
                            dateNow.toLocaleString() + ", dateStart=" + dateStart.toLocaleString() + ", dateEnd=" + dateEnd.toLocaleString());
            TVCommonLog.d("SplashCover",
                    "SplashCover isShowingValid dateStart.before(dateNow)=" + dateStart.before(dateNow) + ", dateEnd.after(dateNow)=" +
                            dateEnd.after(dateNow));
            // The comparisons are strict: a start equal to the current minute fails until the next
            // minute begins.
            result = (dateStart.before(dateNow) && dateEnd.after(dateNow));

            if (!result) {
                return false;
            }
        } catch (ParseException e) {
            TVCommonLog.i("SplashCover", "validate whether splash show time period is out of date");
            TVCommonLog.e("SplashCover", e);
            return false;
        }

        // compare day time interval
        {
            // calendar still holds the truncated current time from the try block, so seconds is
            // always 0 here. The catch returns on failure, so calendar is always assigned when
            // this block runs.
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minutes = calendar.get(Calendar.MINUTE);
            int seconds = calendar.get(Calendar.SECOND);

            String strHour = calendar.get(Calendar.HOUR_OF_DAY) + "";
            String strMinute = calendar.get(Calendar.MINUTE) + "";
            String strSecond = calendar.get(Calendar.SECOND) + "";
            // Zero-padding to two digits makes text order match time order: hour 9 and minute 5
            // give 09:05:00, which sorts after 08:00:00 and before 22:00:00.
            if (hour < 10) {
                strHour = "0" + strHour;
            }
            if (minutes < 10) {
                strMinute = "0" + strMinute;
            }
            if (seconds < 10) {
                strSecond = "0" + strSecond;
            }

            String timeNow = strHour + ":" + strMinute + ":" + strSecond;
            TVCommonLog.d("SplashCover", "SplashCover timeNow=" + timeNow + ", startTime=" + startTime + ", endTime=" + endTime);
            // The window is compared as text and does not wrap past midnight: with startTime
            // 22:00:00 and endTime 06:00:00, no time of day passes both checks.
            if (timeNow.compareTo(startTime) < 0) {
                return false;
            }
            if (timeNow.compareTo(endTime) > 0) {
                return false;
            }
        }

        return result;
    }

    public int getShowMode() {
        return showMode;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setMaxShowTime(int maxShowTime) {
        this.maxShowTime = maxShowTime;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setShowMode(int showMode) {
        this.showMode = showMode;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        // Writes the fields as a JSON object under the keys fromString reads, with every value,
        // numbers included, wrapped in quotes.
        return "{" +
                "\"id\":\"" + getId() + "\"" + "," +
                "\"type\":" + "\"" + getType() + "\"" + "," +
                "\"url\":" + "\"" + getUrl() + "\"" + "," +
                "\"fileName\":" + "\"" + getFileName() + "\"" + "," +
                "\"startDate\":" + "\"" + getStartDate() + "\"" + "," +
                "\"endDate\":" + "\"" + getEndDate() + "\"" + "," +
                "\"startTime\":" + "\"" + getStartTime() + "\"" + "," +
                "\"endTime\":" + "\"" + getEndTime() + "\"" + "," +
                "\"minShowTime\":" + "\"" + getMinShowTime() + "\"" + "," +
                "\"maxShowTime\":" + "\"" + getMaxShowTime() + "\"" + "," +
                "\"timestamp\":" + "\"" + getTimestamp() + "\"" + "," +
                "\"showMode\":" + "\"" + getShowMode() + "\"" +
                "}";
    }
}
