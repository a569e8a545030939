package com.tencent.qqlive.projection.http;

/**
 * A pending request of PostProtocolManager: its task and the listener to tell when it finishes.
 */
public class PostProtocolRequestStruct {
    public IPostProtocolListener mIPostProtocolListener;
    public PostNetWorkTask mPostWorkTask;
}
