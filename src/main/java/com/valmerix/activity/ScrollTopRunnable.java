/*
 * Scrolls the editor's scroll view to the top. 33 is View.FOCUS_UP for fullScroll.
 */
package com.valmerix.activity;

public final class ScrollTopRunnable implements Runnable {
    public final EditorActivity.ContentListener holder;

    public ScrollTopRunnable(EditorActivity.ContentListener contentListener) {
        this.holder = contentListener;
    }

    @Override
    public final void run() {
        this.holder.editor.scrollView.fullScroll(33);
    }
}
