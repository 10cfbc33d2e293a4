package com.valmerix.asynctask;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import kotlinx.coroutines.D;
import kotlinx.coroutines.H;
import kotlinx.coroutines.W;

public final class ScopedListLoader {
    public final String label;

    public final WeakReference<Activity> activityRef;

    public final LoadListExceptionHandler exceptionHandler;

    public ScopedListLoader(Activity activity, String label) {
        this.label = label;
        this.activityRef = new WeakReference<>(activity);
        D.a key = D.a.a;
        this.exceptionHandler = new LoadListExceptionHandler(key);
    }

    public final void loadList(ArrayList list) {
        list.size();
        // Launches the load in its own coroutine scope, with failures passed to the exception handler.
        kotlinx.coroutines.f.c(H.a(W.c_3.plus(this.exceptionHandler)), null, null, new LoadListAction(list, this, null), 3);
    }
}
