/*
 * A task calls rememberWindowAttachCount() when it is posted and sameWindow() when it runs.
 * sameWindow() is true only while the list has window focus and has not been attached again since
 * the task was posted.
 */
package com.tencent.qqlivetv.widget;

/**
 * Base of the list's posted tasks: remembers the window the list was attached to when the task was
 * posted, so that a task outliving a detach does nothing.
 */
class ListTaskBase {
    final AbsHListView owner;
    private int originalAttachCount;

    ListTaskBase(AbsHListView owner) {
        this.owner = owner;
    }

    public void rememberWindowAttachCount() {
        originalAttachCount = owner.windowAttachCount();
    }

    public boolean sameWindow() {
        return owner.hasWindowFocus() && owner.windowAttachCount() == originalAttachCount;
    }
}
