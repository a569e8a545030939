/*
 * Stand-in for the Cocos2d-x engine's helper listener, which is not in this tree (the engine is not
 * rebuilt): what Cocos2dxHelper asks of the engine's activity.
 */
package org.cocos2dx.lib;

public interface Cocos2dxHelperListener {
    void showDialog(String title, String message);

    void showEditTextDialog(String title, String message, int inputMode, int inputFlag, int returnType, int maxLength);

    void runOnGLThread(Runnable runnable);
}
