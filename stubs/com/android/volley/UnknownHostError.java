/*
 * An error class that this tree's copy of volley added beside the served volley 1.2.1's: the
 * request's host name could not be resolved.
 */
package com.android.volley;

public class UnknownHostError extends NetworkError {
    public UnknownHostError(Throwable reason) {
        super(reason);
    }
}
