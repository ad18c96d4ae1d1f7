/*
 * Lists the user's agreements in a RecyclerView. The presenter loads them through
 * getAgreementList, called from initView and again from every onResume, so the list is fetched
 * again whenever the screen returns to the front. Each successful load builds a new adapter over
 * the payload. A tap sends that item's name, content, id and status to AgreementContentActivity as
 * extras. An empty list or a failure hides the footer and shows the no-agreement view.
 */
package com.soltabex.ui.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soltabex.R;
import com.soltabex.base.BaseMvpActivity;
import com.soltabex.bean.mine.MyAgreementRes;
import com.soltabex.common.TitleBar;
import com.soltabex.mvp.presenter.MyAgreementPresenter;
import com.soltabex.mvp.view.IMyAgreementView;
import com.soltabex.ui.adapter.MyAgreementAdapter;

import java.util.List;

/**
 * 我的协议
 * Lists the user's agreements; tapping one opens its content screen.
 */
public class MyAgreementActivity extends BaseMvpActivity<IMyAgreementView, MyAgreementPresenter> implements IMyAgreementView {
    private RecyclerView rc_my_agreement;
    private MyAgreementAdapter myAgreementAdapter;
    private LinearLayout ll_nomore, ll_noAgreement;


    @Override
    protected MyAgreementPresenter createPresenter() {
        return new MyAgreementPresenter();
    }

    @Override
    public void initView() {
        TitleBar titleBar;
        rc_my_agreement = findViewById(R.id.rc_my_agreement);
        titleBar = findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        titleBar.setTitle("我的协议");
        titleBar.setTitleSize(18);
        titleBar.setTitleColor(Color.parseColor("#030303"));
        titleBar.setLeftImageResource(R.mipmap.icon_left_arrow);
        titleBar.setLeftClickListener(view -> {
            finish();
        });

        ll_nomore = findViewById(R.id.ll_nomore);
        ll_noAgreement = findViewById(R.id.ll_noAgreement);
        mPresenter.getAgreementList();
        // The base class's loading dialog is shown while the first request runs; cancelLoadDialog
        // hides it.
        dialog.show();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching again on each resume shows any change made on the agreement screen after the
        // user comes back.
        mPresenter.getAgreementList();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_agreement;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void getAgreementSuccess(List<MyAgreementRes.PayloadBean> payload) {
        // The payload is taken as non-null here; size() is read straight away.
        Log.d("TAG", JSON.toJSONString(payload));
        // An empty list shows the "no agreement" view instead of the list footer and clears the
        // old list.
        if (payload.size() == 0) {
            ll_nomore.setVisibility(View.GONE);
            ll_noAgreement.setVisibility(View.VISIBLE);
            // Removing the adapter clears rows left from an earlier load.
            rc_my_agreement.setAdapter(null);
        } else {
            ll_nomore.setVisibility(View.VISIBLE);
            ll_noAgreement.setVisibility(View.GONE);
            // A new layout manager and adapter are made on every success, replacing those from the
            // previous load.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            rc_my_agreement.setLayoutManager(linearLayoutManager);
            myAgreementAdapter = new MyAgreementAdapter(payload);
            rc_my_agreement.setAdapter(myAgreementAdapter);
            myAgreementAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Log.d("TAG", "点击了第" + position + "个");
                    // position indexes payload, the same list the adapter was built from, so the
                    // tapped row and the extras match.
                    String agreementContent = payload.get(position).getAgreementContent();
                    String agreementName = payload.get(position).getAgreementName();
                    int agreementId = payload.get(position).getId();
                    String agreementStatus = payload.get(position).getAgreementStatus();
                    Intent intent = new Intent(MyAgreementActivity.this, AgreementContentActivity.class);
                    // AGREEMENT_ID is put as an int, and the other three extras as strings.
                    intent.putExtra("AGREEMENT_TITLE",agreementName);
                    intent.putExtra("AGREEMENT_CONTEXT",agreementContent);
                    intent.putExtra("AGREEMENT_ID",agreementId);
                    intent.putExtra("AGREEMENT_STATE",agreementStatus);
                    startActivity(intent);
                }
            });

        }

    }

    @Override
    public void getAgreementFail(String message) {
        // Failure leaves any list already shown in place, but hides the footer and shows the
        // no-agreement view.
        Log.e("TAG", message);
        ll_nomore.setVisibility(View.GONE);
        ll_noAgreement.setVisibility(View.VISIBLE);
    }

    @Override
    public Dialog getLoadDialog() {
        return dialog;
    }

    @Override
    public void cancelLoadDialog() {
        // Guarded, so it does nothing when the dialog is absent or already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {

    }
}
