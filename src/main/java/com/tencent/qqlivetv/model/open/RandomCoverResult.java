/*
 * Holds one random-cover reply: its type plus either a cid or a page URL.
 */
package com.tencent.qqlivetv.model.open;

public class RandomCoverResult {

    public int type;
    public String cid;
    public String redPageUrl;
}
