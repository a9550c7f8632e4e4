/*
 * Turns taps on the praise and unlike buttons into API requests for the picture at the fragment's
 * current position. PraiseCallback or UnlikeCallback then receives the result, holding the picture
 * object that was current when the button was tapped.
 */
package com.netease.idate.profile.view;

import android.view.View;

import com.netease.date.R;
import com.netease.idate.api.IdateApi;
import com.netease.service.protocol.meta.PictureInfo;

class ActionClickListener implements View.OnClickListener {

    final PrivatePhotoFragment owner;

    ActionClickListener(PrivatePhotoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.unlike_layout: {
                // Sends nothing when the current picture is already marked unliked. The callback
                // sets that flag, not this click.
                if (!owner.pictureInfos.get(owner.position).unliked) {
                    PictureInfo picture = owner.pictureInfos.get(owner.position);
                    IdateApi.getInstance().stepPhoto(owner.userId, String.valueOf(picture.id), new UnlikeCallback(this, owner, picture));
                }

                break;
            }
            case R.id.praise_layout: {
                if (!owner.pictureInfos.get(owner.position).praised) {

                    PictureInfo picture = owner.pictureInfos.get(owner.position);
                    IdateApi.getInstance().praisePhoto(owner.userId, String.valueOf(owner.pictureInfos.get(owner.position).id), new PraiseCallback(this, owner, picture));
                    // Records the current position in positionMap, under praiseKey, at the moment
                    // the praise request is sent.
                    owner.positionMap.append(owner.praiseKey, owner.position);
                }
                break;
            }
        }
    }
}
