/*
 * Drives the mine page. On start it fills the name, role and avatar from stored login data and
 * asks the presenter for banners, which come back through bannerSuccess or bannerFail. Taps on the
 * rows open the matching screens. A tap on the avatar launches an image picker. The picked picture
 * is copied into the cache, kept in avatarFile, and sent to the presenter as a multipart part
 * while the load dialog shows. On upload success that same file's path is saved as USER_IMAGE and
 * drawn, so later calls to showUserInfo use it too.
 */
package com.soltabex.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.soltabex.R;
import com.soltabex.base.BaseMvpFragment;
import com.soltabex.bean.BaseRes;
import com.soltabex.bean.home.res.BannerRes;
import com.soltabex.imageloader.GlideUtils;
import com.soltabex.mvp.presenter.FrMinePresenter;
import com.soltabex.mvp.view.IFragmentMineView;
import com.soltabex.ui.activity.message.WebviewActivity;
import com.soltabex.ui.activity.mine.AboutUsActivity;
import com.soltabex.ui.activity.mine.BroadCastGuidActivity;
import com.soltabex.ui.activity.mine.ChangePwdActivity;
import com.soltabex.ui.activity.mine.CommonProblemActivity;
import com.soltabex.ui.activity.mine.FeedBackActivity;
import com.soltabex.ui.activity.mine.MyAgreementActivity;
import com.soltabex.ui.activity.mine.SettingActivity;
import com.soltabex.ui.adapter.ImageAdapter;
import com.soltabex.utils.SpUtils;
import com.soltabex.utils.Util;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 我的: the user's avatar, name and role, the banner, and the entries to the mine screens. A tap
 * on the avatar picks a picture and uploads it as the new avatar.
 */
public class MineFragment extends BaseMvpFragment<IFragmentMineView, FrMinePresenter> implements IFragmentMineView {

    /**
     * Tags the picker launched from the avatar tap; onActivityResult ignores results that carry
     * any other code.
     */
    private static final int REQUEST_PICK_AVATAR = 101;

    private ImageView iv_avatar;
    private TextView tv_user_name, tv_user_role;
    private Banner banner_mine;
    /**
     * Each row opens its own screen from onClick, and none of them pass extras.
     */
    private LinearLayout ll_my_agreement, ll_common_problem, ll_feedback, ll_broadcast_guid, ll_about_us, ll_change_pwd, ll_setting;
    /**
     * The picture being uploaded; shown as the avatar once the upload succeeds.
     */
    private File avatarFile;

    @Override
    protected FrMinePresenter createPresenter() {
        return new FrMinePresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {
        // All views come from rootView, so rootView must already hold the inflated layout when
        // this runs.
        iv_avatar = rootView.findViewById(R.id.iv_avatar);
        tv_user_name = rootView.findViewById(R.id.tv_user_name);
        tv_user_role = rootView.findViewById(R.id.tv_user_role);
        banner_mine = rootView.findViewById(R.id.banner_mine);
        ll_my_agreement = rootView.findViewById(R.id.ll_my_agreement);
        ll_common_problem = rootView.findViewById(R.id.ll_common_problem);
        ll_feedback = rootView.findViewById(R.id.ll_feedback);
        ll_broadcast_guid = rootView.findViewById(R.id.ll_broadcast_guid);
        ll_about_us = rootView.findViewById(R.id.ll_about_us);
        ll_change_pwd = rootView.findViewById(R.id.ll_change_pwd);
        ll_setting = rootView.findViewById(R.id.ll_setting);

        // The fragment itself is the one listener for the avatar and every row; onClick tells them
        // apart by view id.
        iv_avatar.setOnClickListener(this);
        ll_my_agreement.setOnClickListener(this);
        ll_common_problem.setOnClickListener(this);
        ll_feedback.setOnClickListener(this);
        ll_broadcast_guid.setOnClickListener(this);
        ll_about_us.setOnClickListener(this);
        ll_change_pwd.setOnClickListener(this);
        ll_setting.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Stored data is shown at once; the banner request finishes later and lands in
        // bannerSuccess or bannerFail.
        showUserInfo();
        mPresenter.getBanner();
    }

    /**
     * Name, role and avatar from the stored login.
     */
    private void showUserInfo() {
        // getUserInfo gives "" for a missing login or field, so the name is left blank rather than
        // failing.
        tv_user_name.setText(SpUtils.getUserInfo("userName"));
        // The stored role is "boss" for the shop owner; any other role is staff.
        tv_user_role.setText("boss".equals(SpUtils.getUserInfo("userRole")) ? "老板" : "员工");
        // Holds whatever was last saved under USER_IMAGE, such as the local path written by
        // uploadAvatarSuccess; an empty value falls back to the default picture.
        String userImage = SpUtils.GetConfigString("USER_IMAGE");
        if (!TextUtils.isEmpty(userImage)) {
            GlideUtils.loadCircleImage(getContext(), userImage, iv_avatar);
        } else {
            iv_avatar.setImageResource(R.mipmap.src_assets_img_avatar_default);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through and do nothing.
        switch (v.getId()) {
            case R.id.iv_avatar:
                // Lets the user choose any image in a picker app; the choice comes back to
                // onActivityResult under REQUEST_PICK_AVATAR.
                Intent pick = new Intent(Intent.ACTION_PICK);
                pick.setType("image/*");
                startActivityForResult(pick, REQUEST_PICK_AVATAR);
                break;
            case R.id.ll_my_agreement:
                startActivity(new Intent(getContext(), MyAgreementActivity.class));
                break;
            case R.id.ll_common_problem:
                startActivity(new Intent(getContext(), CommonProblemActivity.class));
                break;
            case R.id.ll_feedback:
                startActivity(new Intent(getContext(), FeedBackActivity.class));
                break;
            case R.id.ll_broadcast_guid:
                startActivity(new Intent(getContext(), BroadCastGuidActivity.class));
                break;
            case R.id.ll_about_us:
                startActivity(new Intent(getContext(), AboutUsActivity.class));
                break;
            case R.id.ll_change_pwd:
                startActivity(new Intent(getContext(), ChangePwdActivity.class));
                break;
            case R.id.ll_setting:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Skips other requests, a cancelled pick and a result with no Uri, so the steps below
        // always have a picture to read.
        if (requestCode != REQUEST_PICK_AVATAR || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The picker returns a Uri, not a file, so the bytes are copied to a real file that the
        // multipart body can read.
        File file = copyToCache(data.getData());
        if (file == null) {
            ToastUtils.showShort("图片读取失败");
            return;
        }
        // Kept until the upload answers, because uploadAvatarSuccess saves and shows this file
        // rather than the Uri.
        avatarFile = file;
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        // Sent as the form field "file" and named after the cache copy, e.g. avatar_<millis>.jpg.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        // Shown before the request starts; cancelLoadDialog hides it again.
        dialog.show();
        mPresenter.uploadAvatar(part);
    }

    /**
     * Copies the picked picture into the cache so it can be sent as a file; null when it can't be
     * read.
     */
    private File copyToCache(Uri uri) {
        // The current milliseconds give each pick its own name, so a later pick does not write
        // over an earlier copy. The .jpg suffix is used whatever the picture's real type is.
        File file = new File(getContext().getCacheDir(), "avatar_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContext().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // The resolver can return no stream. The output file is already open at this point,
            // and the method returns null.
            if (in == null) {
                return null;
            }
            // Copies in 8 KB chunks until read returns -1 at the end of the stream, writing only
            // the bytes read each time.
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Dialog getLoadDialog() {
        return dialog;
    }

    @Override
    public void cancelLoadDialog() {
        // Does nothing when the dialog is missing or already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void bannerSuccess(List<BannerRes.PayloadBean> result) {
        // A null or empty list hides the banner area instead of showing an empty one.
        if (result == null || result.isEmpty()) {
            banner_mine.setVisibility(View.GONE);
            return;
        }
        banner_mine.setVisibility(View.VISIBLE);
        // Same order as the home banner: ascending bannerOrder.
        Collections.sort(result, (bean1, bean2) -> bean1.getBannerOrder() - bean2.getBannerOrder());
        // Gets the list sorted just above, and the tap handler below reads that same list, so a
        // position means the same banner in both. For example, orders 3, 1, 2 become 1, 2, 3, and
        // position 0 is the order-1 banner.
        banner_mine.setAdapter(new ImageAdapter(result));
        banner_mine.setIndicator(new CircleIndicator(getContext()));
        // The handler ignores its data argument and looks the banner up in result by position.
        banner_mine.setOnBannerListener((data, position) -> {
            // Only a banner whose link is a web address opens the web view.
            if (Util.extractUrls(result.get(position).getBannerSkipLinks())) {
                // Opens the web view with the link itself as NOTICE_CONTENT, tagged URL, and the
                // banner name as its title.
                Intent intent = new Intent(getContext(), WebviewActivity.class);
                intent.putExtra("CONTENT_TYPE", "URL");
                intent.putExtra("CONTENT_TITLE", result.get(position).getBannerName());
                intent.putExtra("NOTICE_CONTENT", result.get(position).getBannerSkipLinks());
                startActivity(intent);
            }
        });
    }

    @Override
    public void bannerFail(String message) {
        // The message is not shown; the banner area simply disappears.
        banner_mine.setVisibility(View.GONE);
    }

    @Override
    public void uploadAvatarSuccess(BaseRes.PayloadBean result) {
        ToastUtils.showShort("头像修改成功");
        // avatarFile is null if no pick was made in this fragment instance, and then only the
        // toast appears.
        if (avatarFile != null) {
            // showUserInfo reads the avatar from here when the page opens again.
            SpUtils.SetConfigString("USER_IMAGE", avatarFile.getAbsolutePath());
            // Draws the local copy directly; nothing from the server's answer is used.
            GlideUtils.loadCircleImage(getContext(), avatarFile.getAbsolutePath(), iv_avatar);
        }
    }

    @Override
    public void uploadAvatarFail(String message) {
        // The failure message goes straight to a toast, and the old avatar and USER_IMAGE stay as
        // they were.
        ToastUtils.showShort(message);
    }
}
