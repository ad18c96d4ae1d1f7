package com.xuexiang.xupdate.proxy;

import java.util.Map;

/**
 * Stand-in for XUpdate's http service interface (XUpdate is not served by any registry): the app
 * implements the requests XUpdate makes to the update server.
 */
public interface IUpdateHttpService {

    void asyncGet(String url, Map<String, Object> params, Callback callBack);

    void asyncPost(String url, Map<String, Object> params, Callback callBack);

    interface Callback {
        void onSuccess(String result);

        void onError(Throwable throwable);
    }
}
