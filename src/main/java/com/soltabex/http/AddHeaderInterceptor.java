/*
 * OkHttp interceptor that rebuilds each request with app version, device id, platform, a
 * per-request id and, when a token is stored, an auth token header, then passes it on.
 */
package com.soltabex.http;

import android.text.TextUtils;

import com.soltabex.BuildConfig;
import com.soltabex.start.SystemApplication;
import com.soltabex.utils.DateTimeHelper;
import com.soltabex.utils.DeviceUtils;
import com.soltabex.utils.SpUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AddHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        String token = SpUtils.GetConfigString("TOKEN");
        Request.Builder builder = chain.request().newBuilder();

        builder.addHeader("App-Version", BuildConfig.VERSION_NAME);
        builder.addHeader("Device-Id", DeviceUtils.getMac(SystemApplication.getContext()));
        builder.addHeader("Platform-Name", "1");
        builder.addHeader("Mobile-Request-Id", DateTimeHelper.getTime());
        // An empty or missing token skips the header rather than sending an empty value.
        if (!TextUtils.isEmpty(token)) {
            builder.addHeader("Mobile-Authorization-Token", token);
        }
        return chain.proceed(builder.build());
    }

}
