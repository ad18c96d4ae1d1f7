/*
 * Provides an abstract activity base that attaches a presenter to the activity as its view, styles
 * the status bar, creates a loading dialog, registers the page, and hides the soft keyboard when a
 * touch lands outside a focused text field. onCreate runs in a fixed order: layout, presenter
 * creation and attachment, status bar, dialog, initView, registration with the page manager, then
 * initData. Because of that order, subclasses can use mPresenter and dialog inside initView and
 * initData. onDestroy detaches the presenter, and the touch methods share the editText field.
 */
package com.soltabex.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.gyf.immersionbar.ImmersionBar;
import com.soltabex.R;
import com.soltabex.utils.ActivityPageManager;
import com.soltabex.utils.KeyBoardUtil;
import com.soltabex.widget.DialogUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public abstract class BaseMvpActivity<V extends IBaseMvpView,P extends BaseMvpPresenter<V>>
        extends RxAppCompatActivity implements IBaseMvpView, IActivity,View.OnClickListener {

    private static String TAG = BaseMvpActivity.class.getSimpleName();
    protected Dialog dialog;
    protected P mPresenter;
    /**
     * Set by isShouldHideInput to the focused EditText it last checked, and read by
     * dispatchTouchEvent to clear that field's focus after closing the keyboard; null until such a
     * touch happens.
     */
    EditText editText = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 skips setContentView, leaving the subclass to set its own content.
        if (getLayout() != 0) {
            setContentView(getLayout());
        }
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        // The cast is unchecked, so the subclass must itself implement V.
        mPresenter.attachMvpView((V) this);
        initImmersionBar();
        dialog = DialogUtils.createLoadingDialog(this, "请稍后...");
        initView();
        ActivityPageManager.getInstance().addActivity(this);
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
        if (mPresenter != null) {
            mPresenter.detachMvpView();
        }
    }

    /**
     * 设置状态栏样式
     */
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.gray)
                .statusBarDarkFont(true)
                .init();
    }

    protected abstract P createPresenter();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            // Only ACTION_DOWN is tested, so a gesture closes the keyboard at most once, and the
            // event is still dispatched normally afterwards.
            if (isShouldHideInput(view, ev)) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    KeyBoardUtil.closeKeyboard(view);
                    if(editText != null) {
                        editText.clearFocus();
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // When no view in the window consumes the event, the activity's own onTouchEvent decides
        // the result.
        return onTouchEvent(ev);
    }


    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * rectangle; a null or non-EditText focus returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        boolean isHideInput = false;
        if (v != null && (v instanceof EditText)) {
            editText = (EditText) v;
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds are exclusive, so a touch exactly on an edge counts as outside. For a
            // field at window position (0, 100) sized 300x50, a touch at (10, 120) keeps the
            // keyboard and a touch at (10, 160) hides it.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                isHideInput = false;
            } else {
                isHideInput = true;
            }
        }
        return isHideInput;

    }
}
