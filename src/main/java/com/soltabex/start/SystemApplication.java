/*
 * Sets up the process-wide libraries when the application starts. The static block registers the
 * default SmartRefreshLayout header and footer builders before any layout is created. onCreate
 * first stores the context in mContext, which getContext and openXlog read. It then installs the
 * crash handler, toast style, update checker and HTTP client. The native libraries load before
 * openXlog and the Mars proxy are used. Push, the Mars proxy with the anonymous account, activity
 * events and the Cactus keep-alive notification follow. SklMarsServiceProfile supplies Mars with
 * the long-link host.
 */
package com.soltabex.start;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ToastUtils;
import com.bridera.mars.skl.wrapper.remote.MarsServiceProxy;
import com.bridera.mars.skl.wrapper.service.DebugMarsServiceProfile;
import com.bridera.mars.skl.wrapper.service.MarsServiceNative;
import com.gyf.cactus.Cactus;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.soltabex.R;
import com.soltabex.core.ActivityEvent;
import com.soltabex.utils.MyCrashHandler;
import com.soltabex.xupdate.UpdateHttpService;
import com.tencent.mars.app.AppLogic;
import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.utils.UpdateUtils;

import java.util.Random;

public class SystemApplication extends Application {

    /**
     * Also used by the nested SklMarsServiceProfile for its log line.
     */
    private static final String TAG = SystemApplication.class.getSimpleName();

    /**
     * 设置刷新 刷新头部
     */
    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new MaterialHeader(context).setColorSchemeResources(R.color.colorPrimary, R.color.inviteGreen, R.color.bottomtab_press));
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });

    }


    /**
     * Static so openXlog and getContext can reach it without an instance; it stays null until
     * onCreate assigns it.
     */
    public static Context mContext;
    /**
     * Built once per process from a random int, seeded by the current time in seconds, and the
     * name "anonymous"; onCreate hands it to the Mars proxy.
     */
    public static AppLogic.AccountInfo accountInfo = new AppLogic.AccountInfo(new Random(System.currentTimeMillis() / 1000).nextInt(), "anonymous");

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before openXlog, which gets the ActivityManager through getContext.
        mContext = this;

        // Replaces the default handler for uncaught exceptions on every thread of this process.
        Thread.setDefaultUncaughtExceptionHandler(new MyCrashHandler());

        // These four calls style the default maker, so every ToastUtils toast after this point is
        // centred, white on the rounded background, at size 13.
        ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0);

        ToastUtils.getDefaultMaker().setBgResource(R.drawable.toast_bg_circular);

        ToastUtils.getDefaultMaker().setTextColor(Color.WHITE);

        ToastUtils.getDefaultMaker().setTextSize(13);

        XUpdate.get().debug(true)
                .isWifiOnly(false)//设置不只在wifi下检查版本更新
                .isGet(true)//默认设置使用get请求检查版本
                .isAutoMode(false)//默认设置非自动模式，可根据具体使用配置
                .param("versionCode", UpdateUtils.getVersionCode(this))//设置默认公共请求参数
                .param("appKey", this.getPackageName())
                .setOnUpdateFailureListener(error -> {
                    // Every update failure except "no new version" is shown as a short toast, so a
                    // routine check that finds nothing stays silent.
                    if (error.getCode() != UpdateError.ERROR.CHECK_NO_NEW_VERSION) {//对不同错误进行处理
                        ToastUtils.showShort(error.toString());
                    }
                }).supportSilentInstall(true)//设置支持静默安装
                .setIUpdateHttpService(new UpdateHttpService())//实现网络请求功能
                .init(this);
        XHttp.init(this);


        //加载动态库
        System.out.println(" init mars start ---------------");
        // The shared C++ runtime loads before the two Mars libraries, and all three load before
        // openXlog and MarsServiceProxy call into native code.
        System.loadLibrary("c++_shared");
        System.loadLibrary("marsxlog");
        System.loadLibrary("marsstn");

        openXlog();
        // Mars calls this factory for its profile, and each call returns a new
        // SklMarsServiceProfile, whose longLinkHost sets where the long link connects.
        MarsServiceNative.setProfileFactory(() -> new SklMarsServiceProfile());

        JPushInterface.setDebugMode(false); // 关闭日志
        JPushInterface.init(mContext);

        //初始化mars sdk
        MarsServiceProxy.init(this, this.getMainLooper(), null);
        // Mars gets the anonymous account from the static field, not a logged-in user.
        MarsServiceProxy.inst.accountInfo = accountInfo;
        System.out.println(" init mars end  ---------------");
        ActivityEvent.bind(getApplicationContext());
        // Registers the keep-alive notification with its channel id and name, app title and
        // running text, and service id 999999.
        Cactus.getInstance()
                .setChannelId("sklalive")
                .setChannelName("skl")
                .setTitle(getResources().getString(R.string.app_name))
                .setContent(getResources().getString(R.string.run_back_ing))
                .setSmallIcon(R.mipmap.ic_launcher_foreground)
                .setServiceId(999999)
                .setMusicInterval(30)
                .hideNotificationAfterO(false)
                .isDebug(true)
                .register(this);
    }


    /**
     * Each process writes to its own log file. The main process uses "soltabex"; a process named
     * "pkg:push" uses "skl_push". If the current pid is not found in the running list, logging is
     * not opened.
     */
    public static void openXlog() {

        //按当前进程名区分日志文件
        int pid = android.os.Process.myPid();
        // The process name is found by matching this pid against the running app processes.
        ActivityManager manager = (ActivityManager)getContext().getSystemService(Application.ACTIVITY_SERVICE);
        String processName = null;
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
                break;
            }
        }

        if (processName == null) {
            return;
        }
        // Logs go to a folder under the root of external storage.
        String logPath = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/easypay_skl/log";

        String processNameShort;

        // A name with no colon is the main process; otherwise the part after the first colon is
        // prefixed, e.g. "app:remote" gives "skl_remote".
        if (processName.indexOf(":") == -1) {
            processNameShort = "soltabex";
        } else {
            processNameShort = "skl_" + processName.substring(processName.indexOf(":") + 1);
        }

        // Opens an asynchronous appender at info level that writes files named after
        // processNameShort into logPath.
        com.tencent.mars.xlog.Xlog.appenderOpen(Xlog.LEVEL_INFO, Xlog.AppednerModeAsync, "", logPath, processNameShort, 0, "");

        // Output is also echoed to the console, and Mars Log calls are routed through Xlog from
        // here on.
        Xlog.setConsoleLogOpen(true);
        com.tencent.mars.xlog.Log.setLogImp(new com.tencent.mars.xlog.Xlog());
    }


    /**
     * Returns whatever onCreate stored, so callers that run before onCreate get null.
     */
    public static synchronized Context getContext() {
        return mContext;
    }


    /**
     * 推送长连接配置
     */
    private static class SklMarsServiceProfile extends DebugMarsServiceProfile {

        /**
         * Called by Mars for the long-link host; each call logs the host before returning it.
         */
        @Override
        public String longLinkHost() {
            //推送长连接IP
            String hostIp = "203.0.113.10";
            System.out.println("longLinkHost push message, cmdid =" + hostIp);
            Log.i(TAG, "longLinkHost push message, cmdid = " + hostIp);
            return hostIp;
        }

    }

}
