/*
 * Shows the list of common problems. initView asks the presenter for the list and shows the
 * loading dialog, and getProblemSuccess places the returned items in a vertical RecyclerView
 * through CommonProblemAdapter. A failure is logged and toasted, and a tap on an item's child view
 * only logs its position.
 */
package com.soltabex.ui.activity.mine;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soltabex.R;
import com.soltabex.base.BaseMvpActivity;
import com.soltabex.bean.mine.CommonProblemRes;
import com.soltabex.common.TitleBar;
import com.soltabex.mvp.presenter.CommonProblemPresenter;
import com.soltabex.mvp.view.ICommonProblemView;
import com.soltabex.ui.adapter.CommonProblemAdapter;

import java.util.List;

public class CommonProblemActivity extends BaseMvpActivity<ICommonProblemView, CommonProblemPresenter> implements ICommonProblemView {
    private RecyclerView rc_common_problem;
    private CommonProblemAdapter commonProblemAdapter;
    private TitleBar titleBar;
    @Override
    protected CommonProblemPresenter createPresenter() {
        return new CommonProblemPresenter();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        rc_common_problem = findViewById(R.id.rc_common_problem);
        titleBar = findViewById(R.id.title_bar);

        titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        titleBar.setTitle("常见问题");           //设置标题的名字
        // 设置字体大小sp
        titleBar.setTitleSize(18);
        titleBar.setTitleColor(Color.parseColor("#030303"));
        // 增加左边的图片按钮
        titleBar.setLeftImageResource(R.mipmap.icon_left_arrow);

        // 设置左边图片按钮的点击事件
        titleBar.setLeftClickListener(
                view -> {
                    finish();
                }
        );

        // The request starts as soon as the view is set up, and the dialog shows while it runs;
        // cancelLoadDialog dismisses it.
        mPresenter.getCommonProbleList();               //获取常见问题
        dialog.show();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_common_problem;
    }

    @Override
    public void getProblemSuccess(List<CommonProblemRes.PayloadBean> res) {
        // Logs the whole list serialized to JSON with fastjson.
        Log.d("TAG", JSONObject.toJSONString(res));
        // Each success builds a new layout manager and adapter, replacing whatever the list showed
        // before.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rc_common_problem.setLayoutManager(layoutManager);
        commonProblemAdapter = new CommonProblemAdapter(res);
        rc_common_problem.setAdapter(commonProblemAdapter);
        // Child-view clicks are only logged with their zero-based adapter position.
        commonProblemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Log.d("TAG", "点击了第几个：" + position);

            }
        });
    }

    @Override
    public void getProblemFail(String msg) {
        // A failure is logged and its message shown to the user.
        Log.d("ERROR", msg);
        ToastUtils.showShort(msg);
    }

    @Override
    public Dialog getLoadDialog() {
        return dialog;
    }

    @Override
    public void cancelLoadDialog() {
        // Dismisses only a dialog that exists and is showing.
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
