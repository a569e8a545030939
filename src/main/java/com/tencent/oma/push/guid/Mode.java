/*
 * GuidConfig holds the mode, PASSIVE by default.
 */
package com.tencent.oma.push.guid;

/**
 * How the guid SDK runs: POSITIVE applies for a guid at the server itself, PASSIVE only keeps
 * the guid that another SDK hands it.
 */
public enum Mode {
    POSITIVE, PASSIVE
}
