package com.netease.idate.animation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.engagement.b.MemoryDataCenter;
import com.netease.engagement.dialog.WebUrlHandler;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.award.view.ActivityAwardDetails;
import com.netease.idate.award.view.ActivityAwardNoticeList;
import com.netease.idate.award.view.ActivityAwardPublish;
import com.netease.idate.chat.view.ActivityPayPocket;
import com.netease.idate.chat.view.ActivitySession;
import com.netease.idate.circle.detail.view.ActivityCircleDynamicList;
import com.netease.idate.dynamic.view.ActivityDynamicDetail;
import com.netease.idate.dynamic.view.ActivityDynamicList;
import com.netease.idate.dynamic.view.ActivitySendDynamic;
import com.netease.idate.dynamic.view.ActivitySendVoiceDynamic;
import com.netease.idate.group.view.ActivityGroupChat;
import com.netease.idate.home.view.ActivityAdvancedUser;
import com.netease.idate.home.view.ActivityHome;
import com.netease.idate.home.view.ActivitySearchList;
import com.netease.idate.model.AdvancedUserListEvent;
import com.netease.idate.net.request.UserPrivateDataCallback;
import com.netease.idate.profile.view.ActivityLevelTable;
import com.netease.idate.profile.view.ActivityPageInfo;
import com.netease.idate.profile.view.ActivityUserAwards;
import com.netease.idate.profile.view.ActivityUserPage;
import com.netease.idate.rank.view.ActivityMultiRankList;
import com.netease.idate.rank.view.ActivitySingleRankList;
import com.netease.idate.setting.view.ActivityAppCenter;
import com.netease.idate.setting.view.ActivityFemaleTask;
import com.netease.idate.setting.view.ActivityForCommonFragment;
import com.netease.idate.setting.view.ActivityGiftRecords;
import com.netease.idate.setting.view.ActivityIdentityAuth;
import com.netease.idate.setting.view.ActivityMoneyHistory;
import com.netease.idate.setting.view.ActivityMyPhoto;
import com.netease.idate.setting.view.ActivityMyShow;
import com.netease.idate.setting.view.ActivitySetting;
import com.netease.idate.setting.view.ActivityYuanfen;
import com.netease.idate.setting.view.HelpFragment;
import com.netease.idate.webview.ActivityCommonWebEntrance;
import com.netease.idate.webview.ActivityWeb;
import com.netease.framework.widget.ToastUtil;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.ServerUrlConfig;
import com.netease.service.protocol.meta.BirthdayRewardInfo;
import com.netease.service.protocol.meta.UserInfo;
import com.netease.service.protocol.meta.WebRewardInfo;

/**
 * Description: 使用DeepLink或者外部url打开页面
 */

public class DeepLinkRouter {

    /**
     * Every member is static, so callers never need an instance; the constructor sets up nothing.
     */
    public DeepLinkRouter() {
    }

    /**
     * A null or empty URL shows the illegal_arguments toast and returns false without starting
     * anything. Otherwise the URL and needMore go to ActivityCommonWebEntrance, and the method
     * returns true without waiting for the page to load.
     */
    public static boolean openWebPage(final Activity context, final String weburl, boolean needMore) {
        if (TextUtils.isEmpty(weburl)) {
            ToastUtil.showToastRes(context, R.string.illegal_arguments);
            return false;
        }
        // The cast passes the activity on as a plain Context, the same call the Context overload
        // below makes.
        ActivityCommonWebEntrance.start((Context) context, weburl, needMore);
        return true;
    }

    /**
     * Has the same empty check and delegation for callers that hold only a Context, so it can be
     * used where no Activity is at hand.
     */
    public static boolean openWebPage(final Context context, final String weburl, boolean needMore) {
        if (TextUtils.isEmpty(weburl)) {
            ToastUtil.showToastRes(context, R.string.illegal_arguments);
            return false;
        }
        ActivityCommonWebEntrance.start(context, weburl, needMore);
        return true;
    }

    /**
     * Hands the URL to whichever installed app answers ACTION_VIEW for it. It returns true only
     * when startActivity returns normally. An empty URL gets the toast and false; any exception,
     * such as having no matching app, is logged and also gives false.
     */
    public static boolean openExternalUrl(final Activity activity, final String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showToastRes(activity, R.string.illegal_arguments);
            return false;
        }
        try {
            // Uri.parse does not validate the string, so a bad URL normally shows up as an
            // exception from startActivity and lands in the catch below.
            Uri uri = Uri.parse(url);
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));

            return true;
        } catch (Exception e) {
            FileLog.logException(e);
        }

        return false;
    }

    /**
     * Forwards the group id and pocket limits unchanged, with the fixed true flag. It always
     * returns true, so the deep link path for it never yields -2.
     */
    public static boolean openGroupPocket(Activity activity, long gid, int joinLimit, int coins, int memberCount) {
        ActivityPayPocket.startPocketWithOptions(activity, gid, true, joinLimit, coins, memberCount);
        return true;
    }

    /**
     * Needs the current user's info cached in MemoryDataCenter. Without it, the method returns
     * false and nothing opens. With it, the photo screen starts with the fixed arguments 0 and 1.
     */
    public static boolean openPrivatePhotoPage(Activity activity) {
        UserInfo userInfo = MemoryDataCenter.getInstance().getUserInfo();
        if (userInfo == null) {
            return false;
        } else {
            ActivityMyPhoto.startWithUploadType(activity, 0, 1);
            return true;
        }
    }

    /**
     * Opens only when user info is cached and its sex field is 0, passing the fixed arguments 2
     * and 0. For example, a cached user with sex 1 gets false, which handleDeepLink reports as -2.
     */
    public static boolean openPublicPhotoPage(Activity activity) {
        UserInfo userInfo = MemoryDataCenter.getInstance().getUserInfo();
        if (userInfo == null) {
            return false;
        }
        if (userInfo.sex == 0) {
            ActivityMyPhoto.startWithUploadType(activity, 2, 0);
            return true;
        }
        return false;
    }

    /**
     * Only accounts that AccountManager does not report as male reach the show page; male accounts
     * get false.
     */
    public static boolean openMyShowPage(Activity activity) {
        if (!AccountManager.getInstance().isMale()) {
            ActivityMyShow.start(activity);
            return true;
        }
        return false;
    }

    /**
     * Uses the same non-male gate as openMyShowPage and starts the page with false as its flag.
     */
    public static boolean openFatePage(Activity activity) {
        if (!AccountManager.getInstance().isMale()) {
            ActivityYuanfen.startFromActivity(activity, false);
            return true;
        }
        return false;

    }

    /**
     * Always opens the coin charge web page and returns true, with no account check here.
     */
    public static boolean openAccountPage(Activity activity) {
        ActivityWeb.startCoinCharge(activity);
        return true;
    }

    /**
     * Uses the reverse of the other gates: only male accounts open the page, and everyone else
     * gets false.
     */
    public static boolean openVipPage(Activity activity) {
        if (AccountManager.getInstance().isMale()) {
            ActivityWeb.start(activity);
            return true;
        }
        return false;
    }

    /**
     * Uses the non-male gate. It shares ActivityFemaleTask with openBadgePage; only the second
     * argument differs, 1 here and 0 there.
     */
    public static boolean openTaskPage(Activity activity) {
        if (!AccountManager.getInstance().isMale()) {
            ActivityFemaleTask.start(activity, 1);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Uses the same gate and screen as openTaskPage, but with argument 0.
     */
    public static boolean openBadgePage(Activity activity) {
        if (!AccountManager.getInstance().isMale()) {
            ActivityFemaleTask.start(activity, 0);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Maps a rank id to a list screen and its localized title. Ids 0, 4 and 6 use the single list;
     * ids 1, 2, 3, 5 and 7 use the multi list. The fourth argument is 0 for ids 0 to 3 and 7, and
     * 1 for ids 4 to 6. Any other id, for example 9, returns false.
     */
    public static boolean openRankPage(Activity activity, int rankId) {
        switch (rankId) {
            case 0:
                ActivitySingleRankList.start(activity, rankId, activity.getString(R.string.rank_name_new_female), 0, 0);
                return true;
            case 1:
                ActivityMultiRankList.start(activity, rankId, activity.getString(R.string.rank_name_hot), 0, 0);
                return true;
            case 2:
                ActivityMultiRankList.start(activity, rankId, activity.getString(R.string.rank_name_star), 0, 0);
                return true;
            case 7:
                ActivityMultiRankList.start(activity, rankId, activity.getString(R.string.rank_name_private_pic_female), 0, 0);
                return true;
            case 3:
                // Id 3 opens only when the account's sex is 1 and it is VIP; anyone else gets
                // false even though the id is known.
                if (AccountManager.getInstance().getSex() == 1 && AccountManager.getInstance().isVip()) {
                    ActivityMultiRankList.start(activity, rankId, activity.getString(R.string.rank_name_top_female), 0, 0);
                    return true;
                }
                return false;
            case 4:
                ActivitySingleRankList.start(activity, rankId, activity.getString(R.string.rank_name_new_male), 1, 0);
                return true;
            case 5:
                ActivityMultiRankList.start(activity, rankId, activity.getString(R.string.rank_name_top_male), 1, 0);
                return true;
            case 6:
                ActivitySingleRankList.start(activity, rankId, activity.getString(R.string.rank_name_strength_male), 1, 0);
                return true;
            default:
                return false;
        }
    }

    /**
     * rankCount decides the screen: 1 gives the single list, 2 gives the multi list, and any other
     * count returns false. The id, name, sex and type pass through unchanged, so rankName may be
     * null when the link lacks it.
     */
    public static boolean openRankDetail(Activity activity, int rankCount, int rankId, String rankName, int sex, int type) {
        if (rankCount == 1) {
            ActivitySingleRankList.start(activity, rankId, rankName, sex, type);
            return true;
        } else if (rankCount == 2) {
            ActivityMultiRankList.start(activity, rankId, rankName, sex, type);
            return true;
        }
        return false;
    }

    /**
     * Starts the empty publish form and always returns true.
     */
    public static boolean openAwardPublish(Activity activity) {
        ActivityAwardPublish.start(activity);
        return true;
    }

    /**
     * Starts the screen before posting AdvancedUserListEvent on the default EventBus. Only
     * subscribers registered when post runs receive the event, because it is not sticky.
     */
    public static boolean openAdvancedUserList(Context context) {
        ActivityAdvancedUser.start(context);
        EventBus.getDefault().post(new AdvancedUserListEvent());
        return true;
    }

    /**
     * Pre-fills the publish form from the given reward info, which handleDeepLink builds from
     * query values. It always returns true.
     */
    public static boolean openAwardPublishWithInfo(Activity activity, BirthdayRewardInfo info) {
        ActivityAwardPublish.startWithBirthday(activity, info);
        return true;
    }

    /**
     * Award lists live in tab 1 of the home screen, so this reopens home on that tab instead of
     * starting a screen of its own.
     */
    public static boolean openAwardList(Activity activity) {
        ActivityHome.startWithTab(activity, 1);
        return true;
    }

    /**
     * Passes the bounty id with the fixed true flag. An id of 0 from a link without an id is
     * forwarded as is.
     */
    public static boolean openAwardDetail(Activity context, long bounty_id) {
        ActivityAwardDetails.start(context, bounty_id, true);
        return true;
    }

    public static boolean openMyAwards(Activity activity) {
        ActivityUserAwards.start(activity);
        return true;
    }

    /**
     * Opens another user's awards for the given uid and sex, with no check of either value.
     */
    public static boolean openHisAwards(Activity activity, long uid, int sex) {
        ActivityUserAwards.startWithUser(activity, uid, sex);
        return true;
    }

    /**
     * Home tab 4 is the personal center; handleDeepLink refreshes private data before calling
     * this.
     */
    public static boolean openPersonalCenter(Activity activity) {
        ActivityHome.startWithTab(activity, 4);
        return true;
    }

    /**
     * Home tab 3 holds the chat list.
     */
    public static boolean openChatListPage(Activity activity) {
        ActivityHome.startWithTab(activity, 3);
        return true;
    }

    /**
     * Starts a one-to-one session with the receiver uid, with no check that the uid is positive.
     */
    public static boolean openChatWindow(Activity activity, long receiverUid) {
        ActivitySession.start(activity, receiverUid);
        return true;
    }

    /**
     * Starts the group chat screen for the given group id, again with no range check.
     */
    public static boolean openGroupChat(Activity activity, long gid) {
        ActivityGroupChat.start(activity, gid);
        return true;
    }

    /**
     * The user page takes uid and sex as strings, so both numbers are converted with
     * String.valueOf; for example, uid 42 and sex 1 become "42" and "1".
     */
    public static boolean openUserPage(Activity activity, long uid, int sex) {
        ActivityUserPage.start(activity, String.valueOf(uid), String.valueOf(sex));
        return true;
    }

    /**
     * Passes owner uid and item id with three fixed false flags, and always returns true.
     */
    public static boolean openDynamicDetail(Activity activity, long uid, long id) {
        ActivityDynamicDetail.start(activity, uid, id, false, false, false);
        return true;
    }

    /**
     * Opens the shared fragment host with page index 3. The other common pages use 0, 1, 2, 5 and
     * 8.
     */
    public static boolean openFeedbackPage(Activity activity) {
        ActivityForCommonFragment.start(activity, 3);
        return true;
    }

    /**
     * Opens settings with true passed as the check-version argument. handleDeepLink's
     * check_version_page route uses this method.
     */
    public static boolean openSettingPage(Activity activity) {
        ActivitySetting.startWithCheckVersion(activity, true);
        return true;
    }

    /**
     * Opens the fragment host with page index 2.
     */
    public static boolean openHelpCenter(Activity activity) {
        ActivityForCommonFragment.start(activity, 2);
        return true;
    }

    /**
     * agreementType 0 opens the female chat skills URL held in HelpFragment, and any other value,
     * for example 1 or -5, opens the male one. Both open without the needMore option, and the
     * method always returns true.
     */
    public static boolean openAgreementPage(Activity activity, int agreementType) {
        if (agreementType == 0) {
            ActivityCommonWebEntrance.start((Context) activity, HelpFragment.femaleChatSkillsUrl, false);
        } else {
            ActivityCommonWebEntrance.start((Context) activity, HelpFragment.maleChatSkillsUrl, false);
        }
        return true;
    }

    /**
     * Needs cached user info; without it, it returns false and the level table stays closed.
     */
    public static boolean openLevelTable(Activity activity) {
        UserInfo userInfo = MemoryDataCenter.getInstance().getUserInfo();
        if (userInfo == null) {
            return false;
        } else {
            ActivityLevelTable.start(activity);
            return true;
        }
    }

    /**
     * Needs cached user info, which is handed to the page together with mode "3".
     */
    public static boolean openEditUserInfo(Activity activity) {
        UserInfo userInfo = MemoryDataCenter.getInstance().getUserInfo();
        if (userInfo == null) {
            return false;
        } else {
            ActivityPageInfo.startFromContext(activity, String.valueOf(3), userInfo);
            return true;
        }
    }

    /**
     * Uses the same screen and precondition as openEditUserInfo, but with mode "2".
     */
    public static boolean openEditIntroduce(Activity activity) {
        UserInfo userInfo = MemoryDataCenter.getInstance().getUserInfo();
        if (userInfo == null) {
            return false;
        } else {
            ActivityPageInfo.startFromContext(activity, String.valueOf(2), userInfo);
            return true;
        }
    }

    /**
     * Only non-male accounts may open the money history.
     */
    public static boolean openMoneyHistory(Activity activity) {
        if (!AccountManager.getInstance().isMale()) {
            ActivityMoneyHistory.start(activity);
            return true;
        }
        return false;
    }

    /**
     * Needs cached user info with sex 0 and opens the info page in mode "4". A missing user or any
     * other sex returns false.
     */
    public static boolean openCharmPage(Activity activity) {
        UserInfo userInfo = MemoryDataCenter.getInstance().getUserInfo();
        if (userInfo == null) {
            return false;
        }
        if (userInfo.sex == 0) {
            ActivityPageInfo.startFromContext(activity, String.valueOf(4), userInfo);
            return true;
        }
        return false;
    }

    /**
     * Restarts home with argument 0 and always returns true. handleDeepLink therefore answers 1
     * for recommend_page.
     */
    public static boolean openRecommendPage(Activity activity) {
        ActivityHome.start(activity, 0);
        return true;
    }

    /**
     * Takes uid and sex from the cached user info, so it returns false when no user is cached.
     */
    public static boolean openGiftRecords(Activity activity) {
        UserInfo userInfo = MemoryDataCenter.getInstance().getUserInfo();
        if (userInfo == null) {
            return false;
        }
        ActivityGiftRecords.start(activity, userInfo.uid, userInfo.sex);
        return true;

    }

    /**
     * Opens the fragment host with index 0, with no login check.
     */
    public static boolean openMsgPushSetting(Activity activity) {
        ActivityForCommonFragment.start(activity, 0);
        return true;
    }

    /**
     * Needs a logged-in account, meaning an id greater than 0; an id of 0 or below returns false.
     */
    public static boolean openHarassmentSetting(Activity activity) {
        if (AccountManager.getInstance().getUserIdLong() > 0) {
            ActivityForCommonFragment.start(activity, 1);
            return true;
        }
        return false;
    }

    /**
     * Starts the app center unconditionally and returns true.
     */
    public static boolean openAppCenter(Activity activity) {
        ActivityAppCenter.start(activity);
        return true;
    }

    /**
     * Needs both a male account and a positive user id before opening index 8. Failing either
     * check gives false.
     */
    public static boolean openRechargePage(Activity activity) {
        if (AccountManager.getInstance().isMale() && AccountManager.getInstance().getUserIdLong() > 0) {
            ActivityForCommonFragment.start(activity, 8);
            return true;
        }
        return false;
    }

    /**
     * Starts identity certification with argument 0 for non-male accounts only.
     */
    public static boolean openIdentityAuth(Activity activity) {
        if (!AccountManager.getInstance().isMale()) {
            ActivityIdentityAuth.start(activity, 0);
            return true;
        }
        return false;
    }

    /**
     * Opens the fragment host with index 5. No deep link route here calls it.
     */
    public static boolean openCommonPageFive(Activity activity) {
        ActivityForCommonFragment.start(activity, 5);
        return true;
    }

    public static boolean openMarketRating(Activity activity) {
        try {
            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            FileLog.logException(e);
            //连接市场失败, 进入默认评价页
            openWebPage(activity, ServerUrlConfig.getInstance().buildUrl("setting/defaultgradepage?platform=1"), false);
        } catch (Exception e) {
            FileLog.logException(e);
            return false;
        }

        return true;
    }

    /**
     * A non-empty placeholder1 wins over every filter and searches by that id alone. For example,
     * handleDeepLink passing "12345" starts startWithId("12345"). An empty value starts the
     * filtered search, with the fixed -1 and 0 as the last two arguments. It always returns true.
     */
    public static boolean openSearchResult(Context context, int sex, int minAge, int maxAge,
                                           int horoscope, int provinceId, int cityId, boolean hasPrivatePic,
                                           int earnings, int isNewUser, int chatSkill, boolean hasDynamic,
                                           String placeholder1, int realCertification, int advanceTag) {
        if (!TextUtils.isEmpty(placeholder1)) {
            ActivitySearchList.startWithId(context, placeholder1);
        } else {
            ActivitySearchList.startWithFilters(context, sex, minAge, maxAge, horoscope, provinceId, cityId,
                    hasPrivatePic, earnings, isNewUser, chatSkill, hasDynamic, realCertification, advanceTag,
                    -1, 0);
        }
        return true;
    }

    /**
     * Opens the dynamic list of the given uid, which may be 0 when a link omits it.
     */
    public static boolean openDynamicList(Context context, long uid) {
        ActivityDynamicList.start(context, uid);
        return true;
    }

    /**
     * Type 2 opens the voice post screen with the text and fixed argument 0. Any other type,
     * including 0 or an unknown one, opens the text post screen and passes the type along.
     */
    public static boolean openSendDynamic(Activity activity, int type, String content) {
        if (type == 2) {
            ActivitySendVoiceDynamic.startWithText(activity, content, 0);
        } else {
            ActivitySendDynamic.startWithText(activity, type, content);
        }

        return true;
    }

    public static boolean openAwardNotice(Activity activity) {
        ActivityAwardNoticeList.start(activity);
        return true;
    }

    /**
     * Only a positive circle id opens the list, with an empty string as its title argument; 0 or a
     * negative id returns false.
     */
    public static boolean openCircleDynamics(Activity activity, long aid) {
        if (aid > 0) {
            ActivityCircleDynamicList.start(activity, aid, "");
            return true;
        }
        return false;
    }

    /**
     * Returns -1 when the input cannot be routed: a null activity, an empty link, the wrong
     * scheme, a parse error, or an empty name after the scheme or after callback_. It returns -2
     * when the chosen open method returns false. It returns 1 for the chat list, recommend and
     * personal center routes. All other cases return 2, including callback_ names no branch
     * recognizes.
     */
    public static int handleDeepLink(Activity activity, String deepLink) {
        // The null and empty checks run before startsWith, so startsWith is never called on null.
        if (activity == null ||
                TextUtils.isEmpty(deepLink) ||
                !deepLink.startsWith("neteasedate://")) {
            return -1;
        }

        Uri uri;
        try {
            uri = Uri.parse(deepLink);
        } catch (Exception e) {
            FileLog.logException(e);
            return -1;
        }

        String statid = uri.getQueryParameter("statid");

        boolean flag = true;//判断是否能处理该链接
        String urlHeader = deepLink.substring("neteasedate://".length());
        if (urlHeader.startsWith("callback_")) {
            urlHeader = urlHeader.substring("callback_".length());
            if (TextUtils.isEmpty(urlHeader)) {
                return -1;
            }
            // The first character only narrows which prefixes are tried. Prefixes are matched with
            // startsWith, so trailing query text is allowed. Names ending in '?', such as
            // user_page?, match only when the link carries a query string.
            switch (urlHeader.charAt(0)) {
                case 's':

                    // Every filter comes from a query value read through WebUrlHandler, but the
                    // searched sex is the account's own sex. hasPrivatePhoto must equal 1 to
                    // count, while hasDynamic counts for any non-zero value.
                    if (urlHeader.startsWith("search_result_page")) {
                        int minAge = WebUrlHandler.getIntParam(uri, "ageBegin");
                        int maxAge = WebUrlHandler.getIntParam(uri, "ageEnd");
                        int horoscope = WebUrlHandler.getIntParam(uri, "constellation");
                        int provinceId = WebUrlHandler.getIntParam(uri, "province");
                        int cityId = WebUrlHandler.getIntParam(uri, "city");
                        int rePic = WebUrlHandler.getIntParam(uri, "hasPrivatePhoto");
                        int earnings = WebUrlHandler.getIntParam(uri, "income");
                        int isNewUser = WebUrlHandler.getIntParam(uri, "isNewUser");
                        boolean hasPrivatePic = (rePic == 1);
                        int chatSkill = WebUrlHandler.getIntParam(uri, "chatSkill");
                        int hasD = WebUrlHandler.getIntParam(uri, "hasDynamic");
                        boolean hasDynamic = (hasD != 0);
                        int realCert = WebUrlHandler.getIntParam(uri, "hasCert");
                        int tag = WebUrlHandler.getIntParam(uri, "tag");
                        // uid is kept only when the link has one, and it is normalized through
                        // getLongParam. An absent uid becomes "", which makes openSearchResult use
                        // the filters.
                        String uid = TextUtils.isEmpty(uri.getQueryParameter("uid")) ? ""
                                : String.valueOf(WebUrlHandler.getLongParam(uri, "uid"));
                        flag = openSearchResult(activity, AccountManager.getInstance().getSex(), minAge, maxAge,
                                horoscope, provinceId, cityId, hasPrivatePic, earnings, isNewUser,
                                chatSkill, hasDynamic, uid, realCert, tag);
                    } else if (urlHeader.startsWith("set_msg_push_page")) {
                        flag = openMsgPushSetting(activity);
                    } else if (urlHeader.startsWith("set_harassment_page")) {
                        flag = openHarassmentSetting(activity);
                    } else if (urlHeader.startsWith("set_appbox_page")) {
                        flag = openAppCenter(activity);
                    } else if (urlHeader.startsWith("secret_garden_page")) {
                        // Reads the target uid for the private dynamic list from the link.
                        long uid = WebUrlHandler.getLongParam(uri, "uid");
                        flag = openDynamicList(activity, uid);
                    }
                    break;
                case 'h':
                    if (urlHeader.startsWith("home_page")) {
                        // openHomePage returns nothing, so flag stays true and this route always
                        // ends with 2.
                        openHomePage(activity, uri);
                    } else if (urlHeader.startsWith("help_center_page")) {
                        flag = openHelpCenter(activity);
                    }
                    break;
                case 'e':
                    if (urlHeader.startsWith("edit_userinfo_page")) {
                        flag = openEditUserInfo(activity);
                    } else if (urlHeader.startsWith("edit_introduce_page")) {
                        flag = openEditIntroduce(activity);
                    }
                    break;
                case 'm':
                    if (urlHeader.startsWith("money_list_page")) {
                        flag = openMoneyHistory(activity);
                    }
                    break;
                case 'a':
                    if (urlHeader.startsWith("account_page")) {
                        flag = openAccountPage(activity);
                    } else if (urlHeader.startsWith("award_list_page")) {
                        flag = openAwardList(activity);
                    } else if (urlHeader.startsWith("award_detail_page?")) {
                        // The award id comes from the id query value.
                        flag = openAwardDetail(activity, WebUrlHandler.getLongParam(uri, "id"));
                    } else if (urlHeader.startsWith("award_my_page")) {
                        flag = openMyAwards(activity);
                    } else if (urlHeader.startsWith("award_his_page?")) {
                        long uid = WebUrlHandler.getLongParam(uri, "uid");
                        int sex = WebUrlHandler.getIntParam(uri, "sex");
                        flag = openHisAwards(activity, uid, sex);
                    } else if (urlHeader.startsWith("award_post_page")) {
                        // With none of gift, uid, nick or sex present, the plain form opens. If
                        // any one is present, a WebRewardInfo is filled from those present.
                        if (TextUtils.isEmpty(uri.getQueryParameter("gift"))
                                && TextUtils.isEmpty(uri.getQueryParameter("uid"))
                                && TextUtils.isEmpty(uri.getQueryParameter("nick"))
                                && TextUtils.isEmpty(uri.getQueryParameter("sex"))) {
                            flag = openAwardPublish(activity);
                        } else {
                            WebRewardInfo reward = new WebRewardInfo();
                            // The first NumberFormatException ends the filling: fields already set
                            // stay, and later ones stay unset. The form still opens. For example,
                            // gift=7&uid=x sets the gift id and leaves uid, nick and sex unset.
                            try {
                                if (!TextUtils.isEmpty(uri.getQueryParameter("gift"))) {
                                    int gift = Integer.parseInt(uri.getQueryParameter("gift"));
                                    reward.setGiftId(gift);
                                }
                                if (!TextUtils.isEmpty(uri.getQueryParameter("uid"))) {
                                    // The uid is parsed as an int, so a value outside the int
                                    // range throws here and stops the filling.
                                    int gift = Integer.parseInt(uri.getQueryParameter("uid"));
                                    reward.setUid(gift);
                                }
                                if (!TextUtils.isEmpty(uri.getQueryParameter("nick"))) {
                                    String gift = uri.getQueryParameter("nick");
                                    reward.setNick(gift);
                                }
                                if (!TextUtils.isEmpty(uri.getQueryParameter("sex"))) {
                                    int gift = Integer.parseInt(uri.getQueryParameter("sex"));
                                    reward.setSex(gift);
                                }
                            } catch (NumberFormatException e) {
                                FileLog.logException(e);
                            }
                            flag = openAwardPublishWithInfo(activity, reward);
                        }
                    } else if (urlHeader.startsWith("award_notice_page")) {
                        flag = openAwardNotice(activity);
                    } else if (urlHeader.startsWith("advanced_user_list")) {
                        flag = openAdvancedUserList(activity);
                    }
                    break;
                case 't':
                    if (urlHeader.startsWith("task_page")) {
                        flag = openTaskPage(activity);
                    }
                    break;
                case 'c':
                    if (urlHeader.startsWith("chatlist_page")) {
                        // openChatListPage always returns true, so this route returns 1
                        // immediately and skips the flag check below.
                        return openChatListPage(activity) ? 1 : 2;
                    } else if (urlHeader.startsWith("circle_status_list_page")) {
                        // A missing or non-positive id makes openCircleDynamics return false, so
                        // this route gives -2.
                        flag = openCircleDynamics(activity, WebUrlHandler.getLongParam(uri, "id"));
                    } else if (urlHeader.startsWith("chat_window_page?")) {
                        flag = openChatWindow(activity, WebUrlHandler.getLongParam(uri, "receiver"));
                    } else if (urlHeader.startsWith("check_version_page")) {
                        // The result is not stored, so flag stays true and this route ends with 2.
                        openSettingPage(activity);
                    } else if (urlHeader.startsWith("charm_page")) {
                        flag = openCharmPage(activity);
                    } else if (urlHeader.startsWith("cert_page")) {
                        flag = openIdentityAuth(activity);
                    }
                    break;
                case 'r':
                    if (urlHeader.startsWith("rank_detail_page?")) {
                        // All five values go to openRankDetail, where rankCount picks the screen.
                        // rankName may be null.
                        int rankId = WebUrlHandler.getIntParam(uri, "rankId");
                        int type = WebUrlHandler.getIntParam(uri, "type");
                        int rankCount = WebUrlHandler.getIntParam(uri, "rankCount");
                        int sex = WebUrlHandler.getIntParam(uri, "sex");
                        String rankName = uri.getQueryParameter("rankName");
                        flag = openRankDetail(activity, rankCount, rankId, rankName, sex, type);
                    } else if (urlHeader.startsWith("rank_page?")) {
                        int rankId = WebUrlHandler.getIntParam(uri, "rankId");
                        int type = WebUrlHandler.getIntParam(uri, "type");
                        // openRankPage takes only rankId, so a rankId that none of its cases
                        // covers ends with -2.
                        flag = openRankPage(activity, rankId);
                    } else if (urlHeader.startsWith("recommend_page")) {
                        return openRecommendPage(activity) ? 1 : 2;
                    }
                    break;
                case 'g':
                    if (urlHeader.startsWith("grade_page")) {
                        flag = openLevelTable(activity);
                    } else if (urlHeader.startsWith("gift_list_page")) {
                        flag = openGiftRecords(activity);
                    } else if (urlHeader.startsWith("group_info_page?")) {
                        flag = openGroupChat(activity, WebUrlHandler.getLongParam(uri, "gid"));
                    }
                    break;
                case 'p':
                    if (urlHeader.startsWith("private_photo_page")) {
                        flag = openPrivatePhotoPage(activity);
                    } else if (urlHeader.startsWith("public_photo_page")) {
                        flag = openPublicPhotoPage(activity);
                    } else if (urlHeader.startsWith("personal_center")) {
                        // Starts a fetch of the account's private data with a null callback before
                        // opening the tab. The route returns 1, since openPersonalCenter is always
                        // true.
                        AccountManager.getInstance().fetchUserPrivateData((UserPrivateDataCallback) null);
                        return openPersonalCenter(activity) ? 1 : 2;
                    } else if (urlHeader.startsWith("post_grouppocket")) {
                        // The group id and the three pocket limits are read from the link and
                        // forwarded unchanged.
                        long gid = WebUrlHandler.getLongParam(uri, "gid");
                        int joinLimit = WebUrlHandler.getIntParam(uri, "joinLimit");
                        int coins = WebUrlHandler.getIntParam(uri, "coins");
                        int memberCount = WebUrlHandler.getIntParam(uri, "memberCount");
                        flag = openGroupPocket(activity, gid, joinLimit, coins, memberCount);
                    }
                    break;
                case 'u':
                    if (urlHeader.startsWith("user_page?")) {
                        long uid = WebUrlHandler.getLongParam(uri, "uid");
                        int sex = WebUrlHandler.getIntParam(uri, "sex");
                        // The uid and sex of the page owner are read from the link and forwarded
                        // as numbers.
                        flag = openUserPage(activity, uid, sex);
                    } else if (urlHeader.startsWith("upload_intr_video_page")) {
                        flag = openMyShowPage(activity);
                    }
                    break;

                case 'd':
                    if (urlHeader.startsWith("dynamic_post_page")) {
                        int type = WebUrlHandler.getIntParam(uri, "type");
                        // The keyword query value becomes the post text, which may be null when it
                        // is absent.
                        String content = uri.getQueryParameter("keyword");
                        flag = openSendDynamic(activity, type, content);
                    } else if (urlHeader.startsWith("dynamic_detail_page")) {
                        long id = WebUrlHandler.getLongParam(uri, "id");
                        // The item id and its owner's uid are both needed to open the detail.
                        long uid = WebUrlHandler.getLongParam(uri, "uid");
                        flag = openDynamicDetail(activity, uid, id);
                    }
                    break;
                case 'f':
                    if (urlHeader.startsWith("fate_page")) {
                        flag = openFatePage(activity);
                    } else if (urlHeader.startsWith("feedback_page")) {
                        flag = openFeedbackPage(activity);
                    }
                    break;
                case 'v':
                    if (urlHeader.startsWith("vip_page")) {
                        flag = openVipPage(activity);
                    }
                    break;
                case 'b':
                    if (urlHeader.startsWith("badge_page")) {
                        flag = openBadgePage(activity);
                    }
                    break;
                // A first character with no case leaves flag true, so the link still ends with 2.
                default:
                    break;
            }
            // Only a false result from an open method turns into -2; every other callback_ path
            // reaching here returns 2.
            if (!flag) {
                return -2;
            }
            return 2;
        } else if (urlHeader.startsWith("open_webview_page?")) {
            int needMore = WebUrlHandler.getIntParam(uri, "login");
            String url = uri.getQueryParameter("url");
            if (!TextUtils.isEmpty(url)) {
                flag = openWebPage(activity, url, needMore == 1);
                if (!flag) {
                    //如果打开失败，直接返回
                    return -2;
                }
            }
        } else if (urlHeader.startsWith("open_browser_page?")) {
            int needMore = WebUrlHandler.getIntParam(uri, "login");
            String url = uri.getQueryParameter("url");
            if (!TextUtils.isEmpty(url)) {
                flag = openExternalUrl(activity, url);
                if (!flag) {
                    //如果打开失败，直接返回
                    return -2;
                }
            }
        } else if (TextUtils.isEmpty(urlHeader)) {
            return -1;
        }
        return 2;
    }

    /**
     * Both tabs default to 0. mainIndex is parsed first, so if subIndex is missing or bad, the
     * parsed main tab is kept and the sub tab stays 0. For example, mainIndex=2 alone gives (2,
     * 0). A missing mainIndex gives (0, 0) even when subIndex is present.
     */
    private static void openHomePage(Activity activity, Uri uri) {
        int mainTab = 0;
        int subTab = 0;

        try {
            mainTab = Integer.parseInt(uri.getQueryParameter("mainIndex"));
            subTab = Integer.parseInt(uri.getQueryParameter("subIndex"));
        } catch (Exception e) {
            FileLog.logException(e);
        }
        ActivityHome.startWithSubTab(activity, mainTab, subTab);
    }

    /**
     * Asks the system to open the weixin official accounts link in a new task. setAction repeats
     * the action the constructor already set. Any exception from startActivity, such as having no
     * app for the scheme, reaches the caller.
     */
    public static void openWeixinOfficialAccounts(Activity activity) {
        String weixinPackageHead = "weixin://dl/officialaccounts";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse(weixinPackageHead);
        intent.setData(uri);
        activity.startActivity(intent);
    }
}
