/*
 * Carries XUpdate's requests over a single OkHttpClient with 15 s connect and read timeouts.
 * asyncGet and asyncPost each build a Request and pass it to enqueue, which runs it
 * asynchronously. The result of each call goes to the Callback's onSuccess or onError.
 */
package com.soltabex.xupdate;

import com.alibaba.fastjson.JSON;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * XUpdate 的网络请求: GET sends the params as a query string, POST sends them as a JSON body. The
 * answer body goes to onSuccess; a failed call or a non-2xx status goes to onError.
 */
public class UpdateHttpService implements IUpdateHttpService {

    private static final MediaType JSON_TYPE = MediaType.get("application/json; charset=utf-8");

    /**
     * Built once per service and reused for every request, so all calls share its connection pool
     * and dispatcher.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    @Override
    public void asyncGet(String url, Map<String, Object> params, Callback callBack) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            // Each value goes through String.valueOf, so {version: 3} appends version=3, and a
            // null value appends the text "null".
            urlBuilder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        enqueue(new Request.Builder().url(urlBuilder.build()).get().build(), callBack);
    }

    @Override
    public void asyncPost(String url, Map<String, Object> params, Callback callBack) {
        // The whole params map is written by fastjson as one JSON object, for example
        // {"version":3}.
        RequestBody body = RequestBody.create(JSON_TYPE, JSON.toJSONString(params));
        enqueue(new Request.Builder().url(url).post(body).build(), callBack);
    }

    private void enqueue(Request request, final Callback callBack) {
        // OkHttp runs these callbacks on its own background threads, so onSuccess and onError
        // arrive off the main thread.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, the early return for a bad
                // status included.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        // A 404 reaches onError as an IOException reading "HTTP 404", and its body
                        // is not read.
                        callBack.onError(new IOException("HTTP " + response.code()));
                        return;
                    }
                    // string() reads the whole answer into memory; a failure while reading goes to
                    // onError below.
                    callBack.onSuccess(body.string());
                } catch (IOException e) {
                    callBack.onError(e);
                }
            }
        });
    }
}
