/*
 * A service, both bound and started, that sends a heartbeat request over the Mars long link on a
 * fixed timer. onStartCommand calls startTask, which creates one TimerTask and schedules it to run
 * at once and then every period milliseconds. Later start commands add no second task while task
 * is non-null. Each tick calls sendHeartbeat, which cancels the previous request, reads the stored
 * token and, only when one is present, sends a protobuf HeartbeatRequest with the token and the
 * interval in seconds. onDestroy calls release, which cancels and nulls the task and timer so that
 * a later start rebuilds them.
 */
package com.soltabex.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.blankj.utilcode.util.StringUtils;
import com.bridera.mars.skl.wrapper.remote.MarsServiceProxy;
import com.bridera.mars.skl.wrapper.remote.NanoMarsTaskWrapper;
import com.google.protobuf.InvalidProtocolBufferException;
import com.soltabex.bean.login.res.AppConfigVo;
import com.soltabex.core.main.proto.Main;
import com.soltabex.utils.SpUtils;
import com.tencent.mars.xlog.Log;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 推送长连接
 */
public class HeartbeatService extends Service {

    private static String TAG = HeartbeatService.class.getSimpleName();

    /**
     * Created with the instance; startTask makes a new one only after release has set it to null.
     */
    private Timer timer = new Timer();
    /**
     * Non-null while a heartbeat is scheduled; startTask checks it so one timer never gets two
     * heartbeat schedules.
     */
    private TimerTask task;

    private HeartbeatServiceBinder heartbeatServiceBinder = new HeartbeatServiceBinder();

    /**
     * The last request sent, kept so the next tick can cancel it before sending another.
     */
    private NanoMarsTaskWrapper<Main.HeartbeatRequest> heartbeatRequestNanoMarsTaskWrapper = null;

    @Override
    public IBinder onBind(Intent intent) {
        return heartbeatServiceBinder;
    }

    public class HeartbeatServiceBinder extends Binder {
        public HeartbeatService getService() {
            return HeartbeatService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startTask();
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Synchronized on the service, the same lock sendHeartbeat holds while a request is built and
     * sent.
     */
    private synchronized void startTask() {
        if (timer == null) {
            timer = new Timer();
        }
        if (task == null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    // Every Exception is caught inside run because an exception escaping a
                    // TimerTask ends the Timer thread, and all later heartbeats would stop.
                    try {
                        Log.i(TAG, "------------------发送心跳----------------");
                        sendHeartbeat();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // The period is read once, when scheduling; a config change afterwards does not
            // reschedule the running timer.
            int period = getPeriod(25000);
            timer.schedule(task, 0, period);
        }
    }

    /**
     * The config value is in seconds and is turned into milliseconds, e.g. "30" gives 30000. A
     * missing config or empty value returns defaultVal, and a non-numeric value is caught and also
     * returns defaultVal.
     */
    private int getPeriod(int defaultVal) {
        int period = defaultVal;
        try {
            AppConfigVo appConfig = SpUtils.getAppConfig("HERTBEAT_INTERVAL");
            if (appConfig != null && !StringUtils.isEmpty(appConfig.getConfigItemValue())) {
                period = Integer.parseInt(appConfig.getConfigItemValue()) * 1000;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return period;
    }

    private synchronized void sendHeartbeat() {

        // The previous tick's request is cancelled before a new one is built.
        if (heartbeatRequestNanoMarsTaskWrapper != null) {
            MarsServiceProxy.cancel(heartbeatRequestNanoMarsTaskWrapper);
        }
        String accessToken = SpUtils.GetConfigString("TOKEN");
        // With no token the tick is skipped, but the timer keeps running, so sending resumes on
        // the first tick after a token is stored.
        if (StringUtils.isEmpty(accessToken)) {
            return;
        }
        // The server gets the interval in seconds; with no config this is 25000 / 1000 = 25, the
        // same default the local timer falls back to.
        int interval = getPeriod(25000) / 1000;
        heartbeatRequestNanoMarsTaskWrapper = new NanoMarsTaskWrapper<Main.HeartbeatRequest>(Main.HeartbeatRequest.newBuilder()
                .setAccessToken(accessToken).setInterval(interval)
                .setDeviceType(Main.DeviceType.ANDROID).build()) {

            @Override
            public void onPreEncode(Main.HeartbeatRequest heartbeatRequest) {

            }

            // The reply is parsed as a MainResponse and only logged; a bad payload is printed and
            // ignored.
            @Override
            public void onPostDecode(byte[] resp) {
                try {
                    Main.MainResponse heartbeatResponse = Main.MainResponse.parseFrom(resp);
                    Log.i(TAG, "=============onPostDecode===========>msg:" + heartbeatResponse.getMsg());
                    Log.i(TAG, "=============onPostDecode===========>stateCode:" + heartbeatResponse.getStateCode());
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskEnd(int errType, int errCode) {

            }
        };

        // Sent as command 3 on the long channel only, with the short channel turned off.
        MarsServiceProxy.send(heartbeatRequestNanoMarsTaskWrapper.setCmdID(3).setLongChannelSupport(true).setShortChannelSupport(false).setHttpRequest("203.0.113.10", "/mars/heartbeat"));

    }


    /**
     * The task is cancelled before the timer; purge drops cancelled tasks from the queue, and both
     * fields are nulled for startTask to rebuild.
     */
    private void release() {
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (timer != null) {
            timer.purge();
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }
}
