package com.tencent.qqlive.projection.http;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlive.projection.videoprojection.ResponseHead;

/**
 * Told by a PostNetWorkTask when it finishes, with the response head and body on success.
 */
public interface IPostWorkListener {
    void onNetWorkFinish(PostNetWorkTask task, int taskId, int errCode, JceStruct cmdRequest,
                         ResponseHead rsp, JceStruct cmdResponse);
}
