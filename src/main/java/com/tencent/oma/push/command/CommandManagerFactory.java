/*
 * Callers get the interface, with CommandMessageManager.getInstance supplying the object.
 */
package com.tencent.oma.push.command;

/**
 * Hands out the process's one command manager.
 */
public final class CommandManagerFactory {

    private CommandManagerFactory() {
    }

    public static CommandManager getInstance() {
        return CommandMessageManager.getInstance();
    }
}
