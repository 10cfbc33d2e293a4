package com.valmerix.Course.callbacks;

/**
 * Reports progress as a count out of a total, plus result-coded messages.
 */
public interface CourseEventListener {
    void onProgress(int progress, int total);
    void onMessage(int resultCode, String message);
    /** A tap on the view the key names (the course screen's rows and banners). */
    void onClick(int resultCode, String key);
    /** A tap on the course's content item (chapter) at position. */
    void onOpenChild(int position);
    void onOpenRelatedContent(int position);
    /** A tap on the related course at position. */
    void onCourseClick(int position);
    void onRetry();
}
