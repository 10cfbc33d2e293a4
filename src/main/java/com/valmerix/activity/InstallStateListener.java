/*
 * Listens to Play Core in-app update progress for HomeActivity. Once the update has downloaded, it
 * shows a snackbar with a RESTART action in the drawer layout.
 */
package com.valmerix.activity;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.valmerix.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

public final class InstallStateListener implements InstallStateUpdatedListener {
    public final HomeActivity activity;

    public InstallStateListener(HomeActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public final void onStateUpdate(InstallState obj) {
        // 11: the update has been downloaded
        if (((InstallState) obj).installStatus() == 11) {
            // -2 is Snackbar.LENGTH_INDEFINITE, so the snackbar stays until it is dismissed or its
            // action is tapped.
            Snackbar snackbar = Snackbar.make((DrawerLayout) this.activity.binding.drawerLayout, "An update has just been downloaded.", -2);
            snackbar.setAction("RESTART", new ActionClickListener4(this.activity, 0));
            int color = ContextCompat.getColor(this.activity, R.color.white);
            ((SnackbarContentLayout) ((android.view.ViewGroup) snackbar.getView()).getChildAt(0)).getActionView().setTextColor(color);
            snackbar.show();
        }
    }
}
