/*
 * The reply to the create-class-group request arrives here, and the returned group goes to the
 * listener of the owning GroupListAdapter. An error reply does nothing.
 */
package com.valmerix.adapter;

import android.app.Activity;

import com.valmerix.datamodels.ClassItem;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/** The answer to creating a class group: the new group is opened through the list's listener. */
public final class CreateGroupCallback extends ResponseResolver<ClassItem> {
    public final GroupListAdapter owner;
    public final String className;

    public CreateGroupCallback(GroupListAdapter owner, Activity activity, String requestParams, String className) {
        super(activity, true, true, "Class_CreateClassGroup", requestParams);
        this.owner = owner;
        this.className = className;
    }

    @Override
    public void success(ClassItem classItem) {
        // If owner.listener is null when the reply arrives, this line throws a
        // NullPointerException.
        owner.listener.onGroupSelected(classItem);
    }

    @Override
    public void onError(APIError error) {
    }
}
