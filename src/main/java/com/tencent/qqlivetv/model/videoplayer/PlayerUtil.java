/*
 * Turns player error codes into user-facing error text and sets up a PlayerErrorView with an
 * image, a title, optional extra text and retry and cancel buttons. It also offers small helpers
 * for the stored player choice, network state and album checks. doErrorTip checks connectivity
 * first. When a network is up, it switches on the main error code and either builds the title
 * directly or asks a private builder for a SelectionState holding title, subtitle and two flags.
 * It then fills the view only if the view is not already visible. doErrorTipFromPlayerActivity can
 * run a login-expiry check before delegating to doErrorTip, and parseExInfo decodes the JSON extra
 * info that one vinfo sub code relies on.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlive.core.model.Album;
import com.tencent.qqlive.core.model.BaseVideo;
import com.tencent.qqlive.core.model.Video;
import com.tencent.qqlive.utils.QQLiveUtils;
import com.tencent.qqlivetv.model.account.AccountProxy;

import java.util.ArrayList;
import java.util.Iterator;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so each call works purely from its arguments, the
 * Android services and SharedPreferences.
 */
public class PlayerUtil {
    public static String getPlayerChoice(Context context) {
        // Reads from a private preferences file named after the package plus "_PlayerChoice", the
        // same file setPlayerChoice writes. When no value has been stored under "player_choice",
        // the result is the literal "system".
        SharedPreferences sharedPref = context.getSharedPreferences(
                context.getPackageName() + "_PlayerChoice", Context.MODE_PRIVATE);
        String choice = sharedPref.getString("player_choice", "system");
        TVCommonLog.i("PlayerUtil", "getPlayerChoice choice:" + choice);
        return choice;
    }

    public static void setPlayerChoice(Context context, String choice) {
        TVCommonLog.i("PlayerUtil", "setPlayerChoice choice:" + choice);
        // Must use the same file name and key as getPlayerChoice, or a stored choice would never
        // be read back.
        SharedPreferences sharedPref = context.getSharedPreferences(
                context.getPackageName() + "_PlayerChoice", Context.MODE_PRIVATE);
        // commit() writes synchronously and blocks the calling thread until the write finishes;
        // its boolean success result is discarded here.
        sharedPref.edit().putString("player_choice", choice).commit();
    }

    /**
     * Returns false when context or errorView is null, and also for the buffering pair (255,255)
     * while a network is connected. Every other path returns true, whether or not the view was
     * changed. If the view is already visible, its contents stay as they are, so the first error
     * shown keeps its text.
     */
    public static boolean doErrorTip(Context context, int mainError, int subError, int status,
                                     String exInfo, PlayerErrorView errorView,
                                     OnTextChangedListener listener, int mode, boolean canPause) {
        TVCommonLog.i("PlayerUtil", "doErrorTip.model=" + mainError + "," +
                "what=" + subError);
        if (context == null || errorView == null) {
            TVCommonLog.e("PlayerUtil", "doErrorTip.param is null.");
            return false;
        }
        // A nonzero value means the retry button is shown. Only the buffering pair and the -99999
        // case reset it to 0.
        int retryCode = 1;
        String errorTitle = null;
        String errorExTitle = null;
        // Chooses between the "error_image_wifi" and "error_image" drawables further down. Builder
        // results overwrite it with their selected flag.
        boolean isMessage = false;
        // True for any active network that is available and connected, not only Wi-Fi. When it is
        // false, every error code is reported as a lost connection.
        boolean isWifi = isNetworkConnected(context);
        boolean retryEnable = false;
        boolean ret = true;
        // Offline, the error codes are ignored for the text. The disconnected title and extra text
        // are shown with the wifi image, and retryCode stays 1, so the retry button appears.
        if (!isWifi) {
            errorTitle = context.getResources().getString(ResHelper.getStringResIDByName(context,
                                                          "video_player_error_network_disconnected"));
            errorExTitle = context.getResources().getString(
                               ResHelper.getStringResIDByName(context, "video_player_error_network_disconnected_extra"));
            retryEnable = false;
            isMessage = true;
        } else {
            SelectionState model = null;
            // Codes routed to a builder get title, subtitle and flags from a SelectionState. The
            // codes handled inline set only a title, so errorExTitle stays null and the extra text
            // line is hidden.
            switch (mainError) {
            case 101:
                model = getVInfoErrorInfo(context, mainError, subError, exInfo);
                break;
            case 1001:
                model = getServerErrorInfo(context, mainError, subError);
                isMessage = true;
                break;
            case 1002:
            case 1009:
                // Example: main 1002 with sub 7 gives the server-exception string followed by
                // "(1002,7)". Main 1009 yields the same text with its own code.
                errorTitle = context.getString(ResHelper.getStringResIDByName(context,
                                               "video_player_error_server_exception"));
                errorTitle += "(" + mainError + "," + subError + ")";
                break;
            case 102:
                model = getKeyErrorInfo(context, mainError, subError);
                break;
            case 104:
                model = getLiveErrorInfo(context, mainError, subError);
                break;
            case 105:
                model = getAccountErrorInfo(context, mainError, subError);
                break;
            case 1006:
                errorTitle = context.getResources().getString(ResHelper.getStringResIDByName(context, "live_disconnect_msg"));
                errorTitle += "(" + mainError + "," + subError + ")";
                break;
            case 1005:
                errorTitle = context.getResources().getString(ResHelper.getStringResIDByName(context, "detail_drm_msg"));
                errorTitle += "(" + mainError + "," + subError + ")";
                break;
            case 122:
                model = getSourceErrorInfo(context, mainError, subError);
                break;
            case 123:
                model = getPlayErrorInfo(context, mainError, subError);
                break;
            case 1004:
                errorTitle = context.getResources().getString(ResHelper.getStringResIDByName(context, "video_player_error_player"));
                errorTitle += "(" + mainError + "," + subError + ")";
                break;
            case 230:
                model = getFilmErrorInfo(context, mainError, subError);
                break;
            // Main 255 is the only code whose handling depends on a sub value checked inline here
            // rather than in a builder.
            case 255:
                //缓冲
                if (subError == 255) {
                    errorTitle = context.getResources().getString(ResHelper.getStringResIDByName(context, "video_player_error_buffering"));
                    isMessage = false;
                    retryCode = 0;
                    ret = false;
                } else {
                    errorTitle = context.getResources().getString(ResHelper.getStringResIDByName(context, "video_player_error_player"));
                    errorTitle += "(" + mainError + "," + subError + ")";
                }
                break;
            // The only inline case with no code suffix. With retryCode 0 and the cancel button
            // hidden below, the view shows neither button.
            case -99999:
                errorTitle = context.getString(ResHelper.getStringResIDByName(context,
                                               "video_player_error_no_support_live"));
                retryCode = 0;
                isMessage = false;
                break;
            // Every main code not listed above, including any at or above 2010, goes through
            // getDefaultErrorInfo, which decides by the last decimal digit.
            default:
                model = getDefaultErrorInfo(context, mainError, subError);
                break;
            }
            // Builders return null only for a null context, which was already rejected at the top.
            // So every builder case reaches this copy, and every inline case skips it.
            if (model != null) {
                errorTitle = model.title;
                errorExTitle = model.subtitle;
                isMessage = model.selected;
                retryEnable = model.enabled;
            }
        }
        // The view is filled when offline or when the pair is not (255,255). Example: online with
        // (255,255), the condition is false and the buffering text goes to listener.onTextChanged.
        // Offline with (255,255), the switch never ran, so the view shows the disconnected
        // message.
        if (!isWifi || !(mainError == 255 && subError == 255)) {
            // An already visible view is left untouched. The caller must hide it before a new
            // error can replace the old text.
            if (errorView != null && errorView.getVisibility() != View.VISIBLE) {
                errorView.show();
                errorView.setTitleVisible(true);
                if (isMessage) {
                    errorView.setErrorImage(ResHelper.getDrawableResIDByName(context,
                                            "error_image_wifi"));
                } else {
                    errorView.setErrorImage(ResHelper.getDrawableResIDByName(context, "error_image"));
                }
                // Extra text is shown only when non-empty. It is null for inline cases and
                // offline-independent titles, and "" for builder branches that set no subtitle.
                if (!TextUtils.isEmpty(errorExTitle)) {
                    errorView.setTitle(errorTitle);
                    errorView.setExtraText(errorExTitle);
                    errorView.setExtraTextVisible(true);
                } else {
                    errorView.setTitle(errorTitle);
                    errorView.setExtraTextVisible(false);
                }
                // The cancel button is hidden for -99999. It is shown with cancel code 22 only
                // when online and mode is not 3; otherwise it is hidden with code 21. Offline
                // always takes the last branch, because isWifi is false.
                if (mainError == -99999) {
                    errorView.setCancelButtonVisible(false);
                } else if (mode != 3 && isWifi) {
                    errorView.setCancelButtonVisible(true);
                    errorView.setCancelCode(22);
                } else {
                    errorView.setCancelButtonVisible(false);
                    errorView.setCancelCode(21);
                }
                // Retry gets focus whenever it is shown. Retry code 12 is used for the pair
                // (101,80), whatever mode or exInfo hold, and code 11 for everything else.
                if (retryCode != 0) {
                    errorView.setRetryButtonVisible(true);
                    errorView.focusRetryButton();
                    if (mode == 1 && mainError == 101 && subError == 80
                            && exInfo != null) {
                        errorView.setRetryCode(12);
                    } else if (mainError == 101 && subError == 80) {
                        errorView.setRetryCode(12);
                    } else {
                        errorView.setRetryCode(11);
                    }
                } else {
                    errorView.setRetryButtonVisible(false);
                }
            }
        } else if (listener != null) {
            listener.onTextChanged(errorTitle);
        }
        return ret;
    }

    /**
     * Adds one step before doErrorTip and returns its result unchanged. The account check runs
     * only when the flag is set, main is 105 or 101, and sub is -21, -73 or -24.
     */
    public static boolean doErrorTipFromPlayerActivity(Context context, int mainError,
            int subError, int status, String exInfo, PlayerErrorView errorView,
            OnTextChangedListener listener, int mode, boolean canPause, boolean needCheckLoginStatus) {
        TVCommonLog.i("PlayerUtil", "FromPlayerActivity doErrorTip.model=" + mainError + "," +
                "what=" + subError);
        if (needCheckLoginStatus
                && (mainError == 105 || mainError == 101)
                && (subError == -21 || subError == -73 || subError == -24)) {
            // Runs before the view is filled, so any effect of the login-expiry check happens
            // whatever doErrorTip then shows.
            AccountProxy.checkLoginExpired(subError);
        }
        return doErrorTip(context, mainError, subError, status, exInfo, errorView, listener, mode,
                          canPause);
    }

    /**
     * Expects a JSON object with an int "exem" and a string "exinfo". It returns null for null
     * input or when parsing throws JSONException, for example bad JSON or a missing key; the
     * exception message is logged.
     */
    public static ErrorInfo parseExInfo(String exInfo) {
        if (exInfo == null) {
            return null;
        }
        ErrorInfo info = null;
        try {
            JSONObject json = new JSONObject(exInfo);
            int em = json.getInt("exem");
            // Every hyphen is removed from the message. Example: {"exem":1,"exinfo":"a-b-c"} gives
            // error code 1 and message "abc".
            String eminfo = json.getString("exinfo").replace("-", "");
            // Built only after both reads succeed, so a returned ErrorInfo always carries both
            // fields.
            info = new ErrorInfo();
            info.setErrorCode(em);
            info.setErrorMessage(eminfo);
        } catch (JSONException e) {
            TVCommonLog.e("PlayerUtil", e.getMessage());
        }
        return info;
    }

    /**
     * Maps sub codes for main code 101 to text. Only the default branch sets selected and enabled
     * to true, so only unlisted sub codes get the wifi image. exInfo is read only for sub 80.
     */
    private static SelectionState getVInfoErrorInfo(Context context, int mainError, int subError,
            String exInfo) {
        if (context == null) {
            return null;
        }
        SelectionState ret = new SelectionState();
        boolean selected = false;
        boolean enabled = false;
        String title = "";
        String subTitle = "";
        // Each branch appends "(main,sub)" to its title except sub 80 with a parsed code of 1,
        // whose title comes from a resource format or from the configured text.
        switch (subError) {
        case 61:
        case 51:
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_player_error"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_unkown"));
            break;
        case 52:
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_getvinfo_error"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_unkown"));
            break;
        case 62:
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_getvinfo_error"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_av_src"));
            break;
        case 63:
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_av_def_error"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_menu_exit_retry"));
            break;
        case 64:
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_getvinfo_error"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_exit_retry"));
            break;
        case 65:
        case 67:
        case 69:
        case 71:
        case 73:
        case 74:
        case 76:
        case 77:
        case 82:
        case 84:
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_getvinfo_error"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_av_src"));
            break;
        case 94:
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_accountdevice_toomuch"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_account_logout"));
            break;
        case 80:
            ErrorInfo ex = parseExInfo(exInfo);
            if (ex != null && ex.getErrorCode() == 1) {
                // TextUtils.isEmpty treats both null and "" as empty, so a missing configured text
                // also selects the resource format, with the message as its format argument.
                if (TextUtils.isEmpty(PlayerConfig.getInstance().getCopyrightHit())) {
                    title = context.getResources().getString(ResHelper.getStringResIDByName(context,
                                   "video_player_error_appeal_tips"),
                            ex.getErrorMessage());
                } else {
                    // String.replace swaps every literal "${area}" without using regex. Example:
                    // configured text "blocked in ${area}" with message "XY" gives "blocked in
                    // XY".
                    title = PlayerConfig.getInstance().getCopyrightHit()
                            .replace("${area}", ex.getErrorMessage());
                }
            } else {
                title = context.getResources().getString(ResHelper.getStringResIDByName(context,
                                "video_player_error_av_src"));
                title += "(" + mainError + "," + subError + ")";
            }
            // An empty subtitle makes doErrorTip hide the extra text line for every sub-80 result.
            subTitle = "";
            break;
        case 81:
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_getvinfo_error"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_unkown"));
            break;
        default:
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_getvinfo_error"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_check_retry"));
            selected = true;
            enabled = true;
            break;
        }
        ret.title = title;
        ret.subtitle = subTitle;
        ret.selected = selected;
        ret.enabled = enabled;
        return ret;
    }

    /**
     * Maps sub codes for main code 102. selected is never set to true, so the generic error image
     * is always used. Only the default branch sets enabled, and sub 83 carries no subtitle.
     */
    private static SelectionState getKeyErrorInfo(Context context, int mainError, int subError) {
        if (context == null) {
            return null;
        }
        SelectionState ret = new SelectionState();
        boolean selected = false;
        boolean enabled = false;
        String title = "";
        String subTitle = "";
        switch (subError) {
        case 60:
        case 66:
        case 67:
        case 70:
        case 81:
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_getkey_error"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_unkown"));
            break;
        case 61:
        case 62:
        case 68:
        case 82:
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_getkey_error"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_av_src"));
            break;
        case 83:
            title = context.getResources().getString(ResHelper.getStringResIDByName(context,
                                "video_player_error_pay"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = "";
            break;
        default:
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_getkey_error"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_check_retry"));
            enabled = true;
            break;
        }
        ret.title = title;
        ret.subtitle = subTitle;
        ret.selected = selected;
        ret.enabled = enabled;
        return ret;
    }

    /**
     * Maps sub codes with an if-chain. Any negative value takes the first branch, and 0 or
     * anything above 5 takes the last. Both flags stay false here, although getDefaultErrorInfo
     * forces selected to true afterwards for its callers. Example: sub 2 gives the timeout title
     * "(1001,2)" with the check-retry subtitle.
     */
    private static SelectionState getServerErrorInfo(Context context, int mainError, int subError) {
        if (context == null) {
            return null;
        }
        SelectionState ret = new SelectionState();
        boolean selected = false;
        boolean enabled = false;
        String title = "";
        String subTitle = "";
        if (subError < 0) {
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_server_receiver"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_check_retry"));
        } else if (subError == 1) {
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_inner_error"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_check_retry"));
        } else if (subError == 2) {
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_timeout"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_check_retry"));
        } else if (subError == 3) {
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_connect_error"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_check_retry"));
        } else if (subError == 4 || subError == 5) {
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_connect_error"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_unkown"));
        } else {
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_server_receiver"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_unkown"));
        }
        ret.title = title;
        ret.subtitle = subTitle;
        ret.selected = selected;
        ret.enabled = enabled;
        return ret;
    }

    /**
     * Maps sub codes for main code 104. Both flags stay false on every branch, so the generic
     * image is always used. Subs 5, 12, 7, 8, 30 and 45 leave no subtitle, so their extra text is
     * hidden.
     */
    private static SelectionState getLiveErrorInfo(Context context, int mainError, int subError) {
        if (context == null) {
            return null;
        }
        SelectionState ret = new SelectionState();
        boolean selected = false;
        boolean enabled = false;
        String title = "";
        String subTitle = "";
        if (subError == 1) {
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_live_id_error"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_unkown"));
        } else if (subError == 2 || subError == 18 || subError == 20) {
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_av_src"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_unkown"));
        } else if (subError == 5 || subError == 12) {
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_av_src"));
            title += "(" + mainError + "," + subError + ")";
        } else if (subError == 3 || subError == 4 || subError == 9) {
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_too_many_people_watch"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_try_again_later"));
        } else if (subError == 19) {
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_av_src"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_officeial_download"));
        } else if (subError == 21 || subError == 22) {
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_getkey_error"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_unkown"));
        } else if (subError == 14 || subError == 15 || subError == 16 || subError == 17) {
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_getkey_error"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_unkown"));
        } else if (subError == 7) {
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_live_not_start"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = "";
        } else if (subError == 8) {
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_live_already_end"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = "";
        } else if (subError == 6) {
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_live_signal_interrupt"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_exit_retry"));
        } else if (subError == 30) {
            title = context.getResources().getString(ResHelper.getStringResIDByName(context,
                                "video_player_error_pay"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = "";
        } else if (subError == 45) {
            title = context.getResources().getString(ResHelper.getStringResIDByName(context,
                                "video_player_error_trylook_limit"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = "";
        } else if (subError == 47) {
            title = context.getResources().getString(ResHelper.getStringResIDByName(context,
                                "video_player_error_trylook_error"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_check_retry"));
        } else if (subError == 23) {
            title = context.getResources().getString(ResHelper.getStringResIDByName(context,
                                "video_player_error_vip_auth_fail"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_check_retry"));
        } else if (subError == 31 || subError == 28 || subError == 32 || subError == 48
                   || subError == 50) {
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_account_auth_failed"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_check_retry"));
        } else if (subError == 25) {
            title = context.getResources().getString(ResHelper.getStringResIDByName(context,
                                "video_player_error_login_info_error"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_relogin_in_center"));
        } else {
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_av_src"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_unkown"));
        }
        ret.title = title;
        ret.subtitle = subTitle;
        ret.selected = selected;
        ret.enabled = enabled;
        return ret;
    }

    /**
     * Branches are tested in order and the first match wins, so moving a value between conditions
     * changes its text. Both flags stay false, so account errors always use the generic image and
     * the retry button still appears through doErrorTip's retryCode.
     */
    private static SelectionState getAccountErrorInfo(Context context, int mainError, int subError) {
        if (context == null) {
            return null;
        }
        SelectionState ret = new SelectionState();
        boolean selected = false;
        boolean enabled = false;
        String title = "";
        String subTitle = "";
        if (subError == 1 || subError == -2 || subError == -7 || subError == -9
                || subError == -71 || subError == -13 || subError == 203 || subError == 206
                || subError == 1001) {
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_param"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_unkown"));
        } else if (subError == 2) {
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_nofunction"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_unkown"));
        } else if (subError == 1000 || subError == -3) {
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_nopri"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_unkown"));
        } else if (subError == 1001) {
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_server_busy"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_retrylater"));
        } else if (subError == 1002 || subError == 1300 || subError == -21) {
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_login_abnormal"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_login_retry"));
        } else if (subError == 1003) {
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_account_locked"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_login_retry"));
        } else if (subError == 1004) {
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_nomonney"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_recharge"));
        } else if (subError == 1005) {
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_noqqfriend"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_open_retry"));
        } else if (subError == 1006) {
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_noqzone"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_open_retry"));
        } else if (subError == 1100) {
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_cdkey_fail"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_checkandretry"));
        } else if (subError == 1101) {
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_cdkey_useless"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_cdkey_change"));
        } else if (subError == 1102) {
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_nopri_activity"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_unkown"));
        } else if (subError == -1 || subError == -22 || subError == -23 || subError == -24
                   || subError == -19 || subError == 201 || subError == 202 || subError == 204
                   || subError == 205 || subError == 231 || subError == 232) {
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_param"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_relogin"));
        } else if (subError == -4) {
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_nopri_ip"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_nopri_ip_feedback"));
        } else if (subError == -5) {
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_param_check_fail"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_unkown"));
        } else if (subError == -6) {
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_too_frequently"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_unkown"));
        } else if (subError == -8) {
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_unsafe"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_safe_check"));
        } else if (subError == -12) {
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_test_api"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_change_test_qq"));
        } else if (subError == -20) {
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_nopri_api"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_unkown"));
        } else if (subError == -73) {
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_account_expired"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_login_retry"));
        } else if (subError == -58 || subError == -60 || subError == -65) {
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_param"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_retry"));
        } else {
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_param"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_unkown"));
        }
        ret.title = title;
        ret.subtitle = subTitle;
        ret.selected = selected;
        ret.enabled = enabled;
        return ret;
    }

    /**
     * Maps sub codes for main code 123. selected starts true, but every branch except 103 resets
     * it. As a result, only sub 103 gets the wifi image, and it is also the only one with enabled
     * set.
     */
    private static SelectionState getPlayErrorInfo(Context context, int mainError, int subError) {
        if (context == null) {
            return null;
        }
        SelectionState ret = new SelectionState();
        boolean selected = true;
        boolean enabled = false;
        String title = "";
        String subTitle = "";
        switch (subError) {
        case 100:
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_reson_unknow"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_unkown"));
            selected = false;
            break;
        case 101:
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_param_error"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_unkown"));
            selected = false;
            break;
        case 102:
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_state_error"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_unkown"));
            selected = false;
            break;
        case 103:
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_play_error"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_check_retry"));
            enabled = true;
            break;
        case 104:
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_play_error"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_unkown"));
            selected = false;
            break;
        case 105:
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_authorized_error"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_unkown"));
            selected = false;
            break;
        case 106:
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_device_unsupported"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = "";
            selected = false;
            break;
        case 107:
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_url_null"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_unkown"));
            selected = false;
            break;
        case 108:
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_cannot_play"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_unkown"));
            selected = false;
            break;
        default:
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_reson_unknow"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_unkown"));
            selected = false;
            break;
        }
        ret.title = title;
        ret.subtitle = subTitle;
        ret.selected = selected;
        ret.enabled = enabled;
        return ret;
    }

    /**
     * Maps sub codes for main code 122. selected starts true and is kept only by sub 204, while
     * enabled is set for 201 and 204. Example: sub 201 gives the play-error title with the generic
     * image and enabled true.
     */
    private static SelectionState getSourceErrorInfo(Context context, int mainError, int subError) {
        if (context == null) {
            return null;
        }
        SelectionState ret = new SelectionState();
        boolean selected = true;
        boolean enabled = false;
        String title = "";
        String subTitle = "";
        switch (subError) {
        case 200:
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_reson_unknow"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_unkown"));
            selected = false;
            break;
        case 201:
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_play_error"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_unkown"));
            selected = false;
            enabled = true;
            break;
        case 202:
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_source_error"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_unkown"));
            selected = false;
            break;
        case 203:
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_av_unsupported"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_unkown"));
            selected = false;
            break;
        case 204:
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_play_error"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_check_retry"));
            enabled = true;
            break;
        default:
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_reson_unknow"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_unkown"));
            selected = false;
            break;
        }
        ret.title = title;
        ret.subtitle = subTitle;
        ret.selected = selected;
        ret.enabled = enabled;
        return ret;
    }

    /**
     * Maps sub codes for main code 230. selected is always false. enabled is true only for 10001,
     * 10003, 10004 and 10005, and unlisted subs reuse the getkey-error title with the check-retry
     * subtitle.
     */
    private static SelectionState getFilmErrorInfo(Context context, int mainError, int subError) {
        if (context == null) {
            return null;
        }
        SelectionState ret = new SelectionState();
        boolean selected = false;
        boolean enabled = false;
        String title = "";
        String subTitle = "";
        switch (subError) {
        case 10001:
        case 10003:
        case 10004:
        case 10005:
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_play_error"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_check_retry"));
            enabled = true;
            break;
        case 10002:
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_memory"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_pls_clean_memory"));
            enabled = false;
            break;
        case 10007:
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_getfilminfo_error"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_unkown"));
            enabled = false;
            break;
        case 10008:
        case 10011:
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_getfilminfo_error"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_unkown"));
            enabled = false;
            break;
        default:
            title = context.getString(ResHelper.getStringResIDByName(context,
                                      "video_player_error_getkey_error"));
            title += "(" + mainError + "," + subError + ")";
            subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                         "video_player_error_check_retry"));
            enabled = false;
            break;
        }
        ret.title = title;
        ret.subtitle = subTitle;
        ret.selected = selected;
        ret.enabled = enabled;
        return ret;
    }

    /**
     * Handles main codes with no explicit case. For codes of 2010 or more, the last decimal digit
     * picks a mapping; everything else gets a generic player-error title with the codes appended.
     */
    private static SelectionState getDefaultErrorInfo(Context context, int mainError, int subError) {
        if (context == null) {
            return null;
        }
        SelectionState ret = null;
        if (mainError >= 2010) {
            // Example: main 2013 with sub 2 has 2013 % 10 == 3, so it gets the server mapping's
            // timeout title "(2013,2)" with selected forced to true, and shows the wifi image.
            // Main 2014 takes the server-exception branch instead.
            switch (mainError % 10) {
            case 2:
            case 3:
                ret = getServerErrorInfo(context, mainError, subError);
                // getServerErrorInfo only returns null for a null context, which was rejected
                // above, so this field write is reached with a non-null result.
                ret.selected = true;
                break;
            case 4:
            case 5:
                ret = new SelectionState();
                String title = context.getString(ResHelper.getStringResIDByName(context,
                                                 "video_player_error_server_exception"));
                title += "(" + mainError + "," + subError + ")";
                String subTitle = context.getString(ResHelper.getStringResIDByName(context,
                                                    "video_player_error_unkown"));
                ret.title = title;
                ret.subtitle = subTitle;
                ret.selected = false;
                break;
            }
        }
        // Catches codes below 2010 and codes of 2010 or more whose last digit is not 2 to 5, such
        // as 2016. Only the title is set here; the subtitle and flags are left as SelectionState
        // initializes them.
        if (ret == null) {
            ret = new SelectionState();
            String title = context.getResources().getString(ResHelper.getStringResIDByName(context,
                           "video_player_error_player"));
            title += "(" + mainError + "," + subError + ")";
            ret.title = title;
        }
        return ret;
    }

    /**
     * Returns true only when there is an active network that is both available and in the
     * CONNECTED state. A null context, a missing ConnectivityManager or no active network all give
     * false.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(
                                                   Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isAvailable() && info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unlike doErrorTip, this neither calls show() nor checks visibility, so it rewrites a view
     * that is already on screen. Both buttons are always made visible, with retry code 11 and
     * cancel code 22, whatever the network state.
     */
    public static void showPlaybackError(Context context, PlayerErrorView errorView, int mainError,
            int subError, boolean focusRetry) {
        if (context == null || errorView == null) {
            return;
        }
        String title = "";
        String subtitle = "";
        // Online, only two titles are possible: server_receiver for main 1001 and server_exception
        // for any other code. No subtitle is set, so the extra text is hidden.
        if (isNetworkConnected(context)) {
            errorView.setErrorImage(ResHelper.getDrawableResIDByName(context, "error_image"));
            if (mainError == 1001) {
                title = context.getString(ResHelper.getStringResIDByName(context,
                                          "video_player_error_server_receiver"));
                title += "(" + mainError + "," + subError + ")";
            } else {
                title = context.getString(ResHelper.getStringResIDByName(context,
                                          "video_player_error_server_exception"));
                title += "(" + mainError + "," + subError + ")";
            }
        } else {
            errorView.setErrorImage(ResHelper.getDrawableResIDByName(context, "error_image_wifi"));
            title = context.getResources().getString(ResHelper.getStringResIDByName(context,
                     "video_player_error_network_disconnected"));
            subtitle = context.getResources().getString(ResHelper.getStringResIDByName(
                                   context, "video_player_error_network_disconnected_extra"));
        }
        if (!TextUtils.isEmpty(title)) {
            errorView.setTitle(title);
            errorView.setTitleVisible(true);
        } else {
            errorView.setTitleVisible(false);
        }
        if (!TextUtils.isEmpty(subtitle)) {
            errorView.setExtraText(subtitle);
            errorView.setExtraTextVisible(true);
        } else {
            errorView.setExtraTextVisible(false);
        }
        errorView.setRetryButtonVisible(true);
        errorView.setRetryCode(11);
        // Focus is moved only on request, so a caller can refresh the view without taking focus
        // away from another control.
        if (focusRetry) {
            errorView.focusRetryButton();
        }
        errorView.setCancelButtonVisible(true);
        errorView.setCancelCode(22);
    }

    /**
     * Returns true for an Album whose count is anything but 8, and false for every other
     * BaseVideo. It also returns false for null, since instanceof is false on null.
     */
    public static boolean isNormalAlbum(BaseVideo videoInfo) {
        boolean ret = false;
        if (videoInfo instanceof Album) {
            if (((Album)videoInfo).count != 8) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * An Album with isNew set returns true without looking at the list. Otherwise the result is
     * true only for a non-empty list in which every Video has isTrailer set. A null or empty list
     * gives false. Example: three videos with one non-trailer give false.
     */
    public static boolean isAllTrailer(BaseVideo videoInfo, ArrayList<Video> videos) {
        boolean ret = false;
        if (videoInfo instanceof Album) {
            ret = ((Album)videoInfo).isNew;
        }
        if (!ret && videos != null && videos.size() > 0) {
            ret = true;
            Iterator<Video> itor = videos.iterator();
            while (itor.hasNext()) {
                // Every element is visited even after a false value appears; the result cannot
                // become true again once it is false.
                ret &= itor.next().isTrailer;
            }
        }
        return ret;
    }

    /**
     * True only for an Album with isPaid set; null and non-Album videos give false.
     */
    public static boolean isPaidAlbum(BaseVideo video) {
        return video != null && video instanceof Album && ((Album)video).isPaid;
    }

    /**
     * Leaves an already visible view alone and only logs, so a connectivity change never replaces
     * an error that is already showing. No error image is set here, so the view keeps whatever
     * image it had before.
     */
    public static void showNetworkDisconnected(Context context, PlayerErrorView errorView, int mode) {
        if (context == null || errorView == null
                || errorView.getVisibility() == View.VISIBLE) {
            TVCommonLog.i("PlayerUtil", "### PlayerActivity receive CONNECTIVITY_CHANGE no need deal with.");
            return;
        }
        errorView.show();
        // the CHIQ platform gets a background set on the error view
        if ("CHIQ".equals(Cocos2dxHelper.getPt())) {
            QQLiveUtils.setBackground(context, errorView);
        }

        String title = context.getResources().getString(ResHelper.getStringResIDByName(context,
                       "video_player_error_network_disconnected"));
        String subtitle = context.getResources().getString(ResHelper.getStringResIDByName(context,
                          "video_player_error_network_disconnected_extra"));
        errorView.setTitle(title);
        errorView.setTitleVisible(true);
        errorView.setExtraText(subtitle);
        errorView.setExtraTextVisible(true);
        // Retry always uses code 11 and takes focus. The cancel button appears, with code 21, only
        // when mode is 1.
        errorView.setRetryCode(11);
        errorView.setRetryButtonVisible(true);
        errorView.focusRetryButton();
        if (mode == 1) {
            errorView.setCancelCode(21);
            errorView.setCancelButtonVisible(true);
        } else {
            errorView.setCancelButtonVisible(false);
        }
    }
}
