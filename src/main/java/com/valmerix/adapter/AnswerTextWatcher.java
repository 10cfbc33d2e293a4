/*
 * Copies an answer field's text into its question after each edit, trimmed of surrounding spaces.
 */
package com.valmerix.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.valmerix.datamodels.Question;

/** A typed answer (question types 3 to 5) becomes the question's answer as it is typed. */
public final class AnswerTextWatcher implements TextWatcher {
    public final Question question;
    public final EditText answerField;

    public AnswerTextWatcher(Question question, EditText answerField) {
        this.question = question;
        this.answerField = answerField;
    }

    /**
     * Only the finished text matters, so the before and during callbacks do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Edits while the field is disabled leave the stored answer unchanged; an enabled field
        // holding "  a b " stores "a b".
        if (answerField.isEnabled()) {
            question.setUserAnswer(s.toString().trim());
        }
    }
}
