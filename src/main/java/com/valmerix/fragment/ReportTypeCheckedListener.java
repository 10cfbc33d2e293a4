/*
 * Moves a report sheet from choosing a content type to naming a topic. Checking any option hides
 * the header and options, then shows the topic prompt and field with wording for documents, videos
 * or tests.
 */
package com.valmerix.fragment;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valmerix.R;

public final class ReportTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final TextView tvHeader;
    public final RadioGroup rgOptions;
    public final TextView tvTopicQuestion;
    public final EditText etTopic;
    public final LinearLayout llTopic;

    public ReportTypeCheckedListener(TextView textView, RadioGroup radioGroup, TextView textView2, EditText editText, LinearLayout linearLayout) {
        this.tvHeader = textView;
        this.rgOptions = radioGroup;
        this.tvTopicQuestion = textView2;
        this.etTopic = editText;
        this.llTopic = linearLayout;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Nothing here shows the header or options again, so the choice is one-way for this sheet.
        this.tvHeader.setVisibility(8);
        this.rgOptions.setVisibility(8);
        // Reads the group's checked id rather than checkedId. If none matches, the earlier prompt text
        // stays while the topic views still show.
        if (radioGroup.getCheckedRadioButtonId() == R.id.rbDocument) {
            this.tvTopicQuestion.setText("You need Documents for which topic?");
            this.etTopic.setHint("Name a topic where you need more documents");
        }
        // Separate ifs give the same result as else-if, since the group has a single checked id.
        if (radioGroup.getCheckedRadioButtonId() == R.id.rbVideo) {
            this.tvTopicQuestion.setText("You need Videos for which topic?");
            this.etTopic.setHint("Name a topic where you need more videos");
        }
        if (radioGroup.getCheckedRadioButtonId() == R.id.rbTest) {
            this.tvTopicQuestion.setText("You need Tests for which topic?");
            this.etTopic.setHint("Name a topic where you need more tests");
        }
        this.llTopic.setVisibility(0);
        this.tvTopicQuestion.setVisibility(0);
        this.etTopic.setVisibility(0);
    }
}
