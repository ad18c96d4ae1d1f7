/*
 * Hooks that the activity base calls in order: layout id, then view setup, then data loading.
 */
package com.soltabex.base;

import android.os.Bundle;

public interface IActivity {
    int getLayout();

    void initView();

    void initData(Bundle savedInstanceState);
}
