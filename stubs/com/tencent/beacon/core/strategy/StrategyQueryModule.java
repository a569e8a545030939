/*
 * Stand-in for the analytics SDK's (beacon) upload strategy: the server asks for none here, so
 * every module uploads to the report address that UserAction.setReportDomain gives.
 */
package com.tencent.beacon.core.strategy;

import android.content.Context;

import com.tencent.beacon.event.UserAction;

public final class StrategyQueryModule {
    private static final StrategyQueryModule INSTANCE = new StrategyQueryModule();
    private final Strategy mStrategy = new Strategy();

    public static StrategyQueryModule getInstance(Context context) {
        return INSTANCE;
    }

    public Strategy j() {
        return mStrategy;
    }

    /** The common strategy: the upload address, and each module's own. */
    public static final class Strategy {
        public String b() {
            return UserAction.getReportUrl();
        }

        public Module b(int moduleId) {
            return new Module();
        }
    }

    /** A module's strategy: its upload address. */
    public static final class Module {
        public String b() {
            return UserAction.getReportUrl();
        }
    }
}
