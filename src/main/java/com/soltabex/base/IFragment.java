/*
 * Layout, view setup and data loading hooks, matching the activity contract, for fragments.
 */
package com.soltabex.base;

import android.os.Bundle;

public interface IFragment {
    int getLayout();

    void initView();

    void initData(Bundle savedInstanceState);
}
