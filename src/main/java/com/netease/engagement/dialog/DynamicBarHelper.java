/*
 * Shows a bar previewing one DynamicInfo item and also shows the list footer. The bar is inflated
 * once from a view stub and holds a thumbnail, a type badge and a single line of text. Tapping the
 * close icon calls hide(), which drops the item and hides the bar and the footer. toJsonString
 * turns the current item into a JSON string, or returns an empty string once the item is dropped
 * or when none was given.
 */
package com.netease.engagement.dialog;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.common.image.util.ImageUtil;
import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.idate.common.widget.hyper.textview.HyperTextView;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.DynamicInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicBarHelper {

    private DynamicInfo dynamicInfo;

    private RelativeLayout barInfo;

    private RelativeLayout listFooter;

    public DynamicBarHelper(DynamicInfo dynamicInfo) {
        this.dynamicInfo = dynamicInfo;
    }

    /**
     * 绑定动态栏
     */
    public void bindBar(View rootView) {
        // Runs only once per helper, and only when there is an item; after hide() clears the item,
        // later calls do nothing.
        if (dynamicInfo != null && barInfo == null) {
            ViewStub viewToInit = (ViewStub) rootView.findViewById(R.id.stub_dynamic_bar);
            // A ViewStub can be inflated only once, and the barInfo check above keeps it to that.
            barInfo = (RelativeLayout) viewToInit.inflate();
            // Thumbnails are requested at 40 dp converted to pixels, for example 120 px on a 3x
            // density screen.
            int imageSize = DensityUtils.dpToPx(rootView.getContext(), 40.0F);
            ImageView dynamicImageView = (ImageView) barInfo.findViewById(R.id.dynamicIv);
            ImageView dynamicVideoView = (ImageView) barInfo.findViewById(R.id.dynamicVideoIv);
            int type = dynamicInfo.type;
            // Type 0 shows its first photo with no badge. Types 1 and 2 show the cover with a play
            // or voice badge. Types 4 and 6 show the cover with no badge, and type 5 shows the
            // cover with the play badge. Any other type leaves the image and badge views as they
            // were inflated.
            if (dynamicInfo.type == 0) {
                if (dynamicInfo.photoUrlList != null && dynamicInfo.photoUrlList.length > 0) {
                    ImageLoader.load(dynamicImageView, ImageUtil.buildThumbnailUrl(dynamicInfo.photoUrlList[0], dynamicInfo.photoUrlList[0], imageSize, imageSize));
                }
                dynamicVideoView.setVisibility(View.GONE);
            } else if (dynamicInfo.type == 1 || dynamicInfo.type == 2) {
                ImageLoader.load(dynamicImageView, ImageUtil.buildThumbnailUrl(dynamicInfo.coverUrl, dynamicInfo.coverUrl, imageSize, imageSize));
                dynamicVideoView.setImageResource(dynamicInfo.type == 1 ? R.drawable.v2_btn_chat_play_48 : R.drawable.icon_voice_white_s);
                dynamicVideoView.setVisibility(View.VISIBLE);
            } else if (type == 4) {
                dynamicVideoView.setVisibility(View.GONE);
                ImageLoader.load(dynamicImageView, ImageUtil.buildThumbnailUrl(dynamicInfo.coverUrl, dynamicInfo.coverUrl, imageSize, imageSize));
            } else if (type == 5) {
                dynamicVideoView.setVisibility(View.GONE);
                ImageLoader.load(dynamicImageView, ImageUtil.buildThumbnailUrl(dynamicInfo.coverUrl, dynamicInfo.coverUrl, imageSize, imageSize));
                dynamicVideoView.setImageResource(R.drawable.v2_btn_chat_play_48);
                dynamicVideoView.setVisibility(View.VISIBLE);
            } else if (type == 6) {
                dynamicVideoView.setVisibility(View.GONE);
                ImageLoader.load(dynamicImageView, ImageUtil.buildThumbnailUrl(dynamicInfo.coverUrl, dynamicInfo.coverUrl, imageSize, imageSize));
            }
            TextView dynamicTv = (TextView) barInfo.findViewById(R.id.dynamicTv);
            // Empty text gets a default chosen by type, written back into dynamicInfo so
            // toJsonString sends it as well. Types 0, 1 and 2 get a fixed string, and type 5 gets
            // a string built from the song name.
            if (TextUtils.isEmpty(dynamicInfo.text)) {
                if (type == 0) {
                    dynamicInfo.text = rootView.getResources().getString(R.string.dynamic_image);
                } else if (type == 1) {
                    dynamicInfo.text = rootView.getResources().getString(R.string.dynamic_video);
                } else if (type == 2) {
                    dynamicInfo.text = rootView.getResources().getString(R.string.dynamic_voice);
                } else if (type == 5) {
                    dynamicInfo.text = rootView.getResources().getString(R.string.text_song, dynamicInfo.getSongInfo().getName());
                }
            }
            // Type 6 always replaces the text with a formatted string holding the user's nick, or
            // an empty nick when there is no user.
            if (type == 6) {
                String username = dynamicInfo.user != null ? dynamicInfo.user.nick : "";
                dynamicInfo.text = String.format(rootView.getResources().getString(R.string.session_dynamic), username);
            }
            String str = HyperTextView.convertToPlainText(dynamicInfo.text);
            // Only the first line is shown, so "hi\nthere" becomes "hi...".
            dynamicTv.setText(str.contains("\n") ? (str.substring(0, str.indexOf("\n")) + "...") : str);
            ImageView dynamicCloseIv = (ImageView) barInfo.findViewById(R.id.dynamicCloseIv);
            dynamicCloseIv.setOnClickListener(new DynamicCloseListener(this));
            listFooter = (RelativeLayout) rootView.findViewById(R.id.mag_list_footer);
            listFooter.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        dynamicInfo = null;
        // The item is dropped in every case, but the bar and footer are hidden only if the bar is
        // currently visible.
        if (barInfo != null && barInfo.getVisibility() == View.VISIBLE) {
            barInfo.setVisibility(View.GONE);
            if (listFooter != null) {
                listFooter.setVisibility(View.GONE);
            }
        }
    }

    public String toJsonString() {
        String message = "";
        if (dynamicInfo == null) {
            return message;
        }
        try {
            JSONObject jobject = new JSONObject();
            jobject.put("extraType", 1);
            jobject.put("subType", dynamicInfo.type);
            jobject.put("text", dynamicInfo.text);
            jobject.put("id", dynamicInfo.id);
            // mediaUrl follows the bar's choice: the first photo for type 0 and the cover for
            // types 1 and 2; other types send no mediaUrl.
            if (dynamicInfo.type == 0) {
                if (dynamicInfo.photoUrlList != null && dynamicInfo.photoUrlList.length > 0) {
                    jobject.put("mediaUrl", dynamicInfo.photoUrlList[0]);
                }
            } else if (dynamicInfo.type == 1 || dynamicInfo.type == 2) {
                jobject.put("mediaUrl", dynamicInfo.coverUrl);
            }
            message = jobject.toString();
        } catch (JSONException e) {
            // On a JSON failure the exception is logged and the empty string is returned.
            FileLog.logException(e);
        }
        return message;
    }
}
