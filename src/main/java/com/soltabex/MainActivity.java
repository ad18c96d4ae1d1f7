package com.soltabex;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.bridera.mars.skl.wrapper.remote.MarsServiceProxy;
import com.bridera.mars.skl.wrapper.remote.NanoMarsTaskWrapper;
import com.google.protobuf.InvalidProtocolBufferException;
import com.soltabex.badge.BadgeView;
import com.soltabex.base.BaseMvpActivity;
import com.soltabex.bean.login.res.AppConfigVo;
import com.soltabex.bean.mine.UnreadCountRes;
import com.soltabex.broadcastamt.VoicePlay;
import com.soltabex.core.ActivityEvent;
import com.soltabex.core.ActivityEventConnection;
import com.soltabex.core.MainService;
import com.soltabex.core.PushMessageDataCore;
import com.soltabex.core.PushMessageEntity;
import com.soltabex.core.main.proto.Main;
import com.soltabex.core.message.vo.MessageVo;
import com.soltabex.eventbus.AnyEventType;
import com.soltabex.greendao.dao.BillDao;
import com.soltabex.greendao.dao.BillOnListener;
import com.soltabex.greendao.entity.BillEntity;
import com.soltabex.mvp.presenter.MainPresenter;
import com.soltabex.mvp.view.IMainView;
import com.soltabex.service.HeartbeatService;
import com.soltabex.ui.adapter.MFragmentPagerAdapter;
import com.soltabex.ui.fragment.HomeNewFragment;
import com.soltabex.ui.fragment.MessageFragment;
import com.soltabex.ui.fragment.MineFragment;
import com.soltabex.utils.DateTimeHelper;
import com.soltabex.utils.SpUtils;
import com.tencent.mars.app.AppLogic;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

@ActivityEventConnection(connect = ActivityEvent.Connect.PushActivity)
public class MainActivity extends BaseMvpActivity<IMainView, MainPresenter> implements IMainView, Observer {

    private static final String TAG = "Mars.skl.MainActivity";
    private ViewPager mViewPager;
    private LinearLayout ll_home, ll_message, ll_mine;
    private AppCompatTextView tv_home, tv_message, tv_mine;
    private AppCompatImageView img_home, img_message, img_mine;

    private FragmentManager mManager;
    private Context context;
    private ArrayList<Fragment> fragmentArrayList;

    private BadgeView tv_red_point;
    public static final String MESSAGE_NUM = "MESSAGE_NUM";

    private NanoMarsTaskWrapper<Main.AuthRequest> authRequestNanoMarsTaskWrapper = null;
    private NanoMarsTaskWrapper<Main.ReceiptRequest> receiptRequestNanoMarsTaskWrapper = null;

    private HeartbeatService heartbeatService;

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public Dialog getLoadDialog() {
        return null;
    }

    @Override
    public void cancelLoadDialog() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        context = this;
        mViewPager = findViewById(R.id.viewPage);
        ll_home = findViewById(R.id.ll_home);
        ll_message = findViewById(R.id.ll_message);
        ll_mine = findViewById(R.id.ll_mine);

        tv_home = findViewById(R.id.tv_home);
        tv_message = findViewById(R.id.tv_message);
        tv_mine = findViewById(R.id.tv_mine);

        img_home = findViewById(R.id.img_home);
        img_message = findViewById(R.id.img_message);
        img_mine = findViewById(R.id.img_mine);

        tv_red_point = findViewById(R.id.tv_red_point);
        tv_red_point.setVisibility(View.GONE);

        ll_home.setOnClickListener(new MyOnClickListener(0));
        ll_message.setOnClickListener(new MyOnClickListener(1));
        ll_mine.setOnClickListener(new MyOnClickListener(2));
        initTab();

        InitFragment();
        InitViewPager();
        initBroadCastReceiver();

        Log.i(TAG, "---开始 init mars----");
        MainService mainService = new MainService();
        // One MainService instance handles all five push command ids.
        MarsServiceProxy.setOnPushMessageListener(10004, mainService);
        MarsServiceProxy.setOnPushMessageListener(10003, mainService);
        MarsServiceProxy.setOnPushMessageListener(10002, mainService);
        MarsServiceProxy.setOnPushMessageListener(10001, mainService);
        MarsServiceProxy.setOnPushMessageListener(10005, mainService);

        // The account id is random, seeded with the current time in seconds. Two launches within
        // the same second get the same id.
        MarsServiceProxy.inst.accountInfo = new AppLogic.AccountInfo(new Random(System.currentTimeMillis() / 1000).nextInt(), SpUtils.getUserInfo("userAccount"));

        // Register before starting the services and logging in, so that pushes arriving right
        // after login reach update().
        PushMessageDataCore.getInstance().addObserver(this);
        Log.i(TAG, "---结束 init mars----");

        // Binding gives direct access to heartbeatService. The separate startService keeps the
        // service running apart from the binding, and onDestroy undoes both.
        bindHeartbeatService();

        startService(new Intent(getApplicationContext(), HeartbeatService.class));

        marsLoginInit();

    }

    private void bindHeartbeatService() {
        //bind service
        serviceConnection = new ServiceConnection() {

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                HeartbeatService.HeartbeatServiceBinder heartbeatServiceBinder = (HeartbeatService.HeartbeatServiceBinder) binder;
                heartbeatService = heartbeatServiceBinder.getService();
            }
        };
        Intent heartbeatServiceIntent = new Intent(getApplicationContext(), HeartbeatService.class);
        bindService(heartbeatServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Synchronized, and any earlier auth task is cancelled, so at most one auth request is in
     * flight. With no stored token the cancel still happens but nothing new is sent.
     */
    private synchronized void marsLoginInit() {
        if (authRequestNanoMarsTaskWrapper != null) {
            MarsServiceProxy.cancel(authRequestNanoMarsTaskWrapper);
        }
        String accessToken = SpUtils.GetConfigString("TOKEN");
        if (StringUtils.isEmpty(accessToken)) {
            return;
        }
        authRequestNanoMarsTaskWrapper = new NanoMarsTaskWrapper<Main.AuthRequest>(Main.AuthRequest.newBuilder()
                .setUserAccount(SpUtils.getUserInfo("userAccount"))
                .setAccessToken(accessToken)
                .setExpireDate(SpUtils.getUserInfo("expireDate"))
                .setText(SpUtils.getUserInfo("userName"))
                .setDeviceType(Main.DeviceType.ANDROID)
                .build()) {

            @Override
            public void onPreEncode(Main.AuthRequest body) {
                //打包前
            }

            @Override
            public void onPostDecode(byte[] buf) {
                try {
                    Main.MainResponse response = Main.MainResponse.parseFrom(buf);
                    // 解包后
                    Log.i(TAG, "=============onPostDecode===========>msg:" + response.getMsg());
                    Log.i(TAG, "=============onPostDecode===========>stateCode:" + response.getStateCode());
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskEnd(int errType, int errCode) {

            }

        };

        // Long channel only, same as the receipt request.
        MarsServiceProxy.send(authRequestNanoMarsTaskWrapper.setCmdID(2)
                .setLongChannelSupport(true)
                .setShortChannelSupport(false)
                .setHttpRequest("203.0.113.10", "/mars/auth"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tells Mars whether the app is visible, so it can adjust its connection behaviour.
        MarsServiceProxy.inst.setForeground(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MarsServiceProxy.inst.setForeground(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown mirrors initView: remove the observer, unbind, stop the service and unregister
        // the receiver. The receiver was registered in initView, so it is always registered at
        // this point.
        PushMessageDataCore.getInstance().deleteObserver(this);
        unbindService(serviceConnection);
        stopService(new Intent(getApplicationContext(), HeartbeatService.class));
        unregisterReceiver(mBroadcastReceiver_num);
    }

    private ServiceConnection serviceConnection;

    @Override
    public void initData(Bundle savedInstanceState) {
        mManager = getSupportFragmentManager();
        mPresenter.unReadCount();
    }

    private void InitFragment() {
        fragmentArrayList = new ArrayList<Fragment>();
        fragmentArrayList.add(new HomeNewFragment());
        fragmentArrayList.add(new MessageFragment());
        fragmentArrayList.add(new MineFragment());
        // Assigned here because InitViewPager runs before initData sets mManager again.
        mManager = super.getSupportFragmentManager();
    }

    private void InitViewPager() {
        mViewPager.setAdapter(new MFragmentPagerAdapter(mManager, fragmentArrayList));
        // A limit of 2 keeps all three pages alive, so switching tabs never recreates a fragment.
        mViewPager.setOffscreenPageLimit(2);    //缓存个数
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new MyOnPageChangeListener());
    }

    //ViewPager页面改变监听器
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Page indices match the MyOnClickListener indices 0, 1 and 2 given in initView.
            switch (position) {
                case 0://显示第一页
                    initTab();
                    break;
                case 1://显示第二页
                    sel2Tab();
                    break;
                case 2://显示第三页
                    sel3Tab();
                    break;
            }
        }
    }

    //底部按钮点击监听器
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            mViewPager.setCurrentItem(index);
        }

    }

    //初始化按钮
    private void initTab() {

        img_home.setBackgroundResource(R.mipmap.ic_main_home1);
        img_message.setBackgroundResource(R.mipmap.ic_main_message2);
        img_mine.setBackgroundResource(R.mipmap.ic_main_me2);

        tv_home.setTextColor(getResources().getColor(R.color.home_red));
        tv_message.setTextColor(getResources().getColor(R.color.txt_unselect));
        tv_mine.setTextColor(getResources().getColor(R.color.txt_unselect));

    }

    //第二个按钮
    private void sel2Tab() {

        img_home.setBackgroundResource(R.mipmap.ic_main_home2);
        img_message.setBackgroundResource(R.mipmap.ic_main_message1);
        img_mine.setBackgroundResource(R.mipmap.ic_main_me2);

        tv_home.setTextColor(getResources().getColor(R.color.txt_unselect));
        tv_message.setTextColor(getResources().getColor(R.color.home_red));
        tv_mine.setTextColor(getResources().getColor(R.color.txt_unselect));

    }

    //第三个按钮
    private void sel3Tab() {

        img_home.setBackgroundResource(R.mipmap.ic_main_home2);
        img_message.setBackgroundResource(R.mipmap.ic_main_message2);
        img_mine.setBackgroundResource(R.mipmap.ic_main_me1);

        tv_home.setTextColor(getResources().getColor(R.color.txt_unselect));
        tv_message.setTextColor(getResources().getColor(R.color.txt_unselect));
        tv_mine.setTextColor(getResources().getColor(R.color.home_red));
    }

    @Override
    public void update(Observable o, Object arg) {
        List<PushMessageEntity> socketMessages = PushMessageDataCore.getInstance().getTopicDatas("MESSAGE_PUSH");
        for (Iterator<PushMessageEntity> iterator = socketMessages.iterator(); iterator.hasNext(); ) {

            String messageId = null;
            Main.ReceiptRequest.ReceiptType receiptType = null;

            PushMessageEntity subscribeMessageEntity = iterator.next();
            iterator.remove();
            String from = subscribeMessageEntity.getFrom();
            String contet = subscribeMessageEntity.getContent();
            if (StringUtils.isEmpty(contet)) {
                continue;
            }

            // "1" entries wrap the bill JSON inside a MessageVo. Its messageId is what gets
            // acknowledged, and its content replaces contet before the bill is parsed.
            if ("1".equals(from)) {//Mars
                receiptType = Main.ReceiptRequest.ReceiptType.MARS;
                MessageVo messageVo = JSONObject.parseObject(contet, MessageVo.class);
                if (messageVo == null) {
                    continue;
                }
                messageId = messageVo.getMessageId();
                contet = messageVo.getContent();
            }

            // "2" entries carry the bill JSON directly in contet. Their acknowledgement id is
            // taken from the bill's intcdno further down.
            if ("2".equals(from)) {
                receiptType = Main.ReceiptRequest.ReceiptType.JPUSH;
            }

            // Any other sender value leaves receiptType null and skips the entry here.
            if (receiptType == null) {
                continue;
            }

            JSONObject jsonObjects = JSON.parseObject(contet);
            if (jsonObjects == null || jsonObjects.isEmpty()) {
                continue;
            }
            // The bill fields are expected under a "message" key. The sub-object is written back
            // to a string only so it can be bound to BillEntity.
            JSONObject message = jsonObjects.getJSONObject("message");
            if (message == null || message.isEmpty()) {
                continue;
            }

            String bean = JSON.toJSONString(message);
            if (StringUtils.isEmpty(bean)) {
                continue;
            }

            BillEntity finalBillEntity = JSON.parseObject(bean, BillEntity.class);
            if (finalBillEntity == null) {
                continue;
            }
            if ("2".equals(from)) {
                messageId = finalBillEntity.getIntcdno();
            }
            // intcdno is used as the row id, the duplicate lookup key and, for "2" entries, the
            // receipt id. A message seen twice therefore maps to one row.
            finalBillEntity.setId(finalBillEntity.getIntcdno());
            finalBillEntity.setUserId(SpUtils.getUserInfo("userId"));
            finalBillEntity.setToday(DateTimeHelper.getData());

            // An already stored intcdno skips the insert, so no second voice announcement is
            // played; the redelivered message is acknowledged again so the server stops sending it.
            List<BillEntity> billEntityList = BillDao.queryForId(this, finalBillEntity.getIntcdno());
            if (billEntityList != null && !billEntityList.isEmpty()) {
                receiptRequestInit(messageId, receiptType);
                continue;
            }

            try {
                // The receipt request below is sent whether the insert succeeds, fails or throws.
                // Only the callbacks depend on the write result.
                BillDao.insertData(context, finalBillEntity, new BillOnListener() {
                    @Override
                    public void writeSuccess() {

                        // The announcement and refresh events fire only when the stored
                        // "YUYIN_KAIGUAN" value equals the R.string.kai text. A null or empty
                        // value means nothing is announced.
                        AppConfigVo appConfigVoKai = SpUtils.getKaiGuan("YUYIN_KAIGUAN");
                        if (appConfigVoKai != null && !StringUtils.isEmpty(appConfigVoKai.getConfigItemValue())) {
                            if (getResources().getString(R.string.kai).equals(appConfigVoKai.getConfigItemValue())) {
                                EventBus.getDefault().post(new AnyEventType("payAssistant"));//推送数据
                                EventBus.getDefault().post(new AnyEventType("refreshAmount"));//推送数据

                                // Playback is posted to the UI thread because writeSuccess may be
                                // called from another thread.
                                MainActivity.this.runOnUiThread(()-> VoicePlay.with(MainActivity.this).play(finalBillEntity.getTradeamt()));
                            }
                        }
                    }

                    @Override
                    public void writeFail() {
                    }
                });
            } catch (Exception e) {
                //消息入库,入库出现异常
                Log.e(TAG, "推送数据入库异常");
                e.printStackTrace();
            }

            receiptRequestInit(messageId, receiptType);
        }
    }

    /**
     * Each message gets its own receipt task; an earlier one still in flight is left to finish, so
     * a quick second message does not cancel the first acknowledgement.
     */
    private synchronized void receiptRequestInit(String messageId, Main.ReceiptRequest.ReceiptType receiptType) {
        String accessToken = SpUtils.GetConfigString("TOKEN");
        // A missing token, message id or type sends nothing.
        if (StringUtils.isEmpty(accessToken) || StringUtils.isEmpty(messageId) || receiptType == null) {
            return;
        }
        receiptRequestNanoMarsTaskWrapper = new NanoMarsTaskWrapper<Main.ReceiptRequest>(Main.ReceiptRequest.newBuilder()
                .setAccessToken(accessToken)
                .setMessageId(messageId)
                .setReceiptType(receiptType)
                .setDeviceType(Main.DeviceType.ANDROID)
                .build()) {

            @Override
            public void onPreEncode(Main.ReceiptRequest body) {
                //打包前
            }

            @Override
            public void onPostDecode(byte[] buf) {
                try {
                    Main.MainResponse response = Main.MainResponse.parseFrom(buf);
                    // 解包后
                    Log.i(TAG, "=============onPostDecode===========>msg:" + response.getMsg());
                    Log.i(TAG, "=============onPostDecode===========>stateCode:" + response.getStateCode());
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskEnd(int errType, int errCode) {

            }
        };

        // Goes over the long-lived channel only. The short channel is turned off, so the HTTP host
        // and path are not used as a fallback.
        MarsServiceProxy.send(receiptRequestNanoMarsTaskWrapper.setCmdID(4)
                .setLongChannelSupport(true)
                .setShortChannelSupport(false)
                .setHttpRequest("203.0.113.10", "/mars/receipt"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            Log.d("TAG", "ACTIVITY ONACTIVITYRESULT");

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void unReadCountSuccess(UnreadCountRes.PayloadBean msgEntity) {
        String numContent;
        if (msgEntity != null) {
            if (msgEntity.getTotalUnReadCount() != 0) {
                numContent = String.valueOf(msgEntity.getTotalUnReadCount());
                // Counts above 99 show as "99+". For example, 150 is shown as "99+" and 42 as
                // "42". A count of 0 or a null payload hides the badge.
                if (msgEntity.getTotalUnReadCount() > 99) {
                    numContent = "99+";
                }
                tv_red_point.setVisibility(View.VISIBLE);
                tv_red_point.getBadge().setBadgeText(numContent);
            } else {
                tv_red_point.setVisibility(View.GONE);
            }

        } else {
            tv_red_point.setVisibility(View.GONE);
        }
    }

    @Override
    public void unReadCountFail(String errorMsg) {
        tv_red_point.setVisibility(View.GONE);
    }

    private void initBroadCastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(MESSAGE_NUM);
        registerReceiver(mBroadcastReceiver_num, filter);
    }

    /**
     * A MESSAGE_NUM broadcast only asks the presenter to fetch the unread count again. The badge
     * itself is updated in unReadCountSuccess.
     */
    private final BroadcastReceiver mBroadcastReceiver_num = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (MESSAGE_NUM.equals(action)) {
                    //跟新未读消息数量
                    mPresenter.unReadCount();
                }
            }
        }
    };

}
