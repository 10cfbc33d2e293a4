/*
 * Lists saved items in a single RecyclerView, with the title chosen by the TYPE intent extra: DOC
 * and DOUBT have their own titles, and any other value is treated as videos. The view binding is
 * built by hand; each child view is looked up, and a missing one throws with its resource name.
 * The LIST extra fills a DocDoubtListAdapter styled with hex colour strings when TYPE is DOUBT,
 * and a SavedDocVidListAdapter otherwise. The toolbar back button goes through onClick to the
 * back-press dispatcher.
 */
package com.valmerix.activity

import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.adapter.DocDoubtListAdapter
import com.valmerix.adapter.SavedDocVidListAdapter
import com.valmerix.databinding.ActivitySavedDocVideoBinding
import com.valmerix.databinding.ToolbarBinding
import com.valmerix.datamodels.QuestionItem
import com.valmerix.util.CommonUtil
import java.io.Serializable

class SavedDocVideoActivity : Hilt_SavedDocVideoActivity(), View.OnClickListener {

    lateinit var binding: ActivitySavedDocVideoBinding

    /**
     * Stays null until onCreate builds it for non-DOUBT types, and is never set when TYPE is
     * DOUBT.
     */
    var savedDocVidListAdapter: SavedDocVidListAdapter? = null

    public override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        CommonUtil.setupActivity(this)

        val view = layoutInflater.inflate(R.layout.activity_saved_doc_video, null, false)

        val rootLayout = view as ConstraintLayout

        // id of the view being looked up, reported if it is missing
        var viewId = R.id.rvSavedList

        // If the RecyclerView is missing, this block is skipped and the code reaches the throw
        // with viewId still set to rvSavedList.
        val rvSavedList = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, viewId) as RecyclerView?

        if (rvSavedList != null) {

            viewId = R.id.toolbar

            val toolbarView: View? = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, viewId)

            // If the toolbar is missing, the same throw reports R.id.toolbar instead.
            if (toolbarView != null) {

                val toolbar = ToolbarBinding.bind(toolbarView)

                binding = ActivitySavedDocVideoBinding(0, rvSavedList, rootLayout, toolbar)

                // The content view is set only after both lookups succeed.
                setContentView(rootLayout)

                binding.toolbar.ivBackButton.visibility = View.VISIBLE

                // The match is case-sensitive. A missing extra matches neither DOC nor DOUBT and
                // falls through to the video title.
                if (intent.getStringExtra("TYPE").equals("DOC", false)){

                    binding.toolbar.tvTitle.text = getString(R.string.saved_docs)

                } else if (intent.getStringExtra("TYPE").equals("DOUBT", false)){

                    binding.toolbar.tvTitle.text = getString(R.string.saved_doubts)

                }

                else{

                    binding.toolbar.tvTitle.text = getString(R.string.saved_video)

                }



                binding.toolbar.ivBackButton.setOnClickListener(this)

                val linearLayoutManager = LinearLayoutManager(this)

                binding.rvSavedList.setLayoutManager(linearLayoutManager)

                binding.rvSavedList.setNestedScrollingEnabled(false)

                binding.rvSavedList.setHasFixedSize(false)

                // Uses the same exact "DOUBT" match as the title, so title and adapter always
                // agree.
                if (intent.getStringExtra("TYPE").equals("DOUBT", false)){

                    // On API 33 and above the typed getSerializableExtra is used, and the older
                    // form otherwise. A missing LIST extra gives a null list.
                    val list = (if(Build.VERSION.SDK_INT >= 33) intent.getSerializableExtra("LIST", ArrayList::class.java) else intent.getSerializableExtra("LIST")) as MutableList<QuestionItem>?

                    val docDoubtListAdapter = DocDoubtListAdapter().apply {

                        activity = this@SavedDocVideoActivity

                        items = list

                    }

                     Typeface.createFromAsset(assets, "fonts/lato_regular.ttf");

                     Typeface.createFromAsset(assets, "fonts/lato_bold.ttf");

                    // Masking with 16777215 drops the alpha byte and keeps the RGB bits, which are
                    // written in lowercase hex after "#".
                    val fontColor = java.lang.StringBuilder("#")

                        .append(Integer.toHexString(ContextCompat.getColor(this, R.color.pure_black) and 16777215))

                        .toString()

                    val bgColor = java.lang.StringBuilder("#")

                        .append(Integer.toHexString(ContextCompat.getColor(this, R.color.screen_bg_white) and 16777215))

                        .toString()

                    docDoubtListAdapter.apply {

                        textColor = fontColor

                        backgroundColor = bgColor

                    }

                    binding.rvSavedList.setAdapter(docDoubtListAdapter)

                }else {

                    // Reads LIST the same way but keeps it as Serializable; it is cast when the
                    // adapter is built.
                    val listDoc: Serializable? = if(Build.VERSION.SDK_INT >= 33) intent.getSerializableExtra("LIST", ArrayList::class.java) else intent.getSerializableExtra("LIST")

                    binding.rvSavedList.setAdapter(savedDocVidListAdapter)

                     savedDocVidListAdapter = SavedDocVidListAdapter(

                        this,

                        listDoc as ArrayList<QuestionItem?>?,

                        binding.rvSavedList

                    )

                    // The adapter is attached after construction; it also receives the
                    // RecyclerView.
                    binding.rvSavedList.setAdapter(savedDocVidListAdapter)

                }

                // This is the only successful exit. Reaching the code below means one of the two
                // lookups failed.
                return

            }

        }

        // The message gives the resource name of whichever id was being looked up when it failed.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(viewId))

    }



    override fun onClick(view: View?) {

        // Only the back button is handled; clicks from other ids are ignored.
        if (view!!.id == R.id.ivBackButton) {

            onBackPressedDispatcher.onBackPressed()

        }

    }

}
