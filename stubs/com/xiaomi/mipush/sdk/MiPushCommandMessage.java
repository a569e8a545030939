/*
 * Stand-in for the Xiaomi push SDK's command result (a vendor push service that isn't on this
 * machine): a command name, its result code, reason and arguments.
 */
package com.xiaomi.mipush.sdk;

import java.util.ArrayList;
import java.util.List;

public class MiPushCommandMessage {

    private String command = "";
    private long resultCode;
    private String reason = "";
    private List<String> commandArguments = new ArrayList<String>();

    public String getCommand() {
        return command;
    }

    public long getResultCode() {
        return resultCode;
    }

    public String getReason() {
        return reason;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    @Override
    public String toString() {
        return "MiPushCommandMessage{command=" + command + ", resultCode=" + resultCode + ", reason=" + reason
                + ", arguments=" + commandArguments + "}";
    }
}
