package com.lzy.okgo.model;

/**
 * Stand-in for OkGo's transfer progress (com.lzy.okgo.model.Progress): bytes so far and in all
 * (-1 when the server does not say).
 */
public class Progress {
    public long currentSize;
    public long totalSize;
}
