/*
 * Hilt base for CourseFragment. On attach it wraps the host context with the fragment's component
 * and injects the fragment once through CourseFragmentInjector. The wrapper is then served by
 * getContext and used for layout inflation. The component manager is created lazily under
 * componentLock, and the injected flag keeps the two onAttach overloads from injecting twice. The
 * class casts itself to CourseFragment, so the concrete fragment must be one.
 */
package com.valmerix.Course.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class InjectableCourseFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager {

    public android.content.ContextWrapper contextWrapper;

    public boolean componentContextInitialized;

    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before the first attach both conditions hold and null is returned. Afterwards
        // componentContextInitialized carries the FragmentGetContextFix check's result, and when
        // that is true the wrapper is still returned even after the base context is gone.
        if (super.getContext() == null && !componentContextInitialized) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        // Body runs once per instance. Callers run it after super.onAttach, so super.getContext()
        // is the host context when the wrapper is built.
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            componentContextInitialized = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((CourseFragmentInjector) generatedComponent()).inject((CourseFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone is bound to a component-wrapped context, so views inflated by this fragment
        // see that context rather than the plain host one.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        android.content.ContextWrapper wrapper = contextWrapper;
        // The wrapper is read before initializeComponentContext, so on a first attach it is null
        // and the check passes. On a later attach it must belong to the same activity, or the
        // check fails.
        dagger.hilt.internal.Preconditions.checkState(wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments"
        + " should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((CourseFragmentInjector) generatedComponent()).inject((CourseFragment) this);
        }
    }
}
