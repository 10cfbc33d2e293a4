/*
 * Serves several callback interfaces from one object, treating target as a different type in each.
 * It is a PagedListFragment for paging, a ChangeAddRemoveClassActivity for Retrofit failures, and
 * the Play Core object read by zza. Each method casts target when it runs, so calling a method
 * whose type does not match throws ClassCastException.
 */
package com.valmerix.activity;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.valmerix.callback.ApiCallback;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.fragment.PagedListFragment;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LeaveCategoryCallback2 implements Callback, ApiCallback, com.google.android.play.core.appupdate.internal.c {
    public final Object target;

    public LeaveCategoryCallback2(Object obj) {
        this.target = obj;
    }

    @Override
    public void onLoadMore() {
        PagedListFragment fragment = (PagedListFragment) this.target;
        try {
            ArrayList arrayList = fragment.items;
            // A null item is appended only when the last item is not already null, so repeated
            // calls add at most one trailing null before the next page loads.
            if (!(arrayList == null || arrayList.get(arrayList.size() - 1) == null)) {
                fragment.items.add(null);
            }
            fragment.loadNextPage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        Log.e("lllll", "" + th.getLocalizedMessage());
        Toast.makeText((ChangeAddRemoveClassActivity) this.target, "Failed to leave category, Try again!", 0).show();
        ProgressDialogHelper.dismissProgress();
    }

    @Override
    public void onResponse(Call call, Response response) {
    }

    @Override
    public Object zza() {
        // Builds a new instance from the Context reached through target and never returns null; a
        // null Context throws NullPointerException instead.
        Context context = (Context) ((com.google.android.play.core.appupdate.g) this.target).a.b;
        if (context != null) {
            return new com.google.android.play.core.appupdate.n(context);
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
}
