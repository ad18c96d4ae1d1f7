package com.soltabex.http;

import android.util.Log;

import java.io.IOException;
import java.net.SocketTimeoutException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Observer for every endpoint: unwraps the BaseResponse envelope and tells success from failure
 * by the state code, so screens only see the payload or a message they can show.
 */
public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {
    private static final String TAG = "BaseObserver";

    /**
     * The state code the server sends with a successful answer; any other code is a failure and
     * its msg is handed on as is.
     */
    public static final int SUCCESS_CODE = 200;

    public BaseObserver() {
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        // Exceptions from onSuccess or onFailure are logged and dropped here rather than thrown
        // back into the stream.
        try {
            // A null response throws here and is caught below, so neither onSuccess nor onFailure
            // runs for it.
            if (response.getStateCode() == SUCCESS_CODE) {
                onSuccess(response.getPayload());
            } else {
                // The server's own text, e.g. "验证码错误", which screens test and show.
                onFailure(response.getMsg(), false);
            }
        } catch (Exception e) {
            Log.e(TAG, "callback failed", e);
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "request failed", e);
        String msg;
        boolean isNetWorkError;
        // SocketTimeoutException is itself an IOException, so it must be tested first or timeouts
        // would get the connection-failed text.
        if (e instanceof SocketTimeoutException) {
            msg = "网络连接超时，请稍后重试";
            isNetWorkError = true;
        } else if (e instanceof IOException) {
            msg = "网络连接失败，请检查网络";
            isNetWorkError = true;
        } else if (e instanceof HttpException) {
            msg = "服务器异常(" + ((HttpException) e).code() + ")，请稍后重试";
            isNetWorkError = true;
        } else {
            msg = "数据异常，请稍后重试";
            isNetWorkError = false;
        }
        try {
            onFailure(msg, isNetWorkError);
        } catch (Exception ex) {
            Log.e(TAG, "callback failed", ex);
        }
    }

    @Override
    public void onComplete() {
    }

    /**
     * Called on the main thread with the payload of a successful answer; it may be null.
     */
    protected abstract void onSuccess(T t) throws Exception;

    /**
     * Called with the server's message (isNetWorkError false) or with a readable text when the
     * request did not get a usable answer (isNetWorkError true).
     */
    protected abstract void onFailure(String msg, boolean isNetWorkError) throws Exception;
}
