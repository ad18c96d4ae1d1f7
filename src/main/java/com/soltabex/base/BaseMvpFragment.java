package com.soltabex.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soltabex.widget.DialogUtils;
import com.trello.rxlifecycle3.components.support.RxFragment;

/**
 * Base fragment that wires a presenter to this view, inflates the layout into rootView and
 * creates the loading dialog, in the same order as BaseMvpActivity.
 */
public abstract class BaseMvpFragment<V extends IBaseMvpView, P extends BaseMvpPresenter<V>>
        extends RxFragment implements IBaseMvpView, IFragment, View.OnClickListener {

    protected View rootView;
    protected Dialog dialog;
    protected P mPresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds rootView to the container;
        // adding it here too would give it two parents.
        rootView = inflater.inflate(getLayout(), container, false);
        // Keeps a presenter already set; otherwise createPresenter must return non-null.
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        // Attach happens before initView and initData so those may call the presenter.
        mPresenter.attachMvpView((V) this);
        // A new dialog is made on every onCreateView, replacing the one from an earlier view.
        dialog = DialogUtils.createLoadingDialog(getActivity(), "请稍后...");
        initView();
        initData(savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A later onCreateView attaches again, so the view is detached here, not in onDestroy.
        if (mPresenter != null && mPresenter.mView != null) {
            mPresenter.detachMvpView();
        }
    }

    /**
     * mPresenter survives view re-creation, so this runs at most once per fragment instance; it
     * must not return null.
     */
    protected abstract P createPresenter();
}
