/*
 * Starts a list load on a background coroutine without blocking the caller. Each loadList call
 * creates a new scope on the IO dispatcher, combined with the handler built in the constructor. It
 * launches LoadListAction with the list and this loader, whose public label and activityRef the
 * action can read.
 */
package com.valmerix.asynctask;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ScopedListLoader {
    public final String label;

    /**
     * Weak, so a load that is still running does not keep the activity reachable through this
     * loader.
     */
    public final WeakReference<Activity> activityRef;

    public final LoadListExceptionHandler exceptionHandler;

    public ScopedListLoader(Activity activity, String label) {
        this.label = label;
        this.activityRef = new WeakReference<>(activity);
        CoroutineExceptionHandler.Key key = CoroutineExceptionHandler.Key;
        this.exceptionHandler = new LoadListExceptionHandler(key);
    }

    public final void loadList(ArrayList list) {
        // A null list throws NullPointerException here, before any coroutine is launched.
        list.size();
        // Launches the load in its own coroutine scope, with failures passed to the exception handler.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(this.exceptionHandler)), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadListAction(list, this, null));
    }
}
