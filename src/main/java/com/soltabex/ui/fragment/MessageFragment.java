/*
 * Hosts the message screen's two pages in a ViewPager and keeps the two tab labels coloured to
 * match the current page. Tab clicks set the pager's page, and the pager's page change recolours
 * the tabs, so both paths end in selectTab. Read-all is confirmed in a dialog and sent through a
 * separate AppNotificationPresenter, created in initView and detached in onDestroyView. Its
 * success is announced over EventBus rather than handled by a page directly.
 */
package com.soltabex.ui.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.soltabex.R;
import com.soltabex.base.BaseMvpFragment;
import com.soltabex.bean.mine.AppNoticeQueryRes;
import com.soltabex.bean.mine.ReadAllRes;
import com.soltabex.bean.mine.ReadIdRes;
import com.soltabex.common.TitleBar;
import com.soltabex.eventbus.AnyEventType;
import com.soltabex.mvp.presenter.AppNotificationPresenter;
import com.soltabex.mvp.presenter.FrMessagePresenter;
import com.soltabex.mvp.view.IAppNotificationView;
import com.soltabex.mvp.view.IFragmentMessageView;
import com.soltabex.ui.adapter.MFragmentPagerAdapter;
import com.soltabex.ui.fragment.message.AppNotificationFragment;
import com.soltabex.ui.fragment.message.PayAssistantFragment;
import com.soltabex.widget.MyDialogBuilder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 消息: two pages, the pay assistant (page 0) and the system notices (page 1), switched by the
 * tabs or by swiping. The title's "全部已读" marks every notice read and then has the notice page
 * reload ("reqNotification").
 */
public class MessageFragment extends BaseMvpFragment<IFragmentMessageView, FrMessagePresenter> implements IFragmentMessageView {

    private TitleBar titleBar;
    private TextView tv_tab_pay, tv_tab_notice;
    private ViewPager vp_message;
    /**
     * Built on first use and reused; content and buttons are set again each time.
     */
    private MyDialogBuilder mMyDialogBuilder_read;
    /**
     * FrMessagePresenter has no requests; read-all goes through the notice presenter, attached to
     * its own small view below.
     */
    private AppNotificationPresenter notificationPresenter;

    @Override
    protected FrMessagePresenter createPresenter() {
        return new FrMessagePresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_message;
    }

    @Override
    public void initView() {
        titleBar = rootView.findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        titleBar.setTitle("消息");
        titleBar.setTitleSize(18);
        titleBar.setTitleColor(Color.parseColor("#030303"));
        titleBar.setActionTextColor(Color.parseColor("#222222"));
        // The action only opens the confirmation; nothing is sent until the user confirms.
        titleBar.addAction(new TitleBar.TextAction("全部已读", 15) {
            @Override
            public void performAction(View view) {
                showReadAllDialog();
            }
        });
        tv_tab_pay = rootView.findViewById(R.id.tv_tab_pay);
        tv_tab_notice = rootView.findViewById(R.id.tv_tab_notice);
        vp_message = rootView.findViewById(R.id.vp_message);
        tv_tab_pay.setOnClickListener(this);
        tv_tab_notice.setOnClickListener(this);

        ArrayList<Fragment> fragments = new ArrayList<>();
        // The order fixes the page indexes that selectTab and the tab clicks use: 0 for the pay
        // assistant, 1 for notices.
        fragments.add(new PayAssistantFragment());
        fragments.add(new AppNotificationFragment());
        // Child fragment manager, as the pages live inside this fragment.
        vp_message.setAdapter(new MFragmentPagerAdapter(getChildFragmentManager(), fragments));
        // Fires for swipes and for setCurrentItem from the tab clicks alike.
        vp_message.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // onPageSelected does not fire for the first page, so the tabs are coloured here.
        selectTab(0);

        notificationPresenter = new AppNotificationPresenter();
        // Attached here and detached in onDestroyView, matching the view's lifetime.
        notificationPresenter.attachMvpView(readAllView);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_pay:
                // The tabs are recoloured through onPageSelected, not here.
                vp_message.setCurrentItem(0);
                break;
            case R.id.tv_tab_notice:
                vp_message.setCurrentItem(1);
                break;
        }
    }

    private void selectTab(int position) {
        // The current page's tab gets home_red and the other gets txt_unselect.
        tv_tab_pay.setTextColor(getResources().getColor(position == 0 ? R.color.home_red : R.color.txt_unselect));
        tv_tab_notice.setTextColor(getResources().getColor(position == 1 ? R.color.home_red : R.color.txt_unselect));
    }

    /**
     * 全部已读确认
     */
    private void showReadAllDialog() {
        if (mMyDialogBuilder_read == null) {
            mMyDialogBuilder_read = new MyDialogBuilder(getContext());
        }
        mMyDialogBuilder_read.setCancelable(true);
        mMyDialogBuilder_read.withDividerLineShow(true);
        mMyDialogBuilder_read.withContent("将所有消息标记成已读");
        mMyDialogBuilder_read.showAtCenter(true);
        mMyDialogBuilder_read.withOppotion("取消", (v) -> {
            mMyDialogBuilder_read.dismiss();
        });
        mMyDialogBuilder_read.withNegativetion("确定", (v) -> {
            mMyDialogBuilder_read.dismiss();
            // Shown directly, since getLoadDialog here only returns the dialog without showing it.
            dialog.show();
            // The reply arrives in readAllView's setReadAllSuccess or setReadAllFail.
            notificationPresenter.setReadAll();
        });
        mMyDialogBuilder_read.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (notificationPresenter != null) {
            // Dropped with the view; a recreated view gets a new presenter from initView.
            notificationPresenter.detachMvpView();
            notificationPresenter = null;
        }
    }

    @Override
    public Dialog getLoadDialog() {
        // Returns the base class's dialog without showing it.
        return dialog;
    }

    @Override
    public void cancelLoadDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Gets the read-all result; the list callbacks belong to the notice page and are not used here.
     */
    private final IAppNotificationView readAllView = new IAppNotificationView() {
        @Override
        public Dialog getLoadDialog() {
            // The same dialog the fragment shows before setReadAll.
            return dialog;
        }

        @Override
        public void cancelLoadDialog() {
            // Delegates, so both views dismiss the one dialog the same way.
            MessageFragment.this.cancelLoadDialog();
        }

        @Override
        public void getNoticeListSuccess(AppNoticeQueryRes.PayloadBean result) {
        }

        @Override
        public void getNoticeListFail(String message) {
        }

        @Override
        public void setIdReadedSuccess(ReadIdRes result) {
        }

        @Override
        public void setIdReadedFail(String message) {
        }

        @Override
        public void setReadAllSuccess(ReadAllRes result) {
            ToastUtils.showShort("设置成功");
            // The notice page reloads its list, which also refreshes the unread badge.
            EventBus.getDefault().post(new AnyEventType("reqNotification"));
        }

        @Override
        public void setReadAllFail(String message) {
            // A failure only toasts; no event is posted, so the notice page keeps its list.
            ToastUtils.showShort(message);
        }
    };
}
