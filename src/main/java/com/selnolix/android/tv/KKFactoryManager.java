package com.selnolix.android.tv;

import android.content.Context;

/**
 * TV Factory Manager Class
 */
public class KKFactoryManager {

    /**
     * enum factory ADC source
     *
     * @see KKFactoryManager#getADCSource getADCSource()
     * @see KKFactoryManager#setADCSource setADCSource(EN_KK_FACTORY_ADC_SOURCE)
     */
    public enum EN_KK_FACTORY_ADC_SOURCE {
        /**
         * No constants are declared, so values() returns an empty array and valueOf throws
         * IllegalArgumentException for every name. The only value setADCSource can be given or
         * getADCSource can return is null.
         */
        ;
    }

    /**
     * enum picture sub mode
     *
     * @see KKFactoryManager#getPictureSubMode getPictureSubMode(EN_KK_FACTORY_PICTURE_SUB_MODE)
     * @see KKFactoryManager#setPictureSubMode setPictureSubMode(EN_KK_FACTORY_PICTURE_SUB_MODE, int)
     */
    public enum EN_KK_FACTORY_PICTURE_SUB_MODE {
        /**
         * With no constants, the mode argument of both getPictureSubMode and setPictureSubMode can
         * only be null, and a switch over this type has no case labels.
         */
        ;
    }

    /**
     * enum factory color temperature
     * @see KKFactoryManager#getColorTemperature getColorTemperature()
     * @see KKFactoryManager#setColorTemperature setColorTemperature(EN_KK_FACTORY_COLOR_TEMPERATURE)
     */
    public enum EN_KK_FACTORY_COLOR_TEMPERATURE {
        /**
         * No constants are declared, so setColorTemperature can only be passed null. This type is
         * distinct from KKPictureManager.EN_KK_COLOR_TEMPERATURE_MODE, which setWhiteBalance
         * takes, and a value of one cannot be passed where the other is expected.
         */
        ;
    }

    /**
     * enum test pattern
     *
     * @see KKFactoryManager#setTestPattern setTestPattern(EN_KK_PATTERN_TYPE)
     * @see KKFactoryManager#getTestPattern getTestPattern()
     */
    public enum EN_KK_PATTERN_TYPE {
        /**
         * No constants are declared, so setTestPattern accepts only null and getTestPattern can
         * yield nothing but null.
         */
        ;
    }

    /**
     * enum white balance mode
     *
     * @see KKFactoryManager#setWhiteBalance
     */
    public enum EN_KK_WB_MODE {
        /**
         * No constants are declared, so the mode argument of setWhiteBalance can only be null.
         */
        ;
    }

    /**
     * enum white balance rgb
     * @see KKFactoryManager#setWhiteBalance
     */
    public enum EN_KK_WB_RGB {
        /**
         * No constants are declared, so the color argument of setWhiteBalance can only be null.
         * Together with EN_KK_WB_MODE, no non-null channel or mode can be named in that call.
         */
        ;
    }

    /**
     * enum power on mode
     *
     * @see KKFactoryManager#getPowerOnMode()
     * @see KKFactoryManager#setPowerOnMode(EN_KK_POWER_ON_MODE)
     */
    public enum EN_KK_POWER_ON_MODE {
        /**
         * No constants are declared, so setPowerOnMode can only be passed null and getPowerOnMode
         * can only return null.
         */
        ;
    }

    /**
     * enum CURVE TYPE
     *
     * @see KKFactoryManager#getCurveType()
     * @see KKFactoryManager#setCurveType(EN_KK_FACTORY_CURVE_TYPE)
     */
    public enum EN_KK_FACTORY_CURVE_TYPE {
        /**
         * No constants are declared, so setCurveType accepts only null and getCurveType can only
         * return null.
         */
        ;
    }

    /**
     * enum DDP MOUNT MODE
     *
     * @see KKFactoryManager#getDDPMountMode()
     * @see KKFactoryManager#setDDPMountMode(EN_KK_DDP_MOUNT_MODE)
     */
    public enum EN_KK_DDP_MOUNT_MODE {
        /**
         * No constants are declared, so setDDPMountMode accepts only null and getDDPMountMode can
         * only return null.
         */
        ;
    }

    /**
     * enum DDP 3D MODE
     *
     * @see KKFactoryManager#getDDP3DMode()
     * @see KKFactoryManager#setDDP3DMode(EN_KK_DDP_3D_MODE)
     */
    public enum EN_KK_DDP_3D_MODE {
        /**
         * No constants are declared, so setDDP3DMode accepts only null and getDDP3DMode can only
         * return null.
         */
        ;
    }

    /**
     * enum DDP aspect ratio mode
     *
     * @see KKFactoryManager#getDDPAspectRatioMode()
     * @see KKFactoryManager#setDDPAspectRatioMode(EN_KK_DDP_ASPECT_RATIO_MODE)
     */
    public enum EN_KK_DDP_ASPECT_RATIO_MODE {
        /**
         * No constants are declared, so setDDPAspectRatioMode accepts only null and
         * getDDPAspectRatioMode can only return null.
         */
        ;
    }

    /**
     * enum factory on off
     */
    public enum EN_KK_FACTORY_ON_OFF {
        /**
         * No constants are declared, so setDDPPowerOnOff and setDDPScreenOnOff can only be passed
         * null. Neither "on" nor "off" can be expressed with this type.
         */
        ;
    }

    /**
     * enum factory sound mode
     */
    public enum EN_KK_FACTORY_SOUND_MODE {
        /**
         * No constants are declared, so values() is empty and valueOf throws
         * IllegalArgumentException for any name. The sound EQ methods take
         * KKAudioManager.EN_KK_SOUND_MODE, not this type.
         */
        ;
    }

    /**
     * enum ddp touch key enum
     */
    public enum EN_KK_DDP_KEY {
        /**
         * No constants are declared, so dispatchDDPKey can only be passed null.
         */
        ;
    }

    /**
     * Constructor
     */
    public KKFactoryManager() {
        // Because this throws, `new KKFactoryManager()` never completes, and a subclass
        // constructor fails the same way through its implicit super() call.
        throw new RuntimeException("stub");
    }

    /**
     * get the factory manager instance
     */
    public static KKFactoryManager getInstance(Context context) {
        // This ends in the same throw as the constructor, so neither entry point hands back an
        // instance and none of the instance methods below can be reached through them.
        throw new RuntimeException("stub");
    }

    /**
     * get the source of factory ADC calibration
     *
     * @return the factory adc source
     */
    public EN_KK_FACTORY_ADC_SOURCE getADCSource() {
        throw new RuntimeException("stub");
    }

    /**
     * set the source of factory ADC calibration
     *
     * @param source the adc source for calibrate
     *
     * @return return true if the source was set successfully
     */
    public boolean setADCSource(EN_KK_FACTORY_ADC_SOURCE source) {
        throw new RuntimeException("stub");
    }

    /**
     * get ADC Red Gain
     *
     * @return ADC Red Gain
     */
    public int getADCRedGain() {
        throw new RuntimeException("stub");
    }

    /**
     * set ADC red gain
     *
     * @param value ADC red gain
     *
     * @return return true if the adc red gain value was set successfully
     */
    public boolean setADCRedGain(int value) {
        throw new RuntimeException("stub");
    }

    /**
     * get ADC Green Gain
     *
     * @return ADC Green Gain
     */
    public int getADCGreenGain() {
        throw new RuntimeException("stub");
    }

    /**
     * set ADC Green Gain
     *
     * @param value ADC Green Gain
     *
     * @return return true if the adc green gain was set successfully
     */
    public boolean setADCGreenGain(int value) {
        throw new RuntimeException("stub");
    }

    /**
     * get ADC Blue Gain
     *
     * @return ADC Blue Gain
     */
    public int getADCBlueGain() {
        throw new RuntimeException("stub");
    }

    /**
     * set ADC Blue Gain
     *
     * @param value ADC Blue Gain
     *
     * @return return true if the adc blue gain was set successfully
     */
    public boolean setADCBlueGain(int value) {
        throw new RuntimeException("stub");
    }

    /**
     * get ADC Red offset
     *
     * @return ADC Red offset
     */
    public int getADCRedOffset() {
        throw new RuntimeException("stub");
    }

    /**
     * set ADC Red offset
     *
     * @param offset the value of ADC Red offset to set
     *
     * @return return true if the adc red offset was set successfully
     */
    public boolean setADCRedOffset(int offset) {
        throw new RuntimeException("stub");
    }

    /**
     * get ADC Green offset
     *
     * @return ADC Green offset
     */
    public int getADCGreenOffset() {
        throw new RuntimeException("stub");
    }

    /**
     * set ADC Green offset
     *
     * @param offset the value of ADC Green offset to set
     *
     * @return return true if the adc green offset was set successfully
     */
    public boolean setADCGreenOffset(int offset) {
        throw new RuntimeException("stub");
    }

    /**
     * get ADC Blue offset
     *
     * @return ADC Blue offset
     */
    public int getADCBlueOffset() {
        throw new RuntimeException("stub");
    }

    /**
     * set ADC Blue offset
     *
     * @param offset the value of ADC Blue offset to set
     *
     * @return return true if the adc blue offset was set successfully
     */
    public boolean setADCBlueOffset(int offset) {
        throw new RuntimeException("stub");
    }

    /**
     * get ADC Phase value
     *
     * @return ADC Phase value
     */
    public int getADCPhase() {
        throw new RuntimeException("stub");
    }

    /**
     * set ADC Phase value
     *
     * @param phase the value of ADC Phase value to set
     *
     * @return return true if the adc phase value was set successfully
     */
    public boolean setADCPhase(int phase) {
        throw new RuntimeException("stub");
    }

    /**
     * do auto ADC
     *
     * @return return true if the auto adc was be done successfully
     */
    public boolean doAutoADC() {
        throw new RuntimeException("stub");
    }

    /**
     * set factory pattern type
     *
     * @param pattern the pattern type to set
     *
     *@return return true if the pattern was be set successfully
     */
    public boolean setTestPattern(EN_KK_PATTERN_TYPE pattern) {
        throw new RuntimeException("stub");
    }

    /**
     * get factory pattern type
     *
     * @return factory pattern type
     */
    public EN_KK_PATTERN_TYPE getTestPattern() {
        throw new RuntimeException("stub");
    }

    /**
     * set current white balance to all input source
     *
     * @return return true if the white balance setting successfully
     */
    public boolean setCurrentWBToAllSources() {
        throw new RuntimeException("stub");
    }

    /**
     * set white balance
     *
     * @param input_src the input source to set
     * @param src_color_temp the color temperature to set
     * @param color the color to set
     * @param mode the mode to set
     * @param value the value to set
     *
     * @return return true if the white balance was set successfully
     */
    public boolean setWhiteBalance(KKCommonManager.EN_KK_INPUT_SOURCE input_src, KKPictureManager.EN_KK_COLOR_TEMPERATURE_MODE src_color_temp, EN_KK_WB_RGB color, EN_KK_WB_MODE mode, int value) {
        // The color and mode arguments use types with no constants, so only null fits them. The
        // color temperature here is KKPictureManager.EN_KK_COLOR_TEMPERATURE_MODE, not this
        // class's EN_KK_FACTORY_COLOR_TEMPERATURE.
        throw new RuntimeException("stub");
    }

    /**
     * set white balance gain
     *
     * @param value the gain value to set
     *
     * @return return true if the white balance gain was set successfully
     */
    public boolean setWBRedGain(int value) {
        throw new RuntimeException("stub");
    }

    /**
     * get white balance gain
     *
     * @return white balance red gain
     */
    public int getWBRedGain() {
        throw new RuntimeException("stub");
    }

    /**
     * set white balance gain
     *
     * @param value the gain value to set
     *
     * @return return true if the white balance gain was set successfully
     */
    public boolean setWBGreenGain(int value) {
        throw new RuntimeException("stub");
    }

    /**
     * get white balance gain
     *
     * @return white balance green gain
     */
    public int getWBGreenGain() {
        throw new RuntimeException("stub");
    }

    /**
     * set white balance gain
     *
     * @param value the gain value to set
     *
     * @return return true if the white balance gain was set successfully
     */
    public boolean setWBBlueGain(int value) {
        throw new RuntimeException("stub");
    }

    /**
     * get white balance gain
     *
     * @return white balance blue gain
     */
    public int getWBBlueGain() {
        throw new RuntimeException("stub");
    }

    /**
     * set white balance offset
     *
     * @param value the offset value to set
     *
     * @return return true if the white balance offset was set successfully
     */
    public boolean setWBRedOffset(int value) {
        throw new RuntimeException("stub");
    }

    /**
     * get white balance offset
     *
     * @return white balance red offset
     */
    public int getWBRedOffset() {
        throw new RuntimeException("stub");
    }

    /**
     * set white balance offset
     *
     * @param value the offset value to set
     *
     * @return return true if the white balance offset was set successfully
     */
    public boolean setWBGreenOffset(int value) {
        throw new RuntimeException("stub");
    }

    /**
     * get white balance offset
     *
     * @return white balance green offset
     */
    public int getWBGreenOffset() {
        throw new RuntimeException("stub");
    }

    /**
     * set white balance offset
     *
     * @param value the offset value to set
     *
     * @return return true if the white balance offset was set successfully
     */
    public boolean setWBBlueOffset(int value) {
        throw new RuntimeException("stub");
    }

    /**
     * get white balance offset
     *
     * @return white balance blue offset
     */
    public int getWBBlueOffset() {
        throw new RuntimeException("stub");
    }

    /**
     * set factory color temperature
     *
     * @param mode the color temperature mode to set
     *
     * @return return true if the color temperature mode was set successfully
     */
    public boolean setColorTemperature(EN_KK_FACTORY_COLOR_TEMPERATURE mode) {
        throw new RuntimeException("stub");
    }

    /**
     * get factory color temperature
     *
     * @return factory color temperature
     */
    public EN_KK_FACTORY_COLOR_TEMPERATURE getColorTemperature() {
        throw new RuntimeException("stub");
    }

    /**
     * set factory curve type
     *
     * @param type  the factory curve type to set
     *
     * @return return true if the factory curve type was set successfully
     */
    public boolean setCurveType(EN_KK_FACTORY_CURVE_TYPE type) {
        throw new RuntimeException("stub");
    }

    /**
     * get factory curve type
     *
     * @return factory curve type
     */
    public EN_KK_FACTORY_CURVE_TYPE getCurveType() {
        throw new RuntimeException("stub");
    }

    /**
     * set factory non linear osd 0
     *
     * @param value the value to set
     *
     * @return return true if the factory non linear osd 0 was set successfully
     */
    public boolean setNolinearOSD0(short value) {
        // The value is a short, so an int from a UI control must be cast. Anything outside
        // -32768..32767 wraps, e.g. (short) 40000 becomes 40000 - 65536 = -25536.
        throw new RuntimeException("stub");
    }

    /**
     * get factory non linear osd 0
     *
     * @return factory non linear osd 0 value
     */
    public short getNolinearOSD0() {
        // A short result widens to int with its sign kept. A caller wanting the unsigned 0..65535
        // reading must mask with 0xFFFF, e.g. -1 & 0xFFFF = 65535.
        throw new RuntimeException("stub");
    }

    /**
     * set factory non linear osd 25
     *
     * @param value the factory non linear osd 25 to set
     *
     * @return return true if the factory non linear osd 25 was set successfully
     */
    public boolean setNolinearOSD25(short value) {
        // Same short range and wrap-around as setNolinearOSD0; cast from int before calling.
        throw new RuntimeException("stub");
    }

    /**
     * get factory non linear osd 25
     *
     * @return factory non linear osd 25 value
     */
    public short getNolinearOSD25() {
        // Same signed short result as getNolinearOSD0.
        throw new RuntimeException("stub");
    }

    /**
     * set factory non linear osd 50
     *
     * @param value the factory non linear osd 50 to set
     *
     * @return return true if the factory non linear osd 50 was set successfully
     */
    public boolean setNolinearOSD50(short value) {
        // Same short range and wrap-around as setNolinearOSD0.
        throw new RuntimeException("stub");
    }

    /**
     * get factory non linear osd 50
     *
     * @return factory non linear osd 50 value
     */
    public short getNolinearOSD50() {
        // Same signed short result as getNolinearOSD0.
        throw new RuntimeException("stub");
    }

    /**
     * set factory non linear osd 75
     *
     * @param value the factory non linear osd 75 to set
     *
     * @return return true if the factory non linear osd 75 was set successfully
     */
    public boolean setNolinearOSD75(short value) {
        // Same short range and wrap-around as setNolinearOSD0.
        throw new RuntimeException("stub");
    }

    /**
     * get factory non linear osd 75
     *
     * @return factory non linear osd 75 value
     */
    public short getNolinearOSD75() {
        // Same signed short result as getNolinearOSD0.
        throw new RuntimeException("stub");
    }

    /**
     * set factory non linear osd 100
     *
     * @param value the factory non linear osd 100 to set
     *
     * @return return true if the factory non linear osd 100 was set successfully
     */
    public boolean setNolinearOSD100(short value) {
        // Same short range and wrap-around as setNolinearOSD0.
        throw new RuntimeException("stub");
    }

    /**
     * get factory non linear osd 100
     *
     * @return factory non linear osd 100 value
     */
    public short getNolinearOSD100() {
        // Same signed short result as getNolinearOSD0.
        throw new RuntimeException("stub");
    }

    /**
     * set backlight
     *
     * @param backlight the backlight value to set
     *
     * @return return true if the backlight was set successfully
     */
    public boolean setDDPBacklight(int backlight) {
        throw new RuntimeException("stub");
    }

    /**
     * get backlight
     *
     * @return return backlight value
     */
    public int getDDPBacklight() {
        throw new RuntimeException("stub");
    }

    /**
     * set DDP power on or off
     *
     * @param onoff power on value to set
     *
     * @return return true if the power on status was set successfully
     */
    public boolean setDDPPowerOnOff(EN_KK_FACTORY_ON_OFF onoff) {
        throw new RuntimeException("stub");
    }

    /**
     * lcd on or off
     *
     * @param onoff lcd on value to set
     *
     * @return return true if the lcd on status was set successfully
     */
    public boolean setDDPScreenOnOff(EN_KK_FACTORY_ON_OFF onoff) {
        throw new RuntimeException("stub");
    }

    /**
     * open DDP menu
     *
     * @return true if the DDP menu was opened
     */
    public boolean openDDPMenu() {
        throw new RuntimeException("stub");
    }

    /**
     * reset ddp
     *
     * @return true if ddp reseted
     */
    public boolean resetDDP() {
        throw new RuntimeException("stub");
    }

    /**
     * set DDP vertical keystone
     *
     * @param mode the vertical keystone to set
     *
     * @return true if the vertical keystone was set successfully
     */
    public boolean setDDPVerticalKeystone(int mode) {
        throw new RuntimeException("stub");
    }

    /**
     * get DDP vertical keystone mode
     *
     * @return vertical keystone mode
     */
    public int getDDPVerticalKeystone() {
        throw new RuntimeException("stub");
    }

    /**
     * set DDP mount mode
     *
     * @param mode DDP mount mode to set
     *
     * @return true if the DDP mount mode was set successfully
     */
    public boolean setDDPMountMode(EN_KK_DDP_MOUNT_MODE mode) {
        throw new RuntimeException("stub");
    }

    /**
     * get DDP mount mode
     *
     * @return DDP mount mode
     */
    public EN_KK_DDP_MOUNT_MODE getDDPMountMode() {
        throw new RuntimeException("stub");
    }

    /**
     * set DDP 3D mode
     *
     * @param mode the DDP 3D mode to set
     *
     * @return true if the DDP 3D mode of ddp was set successfully
     */
    public boolean setDDP3DMode(EN_KK_DDP_3D_MODE mode) {
        throw new RuntimeException("stub");
    }

    /**
     * get DDP 3D mode
     *
     * @return DDP 3d mode
     */
    public EN_KK_DDP_3D_MODE getDDP3DMode() {
        throw new RuntimeException("stub");
    }

    /**
     * set DDP eye protect enable status
     *
     * @param isEnable the eye protect enable status
     *
     * @return true if the eye protect mode was set successfully
     */
    public boolean setDDPEyeProtectEnable(boolean isEnable) {
        throw new RuntimeException("stub");
    }

    /**
     * get DDP eye protect enable status
     *
     * @return eye protect enable status
     */
    public boolean isDDPEyeProtectEnable() {
        throw new RuntimeException("stub");
    }

    /**
     * set DDP aspect ratio mode
     *
     * @param mode the aspect ratio mode to set
     *
     * @return true if the mode of DDP aspect ratio was set successfully
     */
    public boolean setDDPAspectRatioMode(EN_KK_DDP_ASPECT_RATIO_MODE mode) {
        throw new RuntimeException("stub");
    }

    /**
     * get DDP aspect ratio mode
     *
     * @return DDP aspect ratio mode
     */
    public EN_KK_DDP_ASPECT_RATIO_MODE getDDPAspectRatioMode() {
        throw new RuntimeException("stub");
    }

    /**
     * send key press value to ddp
     *
     * @param ddpKey the touchkeypad enum that be avalible
     *
     * @return true if send successfully
     */
    public boolean dispatchDDPKey(EN_KK_DDP_KEY ddpKey) {
        throw new RuntimeException("stub");
    }

    /**
     * set picture sub mode
     *
     * @param mode the mode to set
     * @param value the value to set
     *
     * @return return true if the picture sub mode was set successfully
     */
    public boolean setPictureSubMode(EN_KK_FACTORY_PICTURE_SUB_MODE mode, int value) {
        // The value is a plain int keyed by mode. As with the getter, mode can only be null.
        throw new RuntimeException("stub");
    }

    /**
     * get picture sub mode
     *
     * @param mode submode value
     *
     * @return return  the picture sub mode value
     */
    public int getPictureSubMode(EN_KK_FACTORY_PICTURE_SUB_MODE mode) {
        // The argument selects which sub-mode value to read. Since EN_KK_FACTORY_PICTURE_SUB_MODE
        // has no constants, it can only be null.
        throw new RuntimeException("stub");
    }

    /**
     * set lvds enable status
     *
     * @param enable lvds enable status
     *
     * @return true if the lvds enable status was set successfully
     */
    public boolean setLVDSEnable(boolean enable) {
        throw new RuntimeException("stub");
    }

    /**
     * get lvds enable status
     *
     * @return lvds enable status
     */
    public boolean isLVDSEnable() {
        throw new RuntimeException("stub");
    }

    /**
     * set lvds modulation
     *
     * @param modulation the lvds modulation to set
     *
     * @return return true if the lvds modulation value was set successfully
     */
    public boolean setLVDSModulation(int modulation) {
        throw new RuntimeException("stub");
    }

    /**
     * get lvds modulation
     *
     * @return modulation lvds modulation value
     */
    public int getLVDSModulation() {
        throw new RuntimeException("stub");
    }

    /**
     * set lvds percentage
     *
     * @param percentage lvds percentage
     *
     * @return return true if set percentage successfully or else return false
     */
    public boolean setLVDSPercentage(int percentage) {
        throw new RuntimeException("stub");
    }

    /**
     * get lvds percentage result
     *
     * @return percentage value
     */
    public int getLVDSPercentage() {
        throw new RuntimeException("stub");
    }

    /**
     * set MIU enable status
     *
     * @param enable miu enable status
     *
     * @return true if the miu enable status to set successfully
     */
    public boolean setMIUEnable(boolean enable) {
        throw new RuntimeException("stub");
    }

    /**
     * get miu enable status
     *
     * @return miu enable status
     */
    public boolean isMIUEnable() {
        throw new RuntimeException("stub");
    }

    /**
     * set MIU modulation
     *
     * @param modulation miu modulation
     *
     * @return true if the miu modulation to set successfully
     */
    public boolean setMIUModulation(int modulation) {
        throw new RuntimeException("stub");
    }

    /**
     * get miu modulation
     *
     * @return miu modulation
     */
    public int getMIUModulation() {
        throw new RuntimeException("stub");
    }

    /**
     * set miu percentage
     *
     * @param percentage miu percentage
     *
     * @return true if the miu percentage value to set successfully
     */
    public boolean setMIUPercentage(int percentage) {
        throw new RuntimeException("stub");
    }

    /**
     * get miu percentage
     *
     * @return miu percentage value
     */
    public int getMIUPercentage() {
        throw new RuntimeException("stub");
    }

    /**
     * set watchdog enable status
     *
     * @param enable watchdog enable status
     *
     * @return true if the watchdog enable status to set successfully
     */
    public boolean setWatchDogEnable(boolean enable) {
        throw new RuntimeException("stub");
    }

    /**
     * get watchdog enable status
     *
     * @return watchdog enable status
     */
    public boolean isWatchDogEnable() {
        throw new RuntimeException("stub");
    }

    /**
     * write serial number to system
     *
     * @param serialNumber serial number to write
     *
     * @return true if write success
     */
    public boolean writeSerialNumber(byte[] serialNumber) {
        // Java bytes are signed, so any octet above 0x7F is held as a negative number, e.g. 0xAB
        // is -85. Text should be turned into bytes with an explicit charset before it is passed
        // in.
        throw new RuntimeException("stub");
    }

    /**
     * get serial number from system
     *
     * @return serial number
     */
    public byte[] getSerialNumber() {
        // The returned bytes are signed. Mask each with 0xFF before printing or comparing as
        // unsigned, e.g. -85 & 0xFF = 171 (0xAB).
        throw new RuntimeException("stub");
    }

    /**
     * write mac information by java layer
     *
     * @param mac the mac info to set
     *
     * @return return true if the mac information was set successfully
     */
    public boolean writeMac(byte[] mac) {
        // Each MAC octet is a signed byte here, e.g. octet 0xAB is held as -85. The array length
        // is not fixed by the parameter type.
        throw new RuntimeException("stub");
    }

    /**
     * get mac
     *
     * @return mac information
     */
    public byte[] getMac() {
        // Format octets with b & 0xFF, e.g. -1 becomes 255 (0xFF). Printing the raw byte would
        // show a minus sign.
        throw new RuntimeException("stub");
    }

    /**
     * write enviroment information
     *
     * @param name enviroment information name
     * @param value information to set
     *
     * @return return true if the enviroment information was writen successfully
     */
    public boolean setEnvironment(String name, String value) {
        throw new RuntimeException("stub");
    }

    /**
     * get the information from enviroment
     *
     * @param name information named
     *
     * @return return information
     */
    public String getEnvironment(String name) {
        throw new RuntimeException("stub");
    }

    /**
     * enable uart debug
     */
    public void enableUartDebug() {
        throw new RuntimeException("stub");
    }

    /**
     * set ursa lvds enable status
     *
     * @param enable lvds enable status
     *
     * @return true if the lvds enable status was set successfully
     */
    public boolean setUrsaLVDSEnable(boolean enable) {
        throw new RuntimeException("stub");
    }

    /**
     * get ursa lvds enable status
     *
     * @return lvds enable status
     */
    public boolean isUrsaLVDSEnable() {
        throw new RuntimeException("stub");
    }

    /**
     * set ursa lvds modulation
     *
     * @param modulation the lvds modulation to set
     *
     * @return return true if the lvds modulation value was set successfully
     */
    public boolean setUrsaLVDSModulation(int modulation) {
        throw new RuntimeException("stub");
    }

    /**
     * get ursa lvds modulation
     *
     * @return modulation lvds modulation value
     */
    public int getUrsaLVDSModulation() {
        throw new RuntimeException("stub");
    }

    /**
     * set ursa lvds percentage
     *
     * @param percentage lvds percentage
     *
     * @return return true if set percentage successfully or else return false
     */
    public boolean setUrsaLVDSPercentage(int percentage) {
        throw new RuntimeException("stub");
    }

    /**
     * get ursa lvds percentage result
     *
     * @return percentage value
     */
    public int getUrsaLVDSPercentage() {
        throw new RuntimeException("stub");
    }

    /**
     * set ursa MIU enable status
     *
     * @param enable miu enable status
     *
     * @return true if the miu enable status to set successfully
     */
    public boolean setUrsaMIUEnable(boolean enable) {
        throw new RuntimeException("stub");
    }

    /**
     * get ursa miu enable status
     *
     * @return miu enable status
     */
    public boolean isUrsaMIUEnable() {
        throw new RuntimeException("stub");
    }

    /**
     * set ursa MIU modulation
     *
     * @param modulation miu modulation
     *
     * @return true if the miu modulation to set successfully
     */
    public boolean setUrsaMIUModulation(int modulation) {
        throw new RuntimeException("stub");
    }

    /**
     * get ursa miu modulation
     *
     * @return miu modulation
     */
    public int getUrsaMIUModulation() {
        throw new RuntimeException("stub");
    }

    /**
     * set ursa miu percentage
     *
     * @param percentage miu percentage
     *
     * @return true if the miu percentage value to set successfully
     */
    public boolean setUrsaMIUPercentage(int percentage) {
        throw new RuntimeException("stub");
    }

    /**
     * get ursa miu percentage
     *
     * @return miu percentage value
     */
    public int getUrsaMIUPercentage() {
        throw new RuntimeException("stub");
    }

    /**
     * write HDCP 2.2 key to system by usb disk
     *
     * @return true if write success
     */
    public boolean writeHDCP22KeyByUSB() {
        // No path is taken here, unlike upgradeFirmware and upgradeMBootByUSB, which receive the
        // file location from the caller.
        throw new RuntimeException("stub");
    }
    /**
     * get HDCP 2.2 key from system
     *
     * @return HDCP 2.2 key
     */
    public String getHDCP22Key() {
        // The HDCP 2.2 key is returned as a String, unlike getHDCPKey, which returns byte[]. The
        // two results are not directly comparable without a conversion.
        throw new RuntimeException("stub");
    }

    /**
     * set sound eq by enum sound mode
     *
     * @param mode sound type
     * @param position band position
     * @param value eq value for the band
     *
     * @return true if the soundeq set successfully
     */
    public boolean setSoundEQ(KKAudioManager.EN_KK_SOUND_MODE mode, int position, int value) {
        throw new RuntimeException("stub");
    }

    /**
     * get sound eq by sound mode and band position
     *
     * @param mode audio mode
     * @param position band position
     *
     * @return audio eq value
     */
    public int getSoundEQ(KKAudioManager.EN_KK_SOUND_MODE mode, int position) {
        throw new RuntimeException("stub");
    }

    /**
     * set peq qfactor
     *
     * @param position peq position
     * @param adq adq value
     *
     * @return true if the operation success,or return false if failed
     */
    public boolean setPEQQ(int position, int adq) {
        // The position selects the PEQ band and adq its Q factor. The same position keys getPEQQ,
        // setPEQFOFine, setPEQFOCoarse and setPEQGain.
        throw new RuntimeException("stub");
    }

    /**
     * get peq qfactor
     *
     * @param position peq position
     *
     * @return adq value
     */
    public int getPEQQ(int position){
        throw new RuntimeException("stub");
    }

    /**
     * set peq fine factor
     *
     * @param position the position of peq
     * @param value fine factor value
     *
     * @return true if the fine factor value set successfully,or return false
     */
    public boolean setPEQFOFine(int position, int value) {
        throw new RuntimeException("stub");
    }

    /**
     * get peq fine factor
     *
     * @param position peq position
     *
     * @return fine factor value
     */
    public int getPEQFOFine(int position) {
        throw new RuntimeException("stub");
    }

    /**
     * set peq coarse factor
     *
     * @param position peq position
     * @param value coarse factor for peq
     *
     * @return true if the coarse factor value set successfully,or return false
     */
    public boolean setPEQFOCoarse(int position, int value) {
        // Coarse and fine factors are set per position through separate calls: setPEQFOCoarse here
        // and setPEQFOFine above.
        throw new RuntimeException("stub");
    }

    /**
     * get peq coarse factor
     *
     * @param position peq position value
     *
     * @return coarse factor
     */
    public int getPEQFOCoarse(int position) {
        throw new RuntimeException("stub");
    }

    /**
     * set peq gain
     *
     * @param position peq position
     * @param gain gain for peq
     *
     * @return true if peq gain set successfully,or return false if failed
     */
    public boolean setPEQGain(int position, int gain) {
        throw new RuntimeException("stub");
    }

    /**
     * get peq gain
     *
     * @param position the peq position
     *
     * @return peq gain by position
     */
    public int getPEQGain(int position) {
        throw new RuntimeException("stub");
    }

    /**
     * get current support maxvolume
     *
     * @return maxvolume
     */
    public int getMaxVolume() {
        throw new RuntimeException("stub");
    }

    /**
     * set current support maxvolume
     *
     * @param volume max volume
     *
     * @return true if set successfully
     */
    public boolean setMaxVolume(int volume) {
        throw new RuntimeException("stub");
    }

    /**
     * set current hotel mode
     *
     * @param enable enable hotel mode
     *
     * @return true if set successfully
     */
    public boolean setHotelMode(boolean enable) {
        throw new RuntimeException("stub");
    }

    /**
     * get current hotel mode
     *
     * @return true if hotelmode was enable and false is disable
     */
    public boolean isHotelModeEnable() {
        throw new RuntimeException("stub");
    }

    /**
     * set current keypad lock mode
     *
     * @param enable enable keylock mode
     *
     * @return true if set successfully
     */
    public boolean setKeyPadEnable(boolean enable) {
        throw new RuntimeException("stub");
    }

    /**
     * get current keypad lock mode
     *
     * @return true if keypad was enable and false is disable
     */
    public boolean isKeyPadEnable() {
        throw new RuntimeException("stub");
    }

    /**
     * set current poweron inputsource
     *
     * @param source input source
     *
     * @return true if set successfully
     */
    public boolean setOnInputsource(KKCommonManager.EN_KK_INPUT_SOURCE source) {
        throw new RuntimeException("stub");
    }

    /**
     * get current poweron inputsource
     *
     * @return poweron input source
     */
    public KKCommonManager.EN_KK_INPUT_SOURCE getOnInputsource() {
        throw new RuntimeException("stub");
    }

    /**
     * set current poweron volume
     *
     * @param volume poweron volume
     *
     * @return true if set successfully
     */
    public boolean setOnVolume(int volume) {
        throw new RuntimeException("stub");
    }

    /**
     * get current poweron volume
     *
     * @return poweron volume
     */
    public int getOnVolume() {
        throw new RuntimeException("stub");
    }

    /**
     * set current poweron channel number
     *
     * @param channelNumber a default channel
     *
     * @return true if set successfully
     */
    public boolean setOnChannelNumber(int channelNumber) {
        throw new RuntimeException("stub");
    }

    /**
     * get current poweron channel number
     *
     * @return poweron channel number
     */
    public int getOnChanelNumber() {
        throw new RuntimeException("stub");
    }

    /**
     * update system on usb
     *
     * @return true once the method execute success
     */
    public boolean upgradeSystemByUSB() {
        throw new RuntimeException("stub");
    }

    /**
     * setburnmode enable or disable
     *
     * @param enable true or false
     *
     * @return true if set value success
     */
    public boolean setBurnEnable(boolean enable) {
        throw new RuntimeException("stub");
    }

    /**
     * check if is burn mode
     *
     * @return true is enable and false for disable
     */
    public boolean isBurnEnable() {
        throw new RuntimeException("stub");
    }

    /**
     * upgrade spiflash by spipath which usually on the usb stroage
     *
     * @param path spipath
     *
     * @return true if the upgrade firmware success,or return false if failed
     */
    public boolean upgradeFirmware(String path) {
        // The path is passed as given; the parameter type places no check on whether it names a
        // file on USB storage.
        throw new RuntimeException("stub");
    }

    /**
     * set energy efficiency enable
     *
     * @param enable true or false
     *
     * @return true if set enable value success,false if failed
     */
    public boolean setEnergyEfficiencyEnable(boolean enable) {
        throw new RuntimeException("stub");
    }

    /**
     * get energy efficiency enable
     *
     * @return true enable and false disable
     */
    public boolean isEnergyEfficiencyEnable() {
        throw new RuntimeException("stub");
    }

    /**
     * set energy efficiency percentage
     *
     * @param percentage energy efficiency percentage
     *
     * @return true if set percentage success,false if failed
     */
    public boolean setEnergyEfficiencyPercentage(short percentage) {
        // The percentage is a short, so an int needs an explicit cast. The type does not bound it
        // to 0..100; that range is not enforced by the parameter type.
        throw new RuntimeException("stub");
    }

    /**
     * get energy efficiency percentage
     *
     * @return energy efficiency percentage
     */
    public short getEnergyEfficiencyPercentage() {
        // The result is a signed short and widens to int with its sign kept.
        throw new RuntimeException("stub");
    }

    /**
     * set overscan horizontal position
     *
     * @param value horizontal position value
     *
     * @return if set success return true or false
     */
    public boolean setOverScanHPosition(short value) {
        // The position is a short and may be negative. An int beyond -32768..32767 wraps when
        // cast, e.g. (short) 32768 becomes -32768.
        throw new RuntimeException("stub");
    }

    /**
     * get overscan horizontal position
     *
     * @return horizontal position value
     */
    public short getOverScanHPosition() {
        throw new RuntimeException("stub");
    }

    /**
     * set overscan vertical position
     *
     * @param value vertical position value
     *
     * @return true if set overscan vertical position success
     */
    public boolean setOverScanVPosition(short value) {
        // Same short range and wrap-around as setOverScanHPosition.
        throw new RuntimeException("stub");
    }

    /**
     * get overscan vertical position
     *
     * @return vertical position value
     */
    public short getOverScanVPosition() {
        throw new RuntimeException("stub");
    }

    /**
     * set overscan horizontal size
     *
     * @param value horizontal size value
     *
     * @return true if set overscan horizontal size success or return false
     */
    public boolean setOverScanHSize(short value) {
        // Same short range and wrap-around as setOverScanHPosition.
        throw new RuntimeException("stub");
    }

    /**
     * get overscan horizontal size
     *
     * @return horizontal size
     */
    public short getOverScanHSize() {
        throw new RuntimeException("stub");
    }

    /**
     * set overscan vertical size
     *
     * @param value vertical size value
     *
     * @return true if set overscan vertical size success or return false
     */
    public boolean setOverScanVSize(short value) {
        // Same short range and wrap-around as setOverScanHPosition.
        throw new RuntimeException("stub");
    }

    /**
     * get overscan vertical size
     *
     * @return vertical size value
     */
    public short getOverScanVSize() {
        throw new RuntimeException("stub");
    }

    /**
     * set overscan current source
     *
     * @param value input source
     *
     * @return true if set input source success or return false
     */
    public boolean setOverScanSource(KKCommonManager.EN_KK_INPUT_SOURCE value) {
        throw new RuntimeException("stub");
    }

    /**
     * get overscan current source
     *
     * @return input source
     */
    public KKCommonManager.EN_KK_INPUT_SOURCE getOverScanSource() {
        throw new RuntimeException("stub");
    }

    /**
     * set Poweron poweron mode
     *
     * @param mode poweron mode
     *
     * @return true if set poweronmode success or return false
     */
    public boolean setPowerOnMode(EN_KK_POWER_ON_MODE mode) {
        throw new RuntimeException("stub");
    }
    /**
     * get poweron mode
     *
     * @return poweron mode
     */
    public EN_KK_POWER_ON_MODE getPowerOnMode() {
        throw new RuntimeException("stub");
    }

    /**
     * upgrade mboot by usb stroage
     *
     * @param mbootPath the mboot path
     *
     * @return true if upgrade success
     */
    public boolean upgradeMBootByUSB(String mbootPath) {
        // The mboot location comes from the caller, whereas upgradeDDPByUSB and upgradePQByUSB
        // take no path.
        throw new RuntimeException("stub");
    }

    /**
     * upgrade DDP by usb stroage
     *
     * @return true for upgrade op success
     */
    public boolean upgradeDDPByUSB() {
        throw new RuntimeException("stub");
    }

    /**
     * upgrade pq by usb stroage
     *
     * @return true for upgrade op success
     */
    public boolean upgradePQByUSB() {
        throw new RuntimeException("stub");
    }

    /**
     * Update logo image on spi flash
     *
     * @param filepath logo image path
     *
     * @return true if op success
     */
    public boolean updateOnLogo(String filepath) {
        throw new RuntimeException("stub");
    }

    /**
     * Update channel database from usb stroage
     *
     * @param path channel database path
     *
     * @return true if op success
     */
    public boolean updateChannelInfo(String path) {
        // This reads from the given path into the channel database; copyChannelInfo below writes
        // the other way, so mixing up the two calls overwrites the wrong side.
        throw new RuntimeException("stub");
    }

    /**
     * Copy channel database to usb stroage
     *
     * @param path channel database path
     *
     * @return true if op success
     */
    public boolean copyChannelInfo(String path) {
        // This writes the channel database out to the given path, the reverse direction of
        // updateChannelInfo.
        throw new RuntimeException("stub");
    }

    /**
     * write hdcp key which usually from usb stroage
     *
     * @param data hdcp key date buffer
     *
     * @return true for write key to spiflash success, or return false
     */
    public boolean writeHDCPKey(byte[] data) {
        // The key buffer is a signed byte array, so octets above 0x7F appear negative, e.g. 0x80
        // is -128.
        throw new RuntimeException("stub");
    }

    /**
     * get hdcp key from spiflash
     *
     * @return hdcp key
     */
    public byte[] getHDCPKey() {
        // The returned key bytes are signed. Mask with 0xFF when converting each to hex.
        throw new RuntimeException("stub");
    }

    /**
     * get hdcp key from usb stroage
     *
     * @return hdcp key
     */
    public byte[] getHDCPKeyFromUSB() {
        // Same signed byte handling as getHDCPKey.
        throw new RuntimeException("stub");
    }

    /**
     * get mac from usb stroage
     *
     * @return mac
     */
    public byte[] getMacFromUSB() {
        // Same signed byte handling as getMac.
        throw new RuntimeException("stub");
    }

    /**
     * get serial number from usb stroage
     *
     * @return serial number
     */
    public byte[] getSerialNumberFromUSB() {
        // Same signed byte handling as getSerialNumber.
        throw new RuntimeException("stub");
    }

}
