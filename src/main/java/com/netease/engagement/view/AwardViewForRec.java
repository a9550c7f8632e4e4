/*
 * A reward item view: it shows a gift image with its price, the reward text, the time left and the
 * comment count, and it opens the reward on click. The item_rec_award layout is inflated into this
 * view either when XML inflation finishes or through getView, and each inflate attaches another
 * copy of the layout, so only one of the two should be used. setData then fills the bound children
 * and sets an AwardClickListener built from this view and the info.
 */
package com.netease.engagement.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.b.GiftImageLoader;
import com.netease.service.protocol.meta.AwardInfo;
import com.netease.service.protocol.meta.GiftInfo;
import com.netease.service.protocol.meta.RankUserInfo;
import com.netease.util.DisplayUtils;

public class AwardViewForRec extends RelativeLayout{
	
    private ImageView giftImage;
    private TextView valueText;
    private TextView contentText;
    private TextView remainTimeText;
    private TextView commentText;

    Context context;
    private View itemView;
    private RankUserInfo awardUser;
    
	public AwardViewForRec(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public AwardViewForRec(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

	}

	public AwardViewForRec(Context context) {
		super(context);
		this.context = context;

	}
	
	private void inflateItem() {
		LayoutInflater inflater = (LayoutInflater) getContext()
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot true, inflate returns this view, so itemView.findViewById searches the
		// inflated children.
		itemView = inflater.inflate(R.layout.item_rec_award, this,true);

        bindViews();
	}

	/**
	 * Inflates and binds on each call, for a view made in code that never went through
	 * onFinishInflate.
	 */
	public View getView() {
		inflateItem();
		return itemView;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		inflateItem();
	}
	
    private void bindViews() {
        giftImage = (ImageView) itemView.findViewById(R.id.gift_img);
        valueText = (TextView) itemView.findViewById(R.id.award_value);
        contentText = (TextView) itemView.findViewById(R.id.content);
        remainTimeText = (TextView) itemView.findViewById(R.id.remain_time);
        commentText = (TextView) itemView.findViewById(R.id.comment);
    }
    
    /**
     * A null info or a null awardUser returns early and leaves every text from the earlier bind as
     * it was.
     */
    public void setData(final AwardInfo info) {
        if (info == null) {
            return;
        }
        awardUser = info.awardUser;
        if (awardUser == null) {
            return;
        }
        
        // When no GiftInfo is found for giftId, the gift image and value text are left unchanged.
        GiftInfo giftInfo = GiftImageLoader.getGiftInfo(info.giftId);
        if (giftInfo != null) {
            GiftImageLoader.loadGiftImage(info.giftId, giftInfo, giftImage);
			String giftVal = giftInfo.price + "";
			String prefix = getResources().getString(R.string.reward) ;
			SpannableString award = new SpannableString(prefix + ":"
					+ getResources().getString(R.string.charm_index_tab)
					+ "+" +giftVal);
			// Only the prefix and its colon are colored 0xff787878, an opaque gray; e.g. a
			// four-character prefix gives the span 0 to 5, and the rest keeps the view's own text
			// color.
			award.setSpan(new ForegroundColorSpan(0xff787878), 0, (prefix + ":").length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            valueText.setText(award);
        }

		String content = getResources().getString(R.string.txt_award_content) ;
		SpannableString contentStr = new SpannableString(content
				+ ":" + info.content);
		contentStr.setSpan(new ForegroundColorSpan(0xff787878), 0, (content + ":").length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setText(contentStr);

        // The time left shows only when it is positive and status is neither 3 nor 4; otherwise
        // the text is cleared.
        if (info.remainTime > 0 && info.status != 3
                && info.status!= 4) {
            remainTimeText.setText(DisplayUtils.formatRemainTime(info.remainTime) + "");
        } else {
            remainTimeText.setText("");
        }

        // A zero count shows a single space instead of 0.
        if (info.commentCount == 0) {
            commentText.setText(" ");
        } else {
            commentText.setText(info.commentCount + "");
        }

		// Each call replaces the click listener, so a click always uses the info from the last
		// setData.
		this.setOnClickListener(new AwardClickListener(this,
				info));

    }   

}
