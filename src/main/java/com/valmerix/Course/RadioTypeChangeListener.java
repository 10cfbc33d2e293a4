/*
 * Turns a picked content type into a follow-up question. When a radio button is checked, the
 * options hint and the radio group are hidden. The question text and input hint are then set for
 * Documents, Videos or Tests, and the input container, question and field are shown.
 */
package com.valmerix.Course;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valmerix.R;

public final class RadioTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
  public final TextView optionsHint;
  public final RadioGroup radioGroup;
  public final TextView questionText;
  public final EditText inputField;
  public final LinearLayout inputContainer;

  public RadioTypeChangeListener(
    TextView optionsHint,
    RadioGroup radioGroup,
    TextView questionText,
    EditText inputField,
    LinearLayout inputContainer
  ) {
    this.optionsHint = optionsHint;
    this.radioGroup = radioGroup;
    this.questionText = questionText;
    this.inputField = inputField;
    this.inputContainer = inputContainer;
  }

  @Override
  public final void onCheckedChanged(RadioGroup group, int checkedId) {
    optionsHint.setVisibility(View.GONE);
    radioGroup.setVisibility(View.GONE);
    // An id that matches none of the three buttons, such as -1 when the check is cleared, keeps
    // the previous question and hint, yet the input views are still made visible below.
    if (group.getCheckedRadioButtonId() == R.id.rbDocument) {
      questionText.setText("You need Documents for which topic?");
      inputField.setHint("Name a topic where you need more documents");
    }
    if (group.getCheckedRadioButtonId() == R.id.rbVideo) {
      questionText.setText("You need Videos for which topic?");
      inputField.setHint("Name a topic where you need more videos");
    }
    if (group.getCheckedRadioButtonId() == R.id.rbTest) {
      questionText.setText("You need Tests for which topic?");
      inputField.setHint("Name a topic where you need more tests");
    }
    inputContainer.setVisibility(View.VISIBLE);
    questionText.setVisibility(View.VISIBLE);
    inputField.setVisibility(View.VISIBLE);
  }
}
