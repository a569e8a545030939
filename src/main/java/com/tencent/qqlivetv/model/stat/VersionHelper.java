package com.tencent.qqlivetv.model.stat;

/**
 * The installed version, under the name the upgrade screens use: the same as StatAppInfo's.
 */
public class VersionHelper extends StatAppInfo {
}
