/*
 * Builds a single centred text view in code, with no layout resource, from two default shared
 * preferences read once in onCreate.
 */
package com.valmerix.ui.activities

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.valmerix.R
import com.valmerix.activity.BaseActivity

/** The user's ValmeRix Money: the balance kept from the last plans answer ("total_emoney"). */
class RewardsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        // With nothing saved, the text reads the rupee sign then "0". The stored strings are
        // joined as they are, with no number formatting.
        val balance = preferences.getString("total_emoney", "0")
        val currency = preferences.getString("total_emoney_currency", "\u20b9")
        val text = TextView(this)
        text.gravity = Gravity.CENTER
        text.text = getString(R.string.your_valmerix_money) + "\n" + currency + balance
        setContentView(text)
    }
}
