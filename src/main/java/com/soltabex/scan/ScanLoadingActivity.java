/*
 * Shows a payment-result screen with a transparent title bar whose back arrow finishes it.
 * timeLoop can poll every 500 ms through an RxJava interval, calling getUnreadCount on the main
 * thread for each tick. onDestroy disposes the subscription.
 */
package com.soltabex.scan;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.soltabex.R;
import com.soltabex.common.TitleBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

// 轮询二维码扫描结果
public class ScanLoadingActivity extends AppCompatActivity {
    private Disposable mDisposable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_loading);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        titleBar.setTitle("付款结果");
        titleBar.setTitleSize(18);
        titleBar.setTitleColor(Color.parseColor("#030303"));
        titleBar.setLeftImageResource(R.mipmap.icon_left_arrow);
        titleBar.setLeftClickListener(v -> {
            finish();
        });
    }

    private void timeLoop() {
        // The interval emits 0, 1, 2 and so on, and map shifts these to 1, 2, 3. For example, the
        // first tick arrives after 500 ms carrying 1. The subscriber ignores the value.
        mDisposable = Observable.interval(500, TimeUnit.MILLISECONDS)
            .map(new Function<Long, Long>() {
                @Override public Long apply(Long aLong) throws Exception {
                    return aLong + 1;
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(aLong -> {
                // 处理操作
                getUnreadCount();
            });
    }

    private void getUnreadCount() {
        Log.d("轮询扫码结果-----：", "111");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where polling never started. Disposing stops further
        // ticks from reaching the destroyed activity.
        if (mDisposable != null){
            mDisposable.dispose();
        }
    }
}
