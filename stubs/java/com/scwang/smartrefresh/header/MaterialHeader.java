package com.scwang.smartrefresh.header;

import android.content.Context;

import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * Stand-in for SmartRefreshLayout 1.x's MaterialHeader (the served 3.0.0-alpha has none): the
 * served ClassicsHeader, whose arrow, spinner and text take the first colour of the scheme.
 */
public class MaterialHeader extends ClassicsHeader {

    public MaterialHeader(Context context) {
        super(context);
    }

    public MaterialHeader setColorSchemeResources(int... colorIds) {
        if (colorIds.length > 0) {
            setAccentColorId(colorIds[0]);
        }
        return this;
    }
}
