/*
 * Shares one watcher among all added fields, so an edit in any of them rechecks every field and
 * updates the button and listener together. The button keeps its own state until the first edit.
 */
package com.soltabex.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Enables the button only while every added EditText has text, and reports that state to the
 * listener after each edit.
 */
public class CheckEditForButton implements TextWatcher {

    private final Button mButton;
    private final List<EditText> mEditTexts = new ArrayList<>();
    private EditTextChangeListener mListener;

    public CheckEditForButton(Button button) {
        this.mButton = button;
    }

    public void addEditText(EditText... editTexts) {
        for (EditText editText : editTexts) {
            mEditTexts.add(editText);
            editText.addTextChangedListener(this);
        }
    }

    public void setListener(EditTextChangeListener listener) {
        this.mListener = listener;
    }

    private boolean allHasContent() {
        for (EditText editText : mEditTexts) {
            // With no fields added the check gives true. Spaces count as content, since only a
            // length of zero fails.
            if (editText.getText().toString().length() == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Computed once and used for both the button and the listener, so the two always agree.
        boolean hasContent = allHasContent();
        mButton.setEnabled(hasContent);
        if (mListener != null) {
            mListener.allHasContent(hasContent);
        }
    }
}
