/*
 * Base fragment that does Hilt-style injection by hand. It wraps the fragment's context in a
 * component-aware ContextWrapper and lazily builds a FragmentComponentManager. Injection runs once
 * on the first onAttach by casting the component to PlansPurchaseCallback and passing this as a
 * PlansPurchaseFragment, so the concrete subclass must be a PlansPurchaseFragment. The context
 * wrapper must exist before getContext and the layout inflater hand it out.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class HiltFragmentBase extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Created once by setupHiltManager and returned by getContext from then on.
     */
    public android.content.ContextWrapper hiltContextWrapper;
    /**
     * Holds the FragmentGetContextFix flag. getContext uses it to decide whether to return null
     * before the fragment is attached.
     */
    public boolean hiltInjected;
    /**
     * volatile so the double-checked lock in generatedComponent publishes a fully built manager to
     * other threads.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Guards injection, because androidx calls both onAttach overloads on a normal attach.
     */
    public boolean injectionDone = false;

    public HiltFragmentBase() {
    }

    public HiltFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Idempotent: later calls see the wrapper already set and do nothing. It must run after
     * attach, because it reads super.getContext().
     */
    public final void setupHiltManager() {
        if (this.hiltContextWrapper == null) {
            this.hiltContextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hiltInjected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Before attach, super.getContext() is null, and unless the flag is set, callers get null
        // instead of a wrapper built around a null base.
        if (super.getContext() == null && !this.hiltInjected) {
            return null;
        }
        setupHiltManager();
        return this.hiltContextWrapper;
    }

    @Override // androidx.lifecycle.HasDefaultViewModelProviderFactory
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default ViewModel factory so ViewModels created for this fragment can be
        // supplied by the Hilt component.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        android.content.ContextWrapper contextWrapper = this.hiltContextWrapper;
        // A second attach must land in the same activity as the existing wrapper, otherwise
        // checkState throws with this message.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        setupHiltManager();
        if (this.injectionDone) {
            return;
        }
        this.injectionDone = true;
        ((PlansPurchaseCallback) generatedComponent()).onPlansPurchaseReady((PlansPurchaseFragment) this);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        setupHiltManager();
        if (this.injectionDone) {
            return;
        }
        this.injectionDone = true;
        ((PlansPurchaseCallback) generatedComponent()).onPlansPurchaseReady((PlansPurchaseFragment) this);
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned onto a Hilt context wrapper so views inflated by this fragment
        // see the fragment's component.
        return onGetLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
