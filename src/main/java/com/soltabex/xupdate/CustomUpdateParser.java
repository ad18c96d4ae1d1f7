package com.soltabex.xupdate;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.soltabex.start.SystemApplication;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.utils.UpdateUtils;

/**
 * 版本更新解析. The update server answers:
 * {"code":0,"msg":"","data":{"versionCode":133,"versionName":"v1.3.3","content":"更新内容",
 * "downloadUrl":"https://host/app.apk","size":1024,"force":false}}
 * size is in KB. There is an update when data.versionCode is greater than the installed
 * versionCode. A code other than 0, or no data, is an error carrying msg. The (Dialog) form
 * dismisses the given loading dialog once parsing is done, whatever the result.
 */
public class CustomUpdateParser implements IUpdateParser {

    private Dialog loadingDialog;

    public CustomUpdateParser() {
    }

    public CustomUpdateParser(Dialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    @Override
    public UpdateEntity parseJson(String json) throws Exception {
        try {
            JSONObject result = JSON.parseObject(json);
            JSONObject data = result == null ? null : result.getJSONObject("data");
            // getIntValue reads a missing code as 0, so an answer with data but no code counts as
            // success.
            if (data == null || result.getIntValue("code") != 0) {
                // A missing msg gives an exception with a null message.
                throw new Exception(result == null ? "empty answer" : result.getString("msg"));
            }
            // A missing versionCode reads as 0, just as a missing size or force reads as 0 or
            // false.
            int versionCode = data.getIntValue("versionCode");
            return new UpdateEntity()
                    .setHasUpdate(versionCode > UpdateUtils.getVersionCode(SystemApplication.getContext()))
                    .setVersionCode(versionCode)
                    .setVersionName(data.getString("versionName"))
                    .setUpdateContent(data.getString("content"))
                    .setDownloadUrl(data.getString("downloadUrl"))
                    .setSize(data.getLongValue("size"))
                    .setForce(data.getBooleanValue("force"));
        } finally {
            // The finally block also runs when the answer is not JSON or is an error, so the
            // loading dialog is closed whatever the parse does.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }
}
