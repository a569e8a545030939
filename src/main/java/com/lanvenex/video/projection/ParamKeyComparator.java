/*
 * Orders the request parameter map by key in reverse lexicographic order, which getParams relies
 * on when it builds the signature string.
 */
package com.lanvenex.video.projection;

import java.util.Comparator;

class ParamKeyComparator implements Comparator {

    public ParamKeyComparator(ViewHistoryRequest request) {
        this.owner = request;
    }

    @Override
    public int compare(Object object, Object object1) {
        return compareDescending((String)object, (String)object1);
    }

    public int compareDescending(String lhs, String rhs) {
        // Swapping the operands reverses the natural string order, for example placing reqjson
        // before access_token.
        return rhs.compareTo(lhs);
    }
    final ViewHistoryRequest owner;
}
