/*
 * Stand-in for the leo618 zip library's callback, which no registry here serves.
 */
package com.leo618.zip;

public interface IZipCallback {
    void onStart();

    void onProgress(int percent);

    void onFinish(boolean success);
}
