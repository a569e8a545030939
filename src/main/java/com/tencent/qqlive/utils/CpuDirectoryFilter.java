package com.tencent.qqlive.utils;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the per-core folders of /sys/devices/system/cpu (cpu0, cpu1, ...), so that their count
 * is the number of cores.
 */
final class CpuDirectoryFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file.getName().matches("cpu\\d+");
    }
}
