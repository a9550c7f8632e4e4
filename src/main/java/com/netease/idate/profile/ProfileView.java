/*
 * Contract that a profile screen implements so a caller can push into it the loading state,
 * relation, user details, photos and avatar, plus the results of loop-back, gift, follow and
 * praise actions. Failures arrive as a server result code with its message and are split into
 * errors and warnings.
 */
package com.netease.idate.profile;

import android.graphics.Bitmap;

import com.netease.idate.common.callback.BaseCallback;
import com.netease.service.protocol.meta.LoopBack;
import com.netease.service.protocol.meta.PersonPhotoMeat;
import com.netease.service.protocol.meta.PraiseResult;
import com.netease.service.protocol.meta.SendGiftResult;
import com.netease.service.protocol.meta.UserInfoDetail;

public interface ProfileView extends BaseCallback {
    void setLoading(boolean show);

    void setRelation(int relation);

    void onRefresh();

    void onLoopBackResult(int resCode, LoopBack loopBack);

    void showError(int resCode, String resMsg);

    void showPhotos(PersonPhotoMeat photos);

    void onGiftSent(SendGiftResult result);

    void showUserInfo(UserInfoDetail userInfoDetail);

    void onFollowResult(int resCode, boolean follow, String resMsg);

    void showAvatar(Bitmap entity);

    void showWarning(int resCode, String resMsg);

    void onPraiseResult(int resCode, int position, PraiseResult praiseResult, boolean like);

    void hideLoading();
}
