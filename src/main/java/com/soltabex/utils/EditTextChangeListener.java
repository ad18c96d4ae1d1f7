package com.soltabex.utils;

/**
 * Told by CheckEditForButton after every edit whether all its fields have text.
 */
public interface EditTextChangeListener {

    /**
     * Called after every edit; true only when every field has text.
     */
    void allHasContent(boolean allHasContent);
}
