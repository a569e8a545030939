/*
 * Stand-in for the TV chip's vendor API (com.tvos.common), which is not on this machine: there is
 * no SPI flash to read, so each read fails as it does on a device without one.
 */
package com.tvos.common;

import com.tvos.common.exception.TvCommonException;

public class TvManager {
    public static short[] readFromSpiFlashByBank(int bank, int size) throws TvCommonException {
        throw new TvCommonException("no SPI flash on this device");
    }
}
