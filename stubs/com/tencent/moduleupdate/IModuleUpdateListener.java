/*
 * Stand-in for the media player SDK's module update interface (com.tencent.moduleupdate): the SDK
 * asks the app, through it, where its native modules lie and has the app load them.
 */
package com.tencent.moduleupdate;

public interface IModuleUpdateListener {
    String GetSystemFilePath(String moduleName, String fileName);

    String GetUpdateFilePath(String moduleName, String fileName);

    boolean LoadSystemLibrary(String moduleName, String fileName);

    boolean LoadUpdateLibrary(String moduleName, String fileName);

    void checkModuleUpdate(String moduleName, String version);
}
