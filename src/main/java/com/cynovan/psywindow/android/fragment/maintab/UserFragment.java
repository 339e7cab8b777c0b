/*
 * Shows the logged-in user's name and avatar, and routes taps on six menu rows to login,
 * favourites, the user's own hole list, app-store rating, sharing and logout. The container view
 * is inflated once and reused, and setup in onActivityCreated is skipped on reuse. loginInfo is
 * read from UserInfoMannage before setUi draws it. Logout clears both the in-memory user and the
 * stored "loginInfo" string, then hands control to WelcomeActivity.
 */
package com.cynovan.psywindow.android.fragment.maintab;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cynovan.psywindow.android.R;
import com.cynovan.psywindow.android.activity.colloct.CollectListActivity;
import com.cynovan.psywindow.android.activity.dialog.ShareDialog;
import com.cynovan.psywindow.android.activity.login.WelcomeActivity;
import com.cynovan.psywindow.android.activity.user.UserHoleListActivity;
import com.cynovan.psywindow.android.fragment.BaseLongFragment;
import com.cynovan.psywindow.android.manage.UserInfoMannage;
import com.cynovan.psywindow.android.modle.share.ShareInfo;
import com.cynovan.psywindow.android.util.SharedPreferencesUtil;
import com.cynovan.psywindow.android.util.image.ImageManager2;
import com.makeramen.RoundedImageView;

public class UserFragment extends BaseLongFragment implements View.OnClickListener {

    private RoundedImageView userHead;
    private TextView userName;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view inflated earlier and marks it as reused, so onActivityCreated does not
        // look up views or attach listeners again.
        if (fragmentBaseContainerView != null) {
            mUseOld = true;
            return fragmentBaseContainerView;
        }

        mUseOld = false;

        fragmentBaseContainerView = inflater.inflate(R.layout.fra_user_layout, null);
        return fragmentBaseContainerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup runs only on first inflation. loginInfo must be fetched before setUi reads it, and
        // initView must run before setUi uses userName and userHead.
        if (!mUseOld) {
            initOptions(R.drawable.haidou);
            loginInfo = UserInfoMannage.getInstance().getUser();
            initView();
            initListener();
            initData();
            setUi();
        }
    }

    private void initView() {

        userHead = (RoundedImageView) findViewById(R.id.bl_user_head_pic);
        userName = (TextView) findViewById(R.id.bl_user_head_name);

    }

    private void initListener() {

        findViewById(R.id.user_info_view).setOnClickListener(this);
        findViewById(R.id.user_like_view).setOnClickListener(this);
        findViewById(R.id.user_hole_view).setOnClickListener(this);
        findViewById(R.id.user_pingf_view).setOnClickListener(this);
        findViewById(R.id.user_share_view).setOnClickListener(this);
        findViewById(R.id.user_loginout_view).setOnClickListener(this);

    }

    private void initData() {

    }

    @Override
    public void onDetach() {
        // Each detach stores "isFirst" as true before the base class detaches.
        SharedPreferencesUtil.getInstance(mContext).saveBoolean("isFirst", true);
        super.onDetach();
    }

    @Override
    public void setUi() {
        // With no logged-in user, the name and avatar keep their layout contents. Otherwise the
        // avatar loads from headImg, passing the same drawable given to initOptions.
        if (null != loginInfo) {
            userName.setText(loginInfo.name);

            ImageManager2.from(mContext).displayImage(userHead, loginInfo.headImg, R.drawable.haidou);
        }
    }

    @Override
    public void onClick(View v) {
        // This fragment is the single click listener for all six rows, so they are told apart by
        // view id.
        switch (v.getId()) {
            case R.id.user_info_view:
                loginQQ();
                break;
            case R.id.user_like_view:
                Intent intent = new Intent(getActivity(), CollectListActivity.class);
                startActivity(intent);
                break;
            case R.id.user_hole_view:
                Intent intentHole = new Intent(getActivity(), UserHoleListActivity.class);
                startActivity(intentHole);
                break;

            case R.id.user_share_view:
                shareToWeixin();
                break;

            case R.id.user_pingf_view:
                pingFen();
                break;

            case R.id.user_loginout_view:
                loginOut();
                break;

            default:
                break;
        }
    }
    private void pingFen(){
        try{
            // Builds a market-scheme URI for this app's package. If no app handles it,
            // startActivity throws and the catch shows a toast instead.
            Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }catch (Exception e){
            showToast("出问题了，感谢您的参与。");
        }
    }
    private void shareToWeixin() {

        // The share text, title and a download URL built from the package name are serialized to
        // JSON and passed to ShareDialog, which is started as an activity.
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.shareText = getString(R.string.action_settings);
        shareInfo.shareTitle = getString(R.string.app_share_title);
        shareInfo.shareUrl = "http://a.app.qq.com/o/simple.jsp?pkgname="+getActivity().getPackageName();
        Intent intent = new Intent(getActivity(), ShareDialog.class);
        intent.putExtra("shareInfo", JSON.toJSONString(shareInfo));
        // SINGLE_TOP prevents a second ShareDialog from stacking when one is already on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }


    private void loginOut() {
        // Clears both the in-memory user and the persisted "loginInfo", so neither copy keeps the
        // session.
        UserInfoMannage.getInstance().setUser(null);
        SharedPreferencesUtil.getInstance(mContext).saveString("loginInfo", "");
        startActivity(new Intent(getActivity(), WelcomeActivity.class));
        // Finishing the host activity removes it from the back stack, so Back from WelcomeActivity
        // does not return here.
        getActivity().finish();
    }
}
