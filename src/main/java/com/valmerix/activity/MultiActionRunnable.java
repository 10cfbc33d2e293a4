/*
 * Runs one of three jobs on a target object chosen by mode, and the target must be of the type
 * that mode casts to. Mode 0 sets the visibility of a DynamicPopularTestActivity's section views
 * from its two flags. Mode 1 scans directories from packStorage, keeps those with an assets
 * directory, and reads a number for each kept name. It hands the resulting map to packService with
 * success and failure listeners. Any other mode calls j0 on the target's d with Boolean.TRUE and
 * ignores exceptions.
 */
package com.valmerix.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.play.core.assetpacks.C;
import com.google.android.play.core.assetpacks.K0;
import com.google.android.play.core.assetpacks.S0;
import com.google.android.play.core.assetpacks.internal.h;
import com.google.android.play.core.assetpacks.internal.u;
import com.google.android.play.core.assetpacks.z;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.Executor;

public final class MultiActionRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public MultiActionRunnable(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final void run() {
        Object obj = target;
        switch (mode) {
            case 0:
                DynamicPopularTestActivity dynamicPopularTestActivity = (DynamicPopularTestActivity) obj;
                // The header and container are shown first and hidden again only when neither
                // section exists.
                dynamicPopularTestActivity.binding.sectionHeader.setVisibility(View.VISIBLE);
                ((LinearLayout) dynamicPopularTestActivity.binding.sectionContainer).setVisibility(View.VISIBLE);
                // Both flags show both sections, one flag shows only its own section, and no flag
                // hides the header, both sections and the container.
                if (dynamicPopularTestActivity.hasFirstSection && dynamicPopularTestActivity.hasSecondSection) {
                    dynamicPopularTestActivity.binding.firstSection.setVisibility(View.VISIBLE);
                    dynamicPopularTestActivity.binding.secondSection.setVisibility(View.VISIBLE);
                    return;
                } else if (dynamicPopularTestActivity.hasSecondSection) {
                    dynamicPopularTestActivity.binding.firstSection.setVisibility(View.GONE);
                    dynamicPopularTestActivity.binding.secondSection.setVisibility(View.VISIBLE);
                    return;
                } else if (dynamicPopularTestActivity.hasFirstSection) {
                    dynamicPopularTestActivity.binding.firstSection.setVisibility(View.VISIBLE);
                    dynamicPopularTestActivity.binding.secondSection.setVisibility(View.GONE);
                    return;
                } else {
                    dynamicPopularTestActivity.binding.sectionHeader.setVisibility(View.GONE);
                    dynamicPopularTestActivity.binding.firstSection.setVisibility(View.GONE);
                    dynamicPopularTestActivity.binding.secondSection.setVisibility(View.GONE);
                    ((LinearLayout) dynamicPopularTestActivity.binding.sectionContainer).setVisibility(View.GONE);
                    return;
                }
            case 1:
                K0 packUpdater = (K0) obj;
                z packStorage = packUpdater.a;
                S0 packService = (S0) packUpdater.c.b();
                packStorage.getClass();
                HashMap packVersions = new HashMap();
                u logger = z.c;
                HashMap installedPacks = new HashMap();
                // An IOException anywhere in the loop, including from getCanonicalPath, ends the
                // scan but keeps the entries already collected.
                try {
                    ArrayList packDirs = (ArrayList) packStorage.e();
                    int size = packDirs.size();
                    for (int i = 0; i < size; i++) {
                        File file = (File) packDirs.get(i);
                        String packPath = packStorage.k(file.getName());
                        C packLocation = null;
                        // A null path, or a path without an assets directory, leaves packLocation
                        // null, so that name is skipped; only the missing directory is logged.
                        if (packPath != null) {
                            File assetsDir = new File(packPath, "assets");
                            if (!assetsDir.isDirectory()) {
                                logger.b("Failed to find assets directory: %s", assetsDir);
                            } else {
                                String canonicalPath = assetsDir.getCanonicalPath();
                                packLocation = new C(0, packPath, canonicalPath);
                            }
                        }
                        if (packLocation != null) {
                            // Keyed by directory name, so packStorage.k and the loop below use the
                            // same name.
                            installedPacks.put(file.getName(), packLocation);
                        }
                    }
                } catch (IOException e) {
                    logger.b("Could not process directory while scanning installed packs: %s", e);
                }
                for (String packName : (Set<String>) installedPacks.keySet()) {
                    // The first z.b result on the name's directory is cast to int and used as a
                    // subdirectory name, and a second z.b on that subdirectory gives the stored
                    // value; a first result of 3 reads from name/3.
                    int version = (int) z.b(new File(packStorage.d(), packName));
                    packVersions.put(packName, z.b(new File(new File(packStorage.d(), packName), String.valueOf(version))));
                }
                h executorProvider = packUpdater.d;
                // Both listeners run on the executor from executorProvider.b(), and the success
                // listener is given packStorage.
                packService.f(packVersions).addOnSuccessListener((Executor) executorProvider.b(), new androidx.compose.animation.core.h0(packStorage)).addOnFailureListener((Executor) executorProvider.b(), new androidx.activity.G());
                return;
            default:
                try {
                    // A target of another type fails this cast and lands in the same catch, so
                    // nothing happens.
                    easypay.appinvoke.actions.t otpAction = (easypay.appinvoke.actions.t) obj;
                    otpAction.d.j0(paytm.assist.easypay.easypay.appinvoke.b.otpHelper, Boolean.TRUE);
                } catch (Exception e) {
                    // failures are ignored
                }
                return;
        }
    }
}
