package com.valmerix.util

import android.content.Intent
import android.view.View
import com.valmerix.activity.MySavedListActivity

/** "View" on the saved-to-my-list popup: opens the saved list. */
class rated5List : View.OnClickListener {
    override fun onClick(v: View?) {
        DialogUtil.appContext.startActivity(Intent(DialogUtil.appContext, MySavedListActivity::class.java))
    }
}
