package com.py.python.oss;

/**
 * Receives the result of an OssManager call, on a background thread.
 */
public interface ResultCallback {

    /**
     * result is a List of VideoEntry, or null when the request failed.
     */
    void onResult(Object result);
}
