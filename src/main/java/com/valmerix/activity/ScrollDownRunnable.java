/*
 * Scrolls the editor's scroll view to the bottom. 130 is View.FOCUS_DOWN for fullScroll.
 */
package com.valmerix.activity;

public final class ScrollDownRunnable implements Runnable {
    public final EditorActivity.ContentListener holder;

    public ScrollDownRunnable(EditorActivity.ContentListener contentListener) {
        this.holder = contentListener;
    }

    @Override
    public final void run() {
        this.holder.editor.scrollView.fullScroll(130);
    }
}
