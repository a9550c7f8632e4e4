/*
 * Invite screen that shows the user's numeric id as an invite number, tip text that depends on
 * gender, and four share icons. Share title, text, link and picture are read from the "invite"
 * config entry when the view is built, and each icon click passes them to the WeChat, YiXin, Weibo
 * or QQ share helper. Weibo needs an OAuth token. A saved one is restored in onCreate; otherwise a
 * click starts SSO authorization, WeiboAuthCallback stores the token and shares, and
 * WeiboShareCallback reports results matched by request id.
 */
package com.netease.idate.setting.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.common.share.ShareAccount;
import com.netease.common.share.ShareEventDispatcher;
import com.netease.common.share.ShareManager;
import com.netease.common.share.SharePlatform;
import com.netease.date.R;
import com.netease.engagement.b.ConfigManager;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.login.view.ExternalLoginManager;
import com.netease.service.db.account.AccountManager;
import com.netease.service.preference.PreferenceUtil;
import com.netease.service.helper.WeChatShare;
import com.netease.service.helper.YiXinShare;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.io.ByteArrayOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class InviteFragment extends BaseFragment implements View.OnClickListener {

    private View wechatIcon;

    private View yixinIcon;

    private View weiboIcon;

    private View qqIcon;

    /**
     * Holds the Weibo post text, shareTxt plus a space plus shareUrl. It is created in code and
     * never added to the layout.
     */
    private TextView shareContent;

    private int userGender;

    private TextView inviteNumber;

    private TextView titleView;

    private Context context;

    private String shareTitle;

    private String shareTxt;

    private String shareUrl;

    private String sharePic;

    private final String shareTypeKey = "key_share_type";

    private final String tabLeftKey = "key_tab_left";

    private boolean autoShare = true;

    /**
     * 微博 Token 一键分享到微博
     */
    SsoHandler ssoHandler;

    /**
     * Null until restored in onCreate or set by WeiboAuthCallback, and checked with isSessionValid
     * before a direct share.
     */
    Oauth2AccessToken accessToken;

    WeiboAuth weiboAuth;

    /**
     * Id of the latest ShareManager.share call. WeiboShareCallback ignores results with any other
     * id.
     */
    int shareRequestId;

    /**
     * One listener serves every Weibo share from this fragment.
     */
    ShareEventDispatcher shareListener = new WeiboShareCallback(this);

    public InviteFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.userGender = AccountManager.getInstance().getSex();
        String uid = PreferenceUtil.getWeiboUid(getActivity());
        // A token is rebuilt only when a uid was saved. Its expiry is not checked here because the
        // Weibo click tests isSessionValid.
        if (!TextUtils.isEmpty(uid)) {
            accessToken = new Oauth2AccessToken();
            accessToken.setUid(uid);
            accessToken.setToken(PreferenceUtil.getWeiboToken(getActivity()));
            accessToken.setExpiresTime(PreferenceUtil.getWeiboExpiresTime(getActivity()));
        }
        context = getActivity();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((ActivityEngagementBase) getActivity()).getActionBarView().setTitle(R.string.invite_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View v) {
        this.wechatIcon = v.findViewById(R.id.icon_wechat);
        this.yixinIcon = v.findViewById(R.id.icon_yixin);
        this.weiboIcon = v.findViewById(R.id.icon_weibo);
        this.qqIcon = v.findViewById(R.id.icon_qq);
        this.titleView = (TextView) v.findViewById(R.id.title);
        if(AccountManager.getInstance().isMale()){
            this.titleView.setText(getActivity().getResources().getString(R.string.invite_tip_male_vip));
        } else {
            this.titleView.setText(getActivity().getResources().getString(R.string.invite_tip_female_vip));
        }
        this.inviteNumber = (TextView) v.findViewById(R.id.invite_number);
        this.shareContent = new TextView(getActivity());
        this.wechatIcon.setOnClickListener(this);
        this.yixinIcon.setOnClickListener(this);
        this.weiboIcon.setOnClickListener(this);
        this.qqIcon.setOnClickListener(this);
        inviteNumber.setText(String.valueOf(AccountManager.getInstance().getUserIdLong()));
        // Only female users get the third tip row. Male users get two texts and the row is hidden.
        View tipLay3 = v.findViewById(R.id.tip3_lay);
        //女性
        if(!AccountManager.getInstance().isMale()){
            TextView text1 = (TextView)v.findViewById(R.id.text_first);
            text1.setText(getActivity().getResources().getString(R.string.invite_tip_female_vip_first));
            TextView text2 = (TextView) v.findViewById(R.id.text_sencond);
            text2.setText(getActivity().getResources().getString(R.string.invite_tip_female_vip_second));
            TextView text3 = (TextView) v.findViewById(R.id.text_third);
            text3.setText(getActivity().getResources().getString(R.string.invite_tip_male_vip_third));
            tipLay3.setVisibility(View.VISIBLE);
        }else{
            TextView text1 = (TextView)v.findViewById(R.id.text_first);
            text1.setText(getActivity().getResources().getString(R.string.invite_tip_male_vip_first));
            TextView text2 = (TextView)v.findViewById(R.id.text_sencond);
            text2.setText(getActivity().getResources().getString(R.string.invite_tip_male_vip_second));
            tipLay3.setVisibility(View.GONE);
        }

        JSONObject obj = ConfigManager.getInstance().getJsonConfig("invite");
        // With no "invite" entry, or fewer than five shareTxt items, the share fields stay null.
        if (obj != null) {
            shareTitle = obj.optString("shareTitle");
            JSONArray array = obj.optJSONArray("shareTxt");
            if (array != null && array.length() >= 5) {
                // Only the fifth shareTxt entry, at index 4, is used.
                JSONObject tempObj = array.optJSONObject(4);
                if (tempObj != null) {
                    shareTxt = tempObj.optString("txt");
                    // The user id is appended with '&'. For example, ".../invite?a=1" for user 123
                    // becomes ".../invite?a=1&uid=123", so the configured url is expected to carry
                    // a query string already.
                    shareUrl = tempObj.optString("url") + "&uid=" + AccountManager.getInstance().getUserId();
                    sharePic = tempObj.optString("pic");
                    this.shareContent.setText(shareTxt + " " + shareUrl);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_wechat:
                // WeChat and YiXin both receive the app icon as PNG bytes along with the
                // "share_invite" tag.
                WeChatShare.getInstance().shareWebpage(getActivity(), "share_invite", shareTitle, shareTxt, getDrawableBytes(R.drawable.icon_app), shareUrl, false);
                break;
            case R.id.icon_yixin:
                YiXinShare.getInstance().shareWebpage("share_invite", shareTitle, shareTxt, getDrawableBytes(R.drawable.icon_app), shareUrl, false);
                break;
            case R.id.icon_weibo:
                // A valid token shares at once. Otherwise a new SsoHandler authorizes first and
                // WeiboAuthCallback shares once a valid token arrives. The handler is kept so
                // getSsoHandler can return it.
                if (accessToken != null && accessToken.isSessionValid()) {
                    this.shareToWeibo();
                } else {
                    weiboAuth = new WeiboAuth(getActivity(), "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "");
                    ssoHandler = new SsoHandler(getActivity(), weiboAuth);
                    ssoHandler.authorize(new WeiboAuthCallback(this));
                }
                break;
            case R.id.icon_qq:
                ExternalLoginManager.getInstance((ActivityEngagementBase) getActivity()).shareToQQ(getActivity(), shareTitle, shareUrl, sharePic, this.shareTxt, getActivity().getResources().getString(R.string.app_name));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销WeChat
        WeChatShare.getInstance().unregister();

        // 注销YiXin
        YiXinShare.getInstance().unregister();

    }

    /**
     * @return the ssoHandler
     */
    public SsoHandler getSsoHandler() {
        return ssoHandler;
    }

    /**
     * Posts the trimmed shareContent text with the current token's uid and token, and shows a
     * loading dialog that WeiboShareCallback closes. It does nothing while accessToken is null.
     */
    final void shareToWeibo() {
        if (accessToken != null) {
            showLoadingMessage(getResources().getString(R.string.req_waiting));
            ShareAccount account = new ShareAccount(SharePlatform.Sina);
            account.setUserId(accessToken.getUid());
            account.setAccessToken(accessToken.getToken());
            shareRequestId = ShareManager.getInstance().share(account, null, this.shareContent.getText().toString().trim(), null, null, shareListener);
        }
    }

    private byte[] getDrawableBytes(int resId) {
        // The cast requires a BitmapDrawable resource. PNG is lossless, so the quality of 100 has
        // no effect.
        Bitmap bmp = ((BitmapDrawable) getActivity().getResources().getDrawable(resId)).getBitmap();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        byte[] buffer = output.toByteArray();
        return buffer;
    }
}
