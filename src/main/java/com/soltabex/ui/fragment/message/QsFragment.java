/*
 * Message fragment with the fragment3 layout and a FrMessagePresenter, whose hooks are all empty:
 * it loads no data, handles no taps and shows no loading dialog.
 */
package com.soltabex.ui.fragment.message;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.soltabex.R;
import com.soltabex.base.BaseMvpFragment;
import com.soltabex.mvp.presenter.FrMessagePresenter;
import com.soltabex.mvp.view.IFragmentMessageView;

public class QsFragment extends BaseMvpFragment<IFragmentMessageView, FrMessagePresenter>  implements IFragmentMessageView {
    @Override
    protected FrMessagePresenter createPresenter() {
        return new FrMessagePresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment3;
    }

    @Override
    public void cancelLoadDialog() {

    }

    @Override
    public Dialog getLoadDialog() {
        // No loading dialog exists, so cancelLoadDialog has nothing to close.
        return null;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void onClick(View v) {

    }

}
