/*
 * Each check reads the XUpdate instance when update() runs, copies its default params into a new
 * map, and sends GET or POST through the app's http service. Whatever thread answers, both the
 * result and the error are posted to the main looper, so the parser, the failure listener and the
 * dialog all run there. A forced entity makes the dialog uncancellable, with no "later" button.
 */
package com.xuexiang.xupdate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for XUpdate's update check (XUpdate is not served by any registry): asks the app's http
 * service for the update URL with the default params (GET or POST as set), gives the answer to the
 * parser on the main looper, and offers a newer version in an AlertDialog (version name and
 * content; "更新" opens the download URL in the system's viewer). No newer version and errors go to
 * XUpdate's failure listener.
 */
public class UpdateManager {

    public static class Builder {
        private final Context context;
        private String updateUrl;
        private IUpdateParser updateParser;
        private boolean backgroundUpdate;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder updateParser(IUpdateParser updateParser) {
            this.updateParser = updateParser;
            return this;
        }

        public Builder supportBackgroundUpdate(boolean backgroundUpdate) {
            this.backgroundUpdate = backgroundUpdate;
            return this;
        }

        public void update() {
            final XUpdate config = XUpdate.get();
            final Handler main = new Handler(Looper.getMainLooper());
            Map<String, Object> params = new LinkedHashMap<>(config.params);
            IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
                @Override
                public void onSuccess(final String result) {
                    main.post(() -> parse(result));
                }

                @Override
                public void onError(final Throwable throwable) {
                    main.post(() -> config.onUpdateError(new UpdateError(UpdateError.ERROR.CHECK_NET_REQUEST, "查询更新失败: " + throwable)));
                }
            };
            if (config.isGet) {
                config.httpService.asyncGet(updateUrl, params, callback);
            } else {
                config.httpService.asyncPost(updateUrl, params, callback);
            }
        }

        private void parse(String result) {
            UpdateEntity entity;
            try {
                entity = updateParser.parseJson(result);
            } catch (Exception e) {
                XUpdate.get().onUpdateError(new UpdateError(UpdateError.ERROR.CHECK_PARSE, "解析更新信息失败: " + e.getMessage()));
                return;
            }
            if (entity == null) {
                XUpdate.get().onUpdateError(new UpdateError(UpdateError.ERROR.CHECK_PARSE, "解析更新信息失败"));
            } else if (!entity.isHasUpdate()) {
                XUpdate.get().onUpdateError(new UpdateError(UpdateError.ERROR.CHECK_NO_NEW_VERSION, "已经是最新版本"));
            } else {
                showUpdate(entity);
            }
        }

        private void showUpdate(final UpdateEntity entity) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                    .setTitle("发现新版本 " + entity.getVersionName())
                    .setMessage(entity.getUpdateContent())
                    .setCancelable(!entity.isForce())
                    .setPositiveButton("更新", (d, which) -> context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(entity.getDownloadUrl())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
            if (!entity.isForce()) {
                dialog.setNegativeButton("以后再说", null);
            }
            dialog.show();
        }
    }
}
