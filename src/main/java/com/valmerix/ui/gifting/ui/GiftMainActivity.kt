package com.valmerix.ui.gifting.ui

import android.os.Bundle
import androidx.navigation.NavAction
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.valmerix.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * Gift a plan: the receiver's name, email and phone (AddUserGiftingDetailsFragments, with how gifting
 * works in ExplainProcessFragments), then the plan
 * to gift (SelectPlanFragment), whose continue opens the payment options for the receiver. The
 * plans screen's extras (catId, bundleId, ...) stay on the intent for the fragments.
 */
@AndroidEntryPoint
class GiftMainActivity : Hilt_GiftMainActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gift_main)
        // Debian's aapt has no navigation resources, so the graph is built here.
        val host = supportFragmentManager.findFragmentById(R.id.giftNavHost) as NavHostFragment
        val navController = host.navController
        val provider = navController.navigatorProvider
        val graph = provider.getNavigator(NavGraphNavigator::class.java).createDestination()
        val fragments = provider.getNavigator(FragmentNavigator::class.java)
        val details = fragments.createDestination()
        details.id = R.id.addUserGiftingDetailsFragments
        details.setClassName(AddUserGiftingDetailsFragments::class.java.name)
        details.putAction(R.id.action_addUserGiftingDetailsFragments_to_selectPlanFragment, NavAction(R.id.selectPlanFragment))
        val plans = fragments.createDestination()
        plans.id = R.id.selectPlanFragment
        plans.setClassName(SelectPlanFragment::class.java.name)
        val explain = fragments.createDestination()
        explain.id = R.id.explainProcessFragments
        explain.setClassName(ExplainProcessFragments::class.java.name)
        graph.addDestination(details)
        graph.addDestination(explain)
        graph.addDestination(plans)
        graph.setStartDestination(R.id.addUserGiftingDetailsFragments)
        navController.setGraph(graph, intent.extras)
    }
}
