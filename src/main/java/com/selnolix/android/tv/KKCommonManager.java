/*
 * Declares a device-wide TV control API: build and version info, per-kind input source counts,
 * feature queries, typed configuration lookups with caller-supplied defaults, settings for input
 * source, LEDs, standby, energy saving, touch and power-on music, power actions, and screen
 * capture. Each constructor and method throws a RuntimeException on entry, so nothing is returned,
 * stored or shared between calls, and no call order applies. Every nested enum declares zero
 * constants, so null is the only value a parameter of those types can hold.
 */
package com.selnolix.android.tv;

import android.content.Context;

import com.selnolix.android.tv.common.KKTVCamera;

import java.util.ArrayList;

public class KKCommonManager {
    public KKCommonManager() {
        throw new RuntimeException("stub");
    }

    /**
     * Static factory taking a Context; unlike the PPPoE factory it takes no lock, and it throws
     * before the context is used.
     */
    public static KKCommonManager getInstance(Context context) {
        throw new RuntimeException("stub");
    }

    public boolean finalizeAllTVManager() {
        throw new RuntimeException("stub");
    }

    /**
     * The declared return type has no constants, so this getter could only ever yield null even if
     * it returned normally.
     */
    public EN_KK_3D_IMPLEMENTATION get3DImplementation() {
        throw new RuntimeException("stub");
    }

    /**
     * configInfo's enum is empty, so the only argument that compiles to a value is null.
     * defaultValue is never consulted, because the throw comes first.
     */
    public boolean getBooleanConfigurationInfo(EN_KK_CONFIGURATION_INFO_TYPE configInfo, boolean defaultValue) {
        throw new RuntimeException("stub");
    }

    public String getBuildNumber() {
        throw new RuntimeException("stub");
    }

    public String getBuildNumberofAndroid() {
        throw new RuntimeException("stub");
    }

    public String getBuildNumberofTVService() {
        throw new RuntimeException("stub");
    }

    public String getConfigurationFilePath(EN_KK_CONFIG_FILE_TYPE configFile) {
        throw new RuntimeException("stub");
    }

    /**
     * core can only be null for the same reason; the throw happens before any count lookup.
     */
    public int getCoreProcesserNumber(EN_KK_CORE_PROCESSOR_TYPE core) {
        throw new RuntimeException("stub");
    }

    public EN_KK_INPUT_SOURCE getCurrentInputSource() {
        throw new RuntimeException("stub");
    }

    public String getDataOfTVService() {
        throw new RuntimeException("stub");
    }

    public String getDate() {
        throw new RuntimeException("stub");
    }

    public EN_KK_INDICATOR_LED_MODE getIndicatorLEDMode() {
        throw new RuntimeException("stub");
    }

    public EN_KK_INPUT_SOURCE getInputSourceFromDB() {
        throw new RuntimeException("stub");
    }

    public String getInputSourcePreviewImagePath(EN_KK_INPUT_SOURCE inputSource) {
        throw new RuntimeException("stub");
    }

    /**
     * Integer form of the configuration lookup. As with the boolean and string forms, the default
     * is ignored because the method throws before reading it.
     */
    public int getIntConfigurationInfo(EN_KK_CONFIGURATION_INFO_TYPE configInfo, int defaultValue) {
        throw new RuntimeException("stub");
    }

    /**
     * Launcher file-name lookup with a string default; configFile's enum is empty and the default
     * is never reached.
     */
    public String getLauncherConfigurationFileName(EN_KK_LAUNCHER_CONFIG_FILE_TYPE configFile, String defaultValue) {
        throw new RuntimeException("stub");
    }

    public EN_KK_INDICATOR_LED_MODE getLogoLEDModeOnWorkingState() {
        throw new RuntimeException("stub");
    }

    public String getPanelName() {
        throw new RuntimeException("stub");
    }

    public String getPlatform() {
        throw new RuntimeException("stub");
    }

    /**
     * track is a bare int, and no range check happens before the throw, so any value, including
     * negatives, reaches the same exception.
     */
    public String getPowerOnMusicFilePath(int track) {
        throw new RuntimeException("stub");
    }

    public EN_KK_POWER_ON_MUSIC_MODE getPowerOnMusicMode() {
        throw new RuntimeException("stub");
    }

    public String getSeries() {
        throw new RuntimeException("stub");
    }

    public EN_KK_SMART_ENERGY_SAVING_MODE getSmartEnergySavingMode() {
        throw new RuntimeException("stub");
    }

    public String getSoftwareID() {
        throw new RuntimeException("stub");
    }

    /**
     * Source-count getters declare plain ints per input kind. None computes a value, so no
     * relation between them and getTVAllSourceCount can be relied on.
     */
    public int getSourceCountOfATSC() {
        throw new RuntimeException("stub");
    }

    public int getSourceCountOfATV() {
        throw new RuntimeException("stub");
    }

    public int getSourceCountOfAV() {
        throw new RuntimeException("stub");
    }

    public int getSourceCountOfDTMB() {
        throw new RuntimeException("stub");
    }

    public int getSourceCountOfDVB_C() {
        throw new RuntimeException("stub");
    }

    public int getSourceCountOfHDMI() {
        throw new RuntimeException("stub");
    }

    public int getSourceCountOfISDB_T() {
        throw new RuntimeException("stub");
    }

    public int getSourceCountOfMM() {
        throw new RuntimeException("stub");
    }

    public int getSourceCountOfVGA() {
        throw new RuntimeException("stub");
    }

    public int getSourceCountOfYPBPR() {
        throw new RuntimeException("stub");
    }

    public int getStandbyIfNoOperationTime() {
        throw new RuntimeException("stub");
    }

    public EN_KK_STANDBY_MODE getStandbyMode() {
        throw new RuntimeException("stub");
    }

    /**
     * String form of the typed configuration lookup; like the others it throws before touching
     * configInfo or defaultValue.
     */
    public String getStringConfigurationInfo(EN_KK_CONFIGURATION_INFO_TYPE configInfo, String defaultValue) {
        throw new RuntimeException("stub");
    }

    public int getTVAllSourceCount() {
        throw new RuntimeException("stub");
    }

    /**
     * The list element type is the empty input-source enum, so any list of this type could contain
     * only null entries.
     */
    public ArrayList<EN_KK_INPUT_SOURCE> getTVInputSourceList() {
        throw new RuntimeException("stub");
    }

    public EN_KK_TOUCH_MODE getTouchMode() {
        throw new RuntimeException("stub");
    }

    public String getType() {
        throw new RuntimeException("stub");
    }

    public String getVersion() {
        throw new RuntimeException("stub");
    }

    public String getVersionOf6M30() {
        throw new RuntimeException("stub");
    }

    public String getVersionOfMBoot() {
        throw new RuntimeException("stub");
    }

    public String getVersionOfTVService() {
        throw new RuntimeException("stub");
    }

    public boolean isChanelLogoIdentifyEnable() {
        throw new RuntimeException("stub");
    }

    public boolean isHeadPhonePlugIn() {
        throw new RuntimeException("stub");
    }

    public boolean isInputSourceAutoDetectEnable() {
        throw new RuntimeException("stub");
    }

    public boolean isInputSourcePreviewEnable() {
        throw new RuntimeException("stub");
    }

    public boolean isScreenSaverEnable() {
        throw new RuntimeException("stub");
    }

    public boolean isSmartEnergyDoingInTVApp() {
        throw new RuntimeException("stub");
    }

    public boolean isStandbyIfNoSignalEnable() {
        throw new RuntimeException("stub");
    }

    public boolean isSupport3D() {
        throw new RuntimeException("stub");
    }

    public boolean isSupport4K2K() {
        throw new RuntimeException("stub");
    }

    public boolean isSupport4k2kPreview() {
        throw new RuntimeException("stub");
    }

    public boolean isSupportAdjustBacklightIn3D() {
        throw new RuntimeException("stub");
    }

    public boolean isSupportAdvancedSoundSystem() {
        throw new RuntimeException("stub");
    }

    public boolean isSupportAudioCoaxial() {
        throw new RuntimeException("stub");
    }

    public boolean isSupportBattery() {
        throw new RuntimeException("stub");
    }

    public boolean isSupportBuiltIn24GDongle() {
        throw new RuntimeException("stub");
    }

    public boolean isSupportCNTV() {
        throw new RuntimeException("stub");
    }

    public boolean isSupportColorWheelWith3D() {
        throw new RuntimeException("stub");
    }

    public boolean isSupportDepthStandby() {
        throw new RuntimeException("stub");
    }

    public boolean isSupportDualView() {
        throw new RuntimeException("stub");
    }

    public boolean isSupportGestureRecognition() {
        throw new RuntimeException("stub");
    }

    public boolean isSupportGoldenEye() {
        throw new RuntimeException("stub");
    }

    public boolean isSupportInternalWifi() {
        throw new RuntimeException("stub");
    }

    public boolean isSupportLocalDimming() {
        throw new RuntimeException("stub");
    }

    public boolean isSupportMultiUser() {
        throw new RuntimeException("stub");
    }

    public boolean isSupportPIP() {
        throw new RuntimeException("stub");
    }

    public boolean isSupportQuickStandby() {
        throw new RuntimeException("stub");
    }

    public boolean isSupportSDCard() {
        throw new RuntimeException("stub");
    }

    public boolean isSupportSRS() {
        throw new RuntimeException("stub");
    }

    public boolean isSupportSTRStandby() {
        throw new RuntimeException("stub");
    }

    public boolean isSupportScreenSaverWith3D() {
        throw new RuntimeException("stub");
    }

    /**
     * Power actions declare a boolean success result, but each throws before any power change or
     * return.
     */
    public boolean powerOff() {
        throw new RuntimeException("stub");
    }

    public boolean reboot() {
        throw new RuntimeException("stub");
    }

    public boolean resetToDefault() {
        throw new RuntimeException("stub");
    }

    /**
     * sourceSouce can only be null because the input-source enum is empty; nothing is saved before
     * the throw.
     */
    public boolean saveInputSourceToDB(EN_KK_INPUT_SOURCE sourceSouce) {
        throw new RuntimeException("stub");
    }

    /**
     * ddpCommand's enum has no constants, so it can only be null; cmd and value are unchecked ints
     * that the throw never reaches.
     */
    public boolean sendDDPCommandToDDPByUart(int cmd, EN_KK_DDP_COMMAND ddpCommand, int value) {
        throw new RuntimeException("stub");
    }

    public boolean setChanelLogoIdentifyEnable(boolean enable) {
        throw new RuntimeException("stub");
    }

    /**
     * freq is accepted unchecked alongside a core type that can only be null.
     */
    public boolean setCoreProcesserNumber(EN_KK_CORE_PROCESSOR_TYPE core, int freq) {
        throw new RuntimeException("stub");
    }

    public boolean setHeadPhonePlugInState(boolean isPlugIn) {
        throw new RuntimeException("stub");
    }

    public boolean setIndicatorLEDMode(EN_KK_INDICATOR_LED_MODE ledMode) {
        throw new RuntimeException("stub");
    }

    public boolean setInputSource(EN_KK_INPUT_SOURCE inputSource) {
        throw new RuntimeException("stub");
    }

    public boolean setInputSourceAutoDetectEnable(boolean enable) {
        throw new RuntimeException("stub");
    }

    public boolean setInputSourcePreviewEnable(boolean enable) {
        throw new RuntimeException("stub");
    }

    public boolean setLogoLEDModeOnWorkingState(EN_KK_INDICATOR_LED_MODE logoLedMode) {
        throw new RuntimeException("stub");
    }

    public boolean setPowerOnMusicMode(EN_KK_POWER_ON_MUSIC_MODE mode) {
        throw new RuntimeException("stub");
    }

    public boolean setScreenSaverEnable(boolean enable) {
        throw new RuntimeException("stub");
    }

    public boolean setSmartEnergySaving(EN_KK_SMART_ENERGY_SAVING_MODE onOff) {
        throw new RuntimeException("stub");
    }

    public boolean setSourceAutoSwitchEnable(boolean enable) {
        throw new RuntimeException("stub");
    }

    /**
     * minute is taken as given with no range or zero check before the throw.
     */
    public boolean setStandbyIfNoOperationTime(int minute) {
        throw new RuntimeException("stub");
    }

    public boolean setStandbyIfNoSignalEnable(boolean enable) {
        throw new RuntimeException("stub");
    }

    public boolean setStandbyMode(EN_KK_STANDBY_MODE standbyMode) {
        throw new RuntimeException("stub");
    }

    public boolean setTouchMode(EN_KK_TOUCH_MODE mode) {
        throw new RuntimeException("stub");
    }

    /**
     * Three-argument capture; the listener is never invoked, because the method throws before
     * starting any capture.
     */
    public boolean takePictureofTV(int width, int height, KKTVCamera.TakePictureCallback listener) {
        throw new RuntimeException("stub");
    }

    /**
     * Adds a capture mode from an empty enum, so captureMode can only be null; width and height
     * are not validated before the throw.
     */
    public boolean takePictureofTV(int width, int height, KKTVCamera.TakePictureCallback listener, EN_KK_CAPTURE_MODE captureMode) {
        throw new RuntimeException("stub");
    }

    public boolean userReset() {
        throw new RuntimeException("stub");
    }

    /**
     * A zero-constant enum: values() returns an empty array, and valueOf throws
     * IllegalArgumentException for any name, or NullPointerException for a null name.
     */
    public enum EN_KK_3D_IMPLEMENTATION {
        ;
    }

    public enum EN_KK_CAPTURE_MODE {
        ;
    }

    public enum EN_KK_COMMON_ON_OFF {
        ;
    }

    public enum EN_KK_CONFIGURATION_INFO_TYPE {
        ;
    }

    public enum EN_KK_CONFIG_FILE_TYPE {
        ;
    }

    public enum EN_KK_CORE_PROCESSOR_TYPE {
        ;
    }

    public enum EN_KK_DDP_COMMAND {
        ;
    }

    public enum EN_KK_INDICATOR_LED_MODE {
        ;
    }

    /**
     * The input-source type is shared by the get, set, save and preview methods here and by the
     * DTV source lookup in KKEPGManager; being empty, it lets only null flow through all of them.
     */
    public enum EN_KK_INPUT_SOURCE {
        ;
    }

    public enum EN_KK_LAUNCHER_CONFIG_FILE_TYPE {
        ;
    }

    public enum EN_KK_POWER_ON_MUSIC_MODE {
        ;
    }

    public enum EN_KK_SMART_ENERGY_SAVING_MODE {
        ;
    }

    public enum EN_KK_STANDBY_MODE {
        ;
    }

    public enum EN_KK_TOUCH_MODE {
        ;
    }
}
