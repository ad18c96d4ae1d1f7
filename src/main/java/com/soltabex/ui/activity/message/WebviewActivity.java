/*
 * Shows one notice in a WebView, either by loading a web address or by rendering HTML text, as
 * chosen by the CONTENT_TYPE extra. initView reads the three extras, sets up the title bar and
 * WebView settings, and starts the load. It also attaches a chrome client that feeds load progress
 * into a progress bar. The back key steps through the WebView's history before leaving. onDestroy
 * empties, detaches and destroys the WebView.
 */
package com.soltabex.ui.activity.message;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.NetworkUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.soltabex.R;
import com.soltabex.common.TitleBar;
import com.soltabex.utils.HtmlUtil;

import me.jingbin.progress.WebProgress;

public class WebviewActivity extends AppCompatActivity {
    /**
     * Assigned in initView and set to null in onDestroy. onKeyDown uses it without a null check,
     * relying on it existing between those two points.
     */
    private WebView mWebview;
    private WebSettings mWebSettings;
    private WebProgress progress;

    private TitleBar titleBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initView();
    }

    public void initView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.gray)
                .statusBarDarkFont(true)
                .init();
        Intent intent = getIntent();
        String contentType = intent.getStringExtra("CONTENT_TYPE");
        String noticeContent = intent.getStringExtra("NOTICE_CONTENT");
        String contentTitle = intent.getStringExtra("CONTENT_TITLE");
        titleBar = findViewById(R.id.title_bar);
        // A missing title extra shows an empty title rather than null.
        titleBar.setTitle(contentTitle == null ? "" : contentTitle);
        titleBar.setTitleSize(16);
        titleBar.setTitleColor(Color.parseColor("#222222"));
        titleBar.setLeftImageResource(R.mipmap.icon_left_arrow);
        titleBar.setLeftClickListener((v) -> {
            finish();
        });

        progress = findViewById(R.id.progress);
        mWebview = findViewById(R.id.webView1);
        mWebSettings = mWebview.getSettings();
        //滚动条覆盖在内容之上
        mWebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebSettings.setLoadWithOverviewMode(true); //打开页面时，自适应屏幕
        mWebSettings.setUseWideViewPort(false); //是否使用viewport，当 html 的 Meta 元素中没有 viewport 属性的设置，此方法设置是否将 viewport 设为 1024 像素宽
        mWebSettings.setSupportZoom(true); //是否支持页面放缩功能
        mWebSettings.setBuiltInZoomControls(true); //是否显示缩放的控制条
        mWebSettings.setDisplayZoomControls(false); //是否显示缩放的按钮控件
        mWebSettings.setDefaultTextEncodingName("utf-8");

        //设置 WebView 可以执行 JavaScript 脚本
        mWebSettings.setJavaScriptEnabled(true);
        //设置应用程序的缓存是否可用
        mWebSettings.setAppCacheEnabled(true);
        //优先使用缓存
        mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //5.0以上开启混合模式加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page load some kinds of insecure content.
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        // Only the exact string "URL" loads noticeContent as an address. Any other value, null
        // included, wraps noticeContent with HtmlUtil.getHtmlData and renders it as UTF-8 HTML
        // with no base URL.
        if ("URL".equals(contentType)) {
            mWebview.loadUrl(noticeContent);
        } else {
            mWebview.loadDataWithBaseURL(null, HtmlUtil.getHtmlData(noticeContent), "text/html", "UTF-8", null);
        }
        //自定义进度条颜色(必须)
        progress.setColor("#ff0000", "#ff0000");
        //显示
        progress.show();

        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;

            }
        });
        // 设置setWebChromeClient对象
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                Log.d("TAG", "标题" + title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Passes each progress value, from 0 to 100, on to the bar.
                progress.setWebProgress(newProgress);
            }
        });

        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The bar is hidden here only when no connection is reported. While online, its
                // state comes only from the progress callback.
                if (!NetworkUtils.isConnected()) {
                    progress.hide();
                }
                super.onPageFinished(view, url);
            }
        });
        mWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first returns to earlier pages opened inside the WebView. Only when there is none
        // does the key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebview.canGoBack()) {
            mWebview.goBack(); //goBack()表示返回WebView的上一项
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {

        if (mWebview != null) {
            // Blanking the page and clearing history stops the current content. The WebView is
            // then detached from its parent before destroy(), since it should not be destroyed
            // while still attached.
            mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebview.clearHistory();

            ((ViewGroup) mWebview.getParent()).removeView(mWebview);
            mWebview.destroy();
            // Setting the field to null makes the check above skip a second teardown.
            mWebview = null;
        }
        super.onDestroy();
    }
}
