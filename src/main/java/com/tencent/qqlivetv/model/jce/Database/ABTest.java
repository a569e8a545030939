/*
 * Serializes an A/B test scene and policy pair as a JCE struct, with each field bound to a
 * numbered tag.
 */
package com.tencent.qqlivetv.model.jce.Database;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

// AB场景
public final class ABTest extends JceStruct {
    public int scene_id = 0; //场景ID
    public int policy = 0; //策略

    public void readFrom(JceInputStream _is) {
        scene_id = _is.read(scene_id, 1, true);
        policy = _is.read(policy, 2, false);
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(scene_id, 1);
        // A policy of 0 is left out of the stream. readFrom passes the current value as the
        // default, so a fresh object reads it back as 0.
        if (policy != 0) {
            _os.write(policy, 2);
        }
    }

}
