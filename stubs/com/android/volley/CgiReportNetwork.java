/*
 * An addition to the served volley 1.2.1, for what this tree's copy of volley did in its network
 * dispatcher: each response that the network brings is handed to its request's quality report
 * (Request.doCgiReport); an error is reported when it is delivered (Request.deliverError).
 */
package com.android.volley;

public class CgiReportNetwork implements Network {
    private final Network mNetwork;

    public CgiReportNetwork(Network network) {
        mNetwork = network;
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        NetworkResponse response = mNetwork.performRequest(request);
        request.doCgiReport(response, null);
        return response;
    }
}
