/*
 * Toggles a clear icon from the text of one EditText. The caller still has to add it as that
 * field's watcher, and the icon keeps its starting visibility until the first edit.
 */
package com.soltabex.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Shows the clear icon while the EditText has text and hides it when empty.
 */
public class EdittextChangedListener implements TextWatcher {

    private final EditText mEditText;
    private final ImageView mClearImage;

    public EdittextChangedListener(EditText editText, ImageView clearImage) {
        this.mEditText = editText;
        this.mClearImage = clearImage;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field itself rather than s; only an empty field hides the icon, and GONE also
        // frees its space.
        if (mEditText.getText().toString().length() == 0) {
            mClearImage.setVisibility(View.GONE);
        } else {
            mClearImage.setVisibility(View.VISIBLE);
        }
    }
}
