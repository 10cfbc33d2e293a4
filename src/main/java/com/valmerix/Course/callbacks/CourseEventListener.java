package com.valmerix.Course.callbacks;

/**
 * Reports progress as a count out of a total, plus result-coded messages.
 */
public interface CourseEventListener {
    void onProgress(int progress, int total);
    void onMessage(int resultCode, String message);
}
