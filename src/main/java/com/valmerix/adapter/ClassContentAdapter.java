package com.valmerix.adapter;

import android.app.Activity;

import com.valmerix.datamodels.Content;

import java.util.List;

/**
 * Placeholder: no first-commit file holds this adapter's body; it holds only what its callers use.
 * The class attach search's documents and videos: each row shows the content's title and chapter.
 */
public class ClassContentAdapter extends TwoLineRowAdapter<Content> {
    public final int classId;

    public ClassContentAdapter(Activity activity, List<Content> contents, int classId) {
        super(activity, contents);
        this.classId = classId;
    }

    @Override
    protected CharSequence firstLine(Content content) {
        return content.getTitle();
    }

    @Override
    protected CharSequence secondLine(Content content) {
        return content.getChapterName();
    }
}
