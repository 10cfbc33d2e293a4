package com.valmerix.activity;

/**
 * Runs one of two ContentDisplayActivity actions, chosen by mode, when posted.
 */
public final class ContentDisplayTask implements Runnable {
    public final int mode;
    public final ContentDisplayActivity activity;

    public ContentDisplayTask(ContentDisplayActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            // Mode 0 hides the thumbnail; any other value requests exit from full screen.
            case 0 -> ContentDisplayActivity.hideThumbnailLambda55(activity);
            default -> ContentDisplayActivity.exitFullScreenModeLambda68(activity);
        }
    }
}
