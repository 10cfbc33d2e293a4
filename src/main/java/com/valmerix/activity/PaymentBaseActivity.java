package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import com.valmerix.R;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The plans and payment screen that the app's "buy" and "upgrade" buttons open, with the extras
 * they put (catId, catName, courseId, bundleId, source, ad_text, ...). It hosts
 * PlansPurchaseFragment as the start of its navigation graph; the fragment reads the extras from
 * this activity's intent.
 */
@AndroidEntryPoint
public class PaymentBaseActivity extends Hilt_PaymentBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_base);
        // The graph has one destination, the plans screen; Debian's aapt has no navigation
        // resources, so it is built here.
        NavHostFragment host = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.paymentNavHost);
        NavController navController = host.getNavController();
        NavGraph graph = navController.getNavigatorProvider().getNavigator(NavGraphNavigator.class).createDestination();
        FragmentNavigator.Destination plans = navController.getNavigatorProvider().getNavigator(FragmentNavigator.class).createDestination();
        plans.setId(R.id.plansPurchaseFragment);
        plans.setClassName(PlansPurchaseFragment.class.getName());
        graph.addDestination(plans);
        graph.setStartDestination(R.id.plansPurchaseFragment);
        navController.setGraph(graph, getIntent().getExtras());
    }

    // The fragment starts the payment options screen through the activity (request code 101), so
    // the result comes here and is handed on to it.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment host = getSupportFragmentManager().findFragmentById(R.id.paymentNavHost);
        if (host instanceof NavHostFragment) {
            for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
                if (fragment instanceof PlansPurchaseFragment) {
                    ((PlansPurchaseFragment) fragment).handleActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }
}
