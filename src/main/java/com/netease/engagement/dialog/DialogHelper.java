/*
 * Builds and shows dialogs from static methods, each inflating its own layout, setting text and
 * visibility, wiring click listeners and usually calling show() before returning the dialog.
 * Simpler entry points pass defaults to fuller ones. The list variants all end in
 * showGroupedListDialog, and the short message variants end in showMessageDialog or
 * showCallbackDialogWithClose. A stringResId of -1 hides the action button. The JavaScript alert
 * and confirm variants answer a WebView JsResult instead of returning a dialog.
 */
package com.netease.engagement.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.b.GiftImageLoader;
import com.netease.engagement.util.LevelUpType;
import com.netease.engagement.view.HeadView;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.d.yixinadd.FateDialogController;
import com.netease.service.app.AppContext;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.BirthdayRewardInfo;
import com.netease.service.protocol.meta.GiftInfo;

import java.util.ArrayList;

public class DialogHelper {

	private static ArrayList<Boolean> flags = new ArrayList<Boolean>();

	/**
	 * Single-group list with no subtitle; the last item keeps the highlighted color, and clicks
	 * reach listener directly without the dismissing wrapper.
	 */
	public static AlertDialog showListDialog(Context context, String title, CharSequence[] contents,
			View.OnClickListener listener) {
		return showListDialogWithSubtitle(context, title, null, contents, listener);
	}

	/**
	 * Same as showListDialog plus a subtitle line; passes autoDismiss false and hightlightLast
	 * true.
	 */
	public static AlertDialog showListDialogWithSubtitle(Context context, String title, String subTitle,
			CharSequence[] contents, View.OnClickListener listener) {
		return showGroupedListDialog(context, title, subTitle, contents, null, listener, false, true);

	}

	/**
	 * Single-group list whose item clicks go through the dismissing wrapper when autoDismiss is
	 * true.
	 */
	public static AlertDialog showCancelableListDialog(Context context, String title, CharSequence[] contents,
			View.OnClickListener listener, boolean autoDismiss) {
		return showTwoGroupListDialog(context, title, contents, null, listener, autoDismiss);
	}

	/**
	 * Two groups share one listener, and item tags keep counting across both groups.
	 */
	public static AlertDialog showTwoGroupListDialog(Context context, String title, CharSequence[] contents1,
			CharSequence[] contents2, View.OnClickListener listener, boolean autoDismiss) {
		return showGroupedListDialog(context, title, null, contents1, contents2, listener, autoDismiss, true);
	}

	/**
	 * Returns null without building anything only when both arrays are null; two empty arrays
	 * still give a dialog with no items. Every item carries its flat position as a View tag, so
	 * one listener can read getTag() to tell items apart. The final item of the whole list gets
	 * the rounded-corner selector and no separator, and every other item is followed by a thin
	 * line.
	 */
	public static AlertDialog showGroupedListDialog(Context context, String title, String subTitle,
			CharSequence[] contents1, CharSequence[] contents2, View.OnClickListener listener, boolean autoDismiss,
			boolean hightlightLast) {
		AlertDialog dialog = null;
		if (contents1 == null && contents2 == null) {
			return dialog;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		LayoutInflater inflater = LayoutInflater.from(context);

		View layout = inflater.inflate(R.layout.view_custom_egm_dialog, null, false);
		TextView titleView = (TextView) layout.findViewById(R.id.dialog_title);
		TextView subTitleView = (TextView) layout.findViewById(R.id.dialog_desc);
		View dividerTop = layout.findViewById(R.id.dialog_title_divider);
		LinearLayout listItems = (LinearLayout) layout.findViewById(R.id.dialog_list);

		titleView.setText(title);
		// The title view is only hidden here and never made visible, so a non-empty title relies
		// on the layout's default visibility.
		if (TextUtils.isEmpty(title)) {
			titleView.setVisibility(View.GONE);
		}
		subTitleView.setText(subTitle);
		if (TextUtils.isEmpty(subTitle)) {
			subTitleView.setVisibility(View.GONE);
		} else {
			subTitleView.setVisibility(View.VISIBLE);
		}

		// The divider under the header is removed only when both title and subtitle are empty.
		if (TextUtils.isEmpty(title) && TextUtils.isEmpty(subTitle)) {
			dividerTop.setVisibility(View.GONE);
		}

		// The wrapper always holds the caller's original listener. It replaces listener only when
		// autoDismiss is true; otherwise items call the caller's listener directly.
		DialogClickWrapper dialogWrapper = new DialogClickWrapper(listener);
		if (autoDismiss) {
			listener = dialogWrapper;
		}

		int itemHeight = (int) context.getResources().getDimension(R.dimen.dialog_item_height);
		int width = (int) context.getResources().getDimension(R.dimen.dialog_item_width);
		// Separator thickness is half a density-independent pixel, converted to whole pixels for
		// this screen.
		int sepHeight = DensityUtils.dip2px(context, 0.5f);

		TextView tv;
		// size1 is the offset for second-group tags and is 0 when contents1 is null.
		int size1 = contents1 != null ? contents1.length : 0;
		for (int i = 0; contents1 != null && i < contents1.length; i++) {
			tv = (TextView) inflater.inflate(R.layout.view_egm_dialog_item, null, false);
			tv.setText(contents1[i]);
			tv.setTag(i);
			tv.setOnClickListener(listener);
			// MATCH_PARENT, so items fill the list width at a fixed height.
			listItems.addView(tv, ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);

			// Only a last first-group item with no second group ends the list: it takes the
			// rounded selector and, when hightlightLast is false, the ct1 color at 0.9 alpha. If
			// contents2 has items, this item gets a separator instead, which splits the two
			// groups.
			if (i == contents1.length - 1 && (contents2 == null || contents2.length <= 0)) {
				tv.setBackgroundResource(R.drawable.btn_common_bg_with_conner_selector);
				if (!hightlightLast) {
					tv.setTextColor(context.getResources().getColor(R.color.ct1));
					tv.setAlpha(0.9f);
				}
			} else {
				View seperator = new View(context);
				seperator.setBackgroundColor(context.getResources().getColor(R.color.cline));
				listItems.addView(seperator, ViewGroup.LayoutParams.MATCH_PARENT, sepHeight);
			}
		}

		if (contents2 != null && contents2.length > 0) {
			for (int i = 0; i < contents2.length; i++) {
				tv = (TextView) inflater.inflate(R.layout.view_egm_dialog_item, null, false);
				tv.setText(contents2[i]);
				// Tags continue the numbering: with 3 items in contents1 and 2 in contents2, the
				// tags are 0, 1, 2, then 3, 4.
				tv.setTag(i + size1);
				tv.setOnClickListener(listener);
				// Every second-group item uses the ct1 color, whatever hightlightLast is.
				tv.setTextColor(context.getResources().getColor(R.color.ct1));
				listItems.addView(tv, ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);

				if (i != contents2.length - 1) {
					View seperator = new View(context);
					seperator.setBackgroundColor(context.getResources().getColor(R.color.cline));
					listItems.addView(seperator, ViewGroup.LayoutParams.MATCH_PARENT, sepHeight);
				} else {
					tv.setBackgroundResource(R.drawable.btn_common_bg_with_conner_selector);
				}
			}
		}

		builder.setView(layout);
		dialog = builder.create();

		// The wrapper receives the dialog before it is shown, so the dialog is already set by the
		// time any item can be tapped.
		dialogWrapper.setDialog(dialog);
		dialog.show();
		// Once the dialog is showing, its window width is fixed to the dialog_item_width dimension
		// and its height wraps the content.
		dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		return dialog;
	}

	/**
	 * Delegates with showCloseBtn false, so the corner close icon stays hidden.
	 */
	public static Dialog showSimpleMessageDialog(Context context, String content, int stringResId,
			View.OnClickListener listener, int closeStringId, DialogInterface.OnDismissListener dismissListener) {
		return showMessageDialog(context, content, stringResId, listener, closeStringId, dismissListener, false);
	}

	/**
	 * Builds the dialog itself, with no close text button and no corner icon. With stringResId -1
	 * or a null listener, the content stands alone with no buttons.
	 */
	public static Dialog showSimpleMessageDialog(Context context, String content, int stringResId,
			View.OnClickListener listener) {
		// 初始化dialog
		final Dialog dialog = new Dialog(context, R.style.CustomDialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		// 获得dialog的view
		View layout = inflater.inflate(R.layout.view_dialog_radius_conner, null, false);
		// 内容
		TextView tv = (TextView) layout.findViewById(R.id.dialog_content);
		// 按钮分割线
		View sep = layout.findViewById(R.id.dialog_btn_divider);
		// 行为按钮
		TextView confirmBtn = (TextView) layout.findViewById(R.id.dialog_action);

		// The divider hidden here is shown again below when the action button is used.
		layout.findViewById(R.id.dialog_btn_divider).setVisibility(View.GONE);
		layout.findViewById(R.id.dialog_close).setVisibility(View.GONE);

		layout.findViewById(R.id.radius_dialog_close).setVisibility(View.GONE);

		tv.setText(content);
		dialog.setCancelable(true);
		dialog.setContentView(layout);

		// The action button needs both a resource id and a listener; if either is missing, the
		// button and its divider are hidden.
		if (stringResId == -1 || listener == null) {
			confirmBtn.setVisibility(View.GONE);
			sep.setVisibility(View.GONE);

		} else {
			confirmBtn.setText(context.getString(stringResId));
			confirmBtn.setOnClickListener(listener);
			sep.setVisibility(View.VISIBLE);
		}
		dialog.show();
		return dialog;
	}

	/**
	 * Fullest message dialog: an optional action button, a close text button that always gets a
	 * listener, and an optional corner icon.
	 */
	public static Dialog showMessageDialog(Context context, String content, int stringResId,
			View.OnClickListener listener, int closeStringId, DialogInterface.OnDismissListener dismissListener,
			boolean showCloseBtn) {
		final Dialog dialog = new Dialog(context, R.style.CustomDialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.view_dialog_radius_conner, null, false);
		TextView tv = (TextView) layout.findViewById(R.id.dialog_content);
		View sep = layout.findViewById(R.id.dialog_btn_divider);
		TextView confirmBtn = (TextView) layout.findViewById(R.id.dialog_action);
		TextView closeBtn = (TextView) layout.findViewById(R.id.dialog_close);
		ImageView radiusCloseBtn = (ImageView) layout.findViewById(R.id.radius_dialog_close);
		tv.setText(content);
		dialog.setCancelable(true);
		dialog.setContentView(layout);
		// With a null dismissListener, no dismiss callback is registered.
		if (dismissListener != null) {
			dialog.setOnDismissListener(dismissListener);
		}

		if (stringResId == -1 || listener == null) {
			confirmBtn.setVisibility(View.GONE);
			sep.setVisibility(View.GONE);
		} else {
			confirmBtn.setText(context.getString(stringResId));
			confirmBtn.setOnClickListener(listener);
			sep.setVisibility(View.VISIBLE);
		}

		// -1 keeps whatever text the layout gives the close button.
		if (closeStringId != -1) {
			closeBtn.setText(context.getString(closeStringId));
		}
		// The close button gets a listener whether or not its text was replaced.
		closeBtn.setOnClickListener(new DismissButtonListener(dialog));
		if (showCloseBtn) {
			radiusCloseBtn.setVisibility(View.VISIBLE);
			radiusCloseBtn.setOnClickListener(new CloseDialogListener(dialog));
		} else {
			radiusCloseBtn.setVisibility(View.GONE);
		}
		dialog.show();
		return dialog;
	}

	public static Dialog showCallbackDialog(Context context, String content, int stringResId,
			final DialogClickCallback listener, int closeStringId, final DialogClickCallback closeListener) {
		return showCallbackDialogWithClose(context, content, stringResId, listener, closeStringId, closeListener, false);
	}

	/**
	 * Same steps as showMessageDialog, but the action and close buttons take DialogClickCallback
	 * objects, each wrapped together with the dialog, instead of plain click listeners.
	 */
	public static Dialog showCallbackDialogWithClose(Context context, String content, int stringResId,
			final DialogClickCallback listener, int closeStringId, final DialogClickCallback closeListener,
			boolean showCloseBtn) {
		final Dialog dialog = new Dialog(context, R.style.CustomDialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.view_dialog_radius_conner, null, false);
		TextView tv = (TextView) layout.findViewById(R.id.dialog_content);

		View sep = layout.findViewById(R.id.dialog_btn_divider);
		TextView confirmBtn = (TextView) layout.findViewById(R.id.dialog_action);
		TextView closeBtn = (TextView) layout.findViewById(R.id.dialog_close);
		ImageView radiusCloseBtn = (ImageView) layout.findViewById(R.id.radius_dialog_close);

		tv.setText(content);
		dialog.setCancelable(true);
		dialog.setContentView(layout);

		if (stringResId == -1 || listener == null) {
			confirmBtn.setVisibility(View.GONE);
			sep.setVisibility(View.GONE);
		} else {
			confirmBtn.setText(context.getString(stringResId));
			confirmBtn.setOnClickListener(new CallbackClickListener(listener, dialog));
			sep.setVisibility(View.VISIBLE);
		}
		if (closeStringId != -1) {
			closeBtn.setText(context.getString(closeStringId));
		}
		// Wired with the dialog and closeListener even when closeListener is null.
		closeBtn.setOnClickListener(new CallbackDismissClickListener(dialog, closeListener));
		if (showCloseBtn) {
			radiusCloseBtn.setVisibility(View.VISIBLE);
			radiusCloseBtn.setOnClickListener(new DismissDialogListener(dialog));
		} else {
			radiusCloseBtn.setVisibility(View.GONE);
		}
		dialog.show();
		return dialog;
	}

	/**
	 * The portrait takes versionId, thanks and moneyCount. Each ratio line is a label, a space,
	 * the plus string and the number.
	 */
	public static Dialog showGiftThanksDialog(Context context, int versionId, int moneyCount, String thanks,
			String richIndex, int pauseRatio, int attractRatio) {
		// A null context falls back to the application context.
		if (context == null) {
			context = EngagementApp.getInstance().getApplicationContext();
		}
		final Dialog dialog = new Dialog(context, R.style.CustomDialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.dialog_send_gift_thanks, null, false);
		View header = layout.findViewById(R.id.thanks_dialog_header);
		// Moves the header to the top of its parent's drawing order, above overlapping siblings.
		header.bringToFront();
		HeadView portrait = (HeadView) layout.findViewById(R.id.thanks_dialog_portrait);
		portrait.setNoVipProfileWithBorder(versionId, thanks, 4, moneyCount, 2, R.drawable.circle_dialog, -1);
		TextView content = (TextView) layout.findViewById(R.id.thanks_dialog_thanks);
		TextView rich = (TextView) layout.findViewById(R.id.thanks_dialog_usercp);
		TextView attract = (TextView) layout.findViewById(R.id.thanks_dialog_intimacy);

		ImageView closeIV = (ImageView) layout.findViewById(R.id.thanks_dialog_close);
		closeIV.setOnClickListener(new DismissOnClickListener(dialog));

		content.setText(richIndex);

		// For a pauseRatio of 12, the first line reads rich_index_a, a space, the plus string,
		// then 12.
		StringBuilder sb = new StringBuilder();

		sb.append(context.getResources().getString(R.string.rich_index_a));
		sb.append(' ');
		sb.append(context.getResources().getString(R.string.plus));
		sb.append(pauseRatio);
		rich.setText(sb.toString());

		// Emptied so the same builder can form the second line from scratch.
		sb.delete(0, sb.length());

		sb.append(context.getResources().getString(R.string.intimacy_index_a));
		sb.append(' ');
		sb.append(context.getResources().getString(R.string.plus));
		sb.append(attractRatio);
		attract.setText(sb.toString());

		dialog.setCancelable(true);
		dialog.setContentView(layout);
		dialog.show();
		return dialog;
	}

	/**
	 * Button listeners come from the caller. Empty button text hides that button, and an empty
	 * message hides its view.
	 */
	public static Dialog showTwoButtonDialog(final Context context, final String topMessage,
			final String bottomMessage, String buttonLeftText, String buttonRightText,
			View.OnClickListener onClickListenerLeft, View.OnClickListener onClickListenerRight) {
		final Dialog dialog = new Dialog(context, R.style.CustomDialog);
		LayoutInflater inflater = LayoutInflater.from(context);

		View layout = inflater.inflate(R.layout.dialog_receive_gift_no_thanks, null, false);

		TextView topMessageText = (TextView) layout.findViewById(R.id.dialog_title);
		TextView bottomMessageText = (TextView) layout.findViewById(R.id.dialog_content);
		TextView button1 = (TextView) layout.findViewById(R.id.dialog_btn_left);
		TextView button2 = (TextView) layout.findViewById(R.id.dialog_btn_right);
		ImageView exitLayout = (ImageView) layout.findViewById(R.id.dialog_close);

		if (TextUtils.isEmpty(topMessage)) {
			topMessageText.setVisibility(View.GONE);
		} else {
			topMessageText.setText(topMessage);
		}
		if (TextUtils.isEmpty(bottomMessage)) {
			bottomMessageText.setVisibility(View.GONE);
		} else {
			bottomMessageText.setText(bottomMessage);
		}
		button1.setText(buttonLeftText);
		// The tags are the DialogInterface button constants, so a shared listener can tell the
		// buttons apart.
		button1.setTag(DialogInterface.BUTTON_NEGATIVE);
		button1.setOnClickListener(onClickListenerLeft);

		button2.setText(buttonRightText);
		button2.setTag(DialogInterface.BUTTON_POSITIVE);
		button2.setOnClickListener(onClickListenerRight);
		if (TextUtils.isEmpty(buttonLeftText)) {
			button1.setVisibility(View.GONE);
		}
		// With no right button, the top text grows to size 20, in scaled pixels, TextView's
		// default unit.
		if (TextUtils.isEmpty(buttonRightText)) {
			button2.setVisibility(View.GONE);
			topMessageText.setTextSize(20);
		}

		exitLayout.setOnClickListener(new DialogExitListener(dialog));
		// INVISIBLE keeps the exit icon's layout space while hiding it; an invisible view does not
		// receive taps, so its listener never fires.
		exitLayout.setVisibility(View.INVISIBLE);
		dialog.setCancelable(true);
		dialog.setContentView(layout);
		dialog.show();
		return dialog;
	}

	/**
	 * Built on the base context of the app's context wrapper, not on an activity. Cancelling by
	 * back press or an outside tap calls result.cancel(), so the pending script call still gets a
	 * reply.
	 */
	public static void showAlertDialog(final String message, final JsResult result) {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(AppContext.getContextWrapper().getBaseContext());
		alertBuilder.setTitle(R.string.alert);
		alertBuilder.setMessage(message);
		alertBuilder.setPositiveButton(R.string.confirm, new JsConfirmListener(result));
		alertBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				result.cancel();
			}
		});
		alertBuilder.setCancelable(true);
		alertBuilder.create();
		alertBuilder.show();
	}

	/**
	 * Confirm and cancel buttons answer the WebView's confirm. A cancel by back press or an
	 * outside tap also calls result.cancel().
	 */
	public static void showConfirmDialog(final String message, final JsResult result) {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(AppContext.getContextWrapper().getBaseContext());
		alertBuilder.setTitle(R.string.affirm);
		alertBuilder.setMessage(message);
		alertBuilder.setPositiveButton(R.string.confirm, new JsConfirmAltListener(result));
		alertBuilder.setNegativeButton(R.string.cancel, new JsCancelListener(result));
		alertBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				result.cancel();
			}
		});
		alertBuilder.setCancelable(true);
		alertBuilder.create();
		alertBuilder.show();
	}
	
	/**
	 * Only builds the dialog; the caller must call show() on the returned dialog for it to appear.
	 */
	public static Dialog showWujiSuccessDialog(Context context) {
		final Dialog dialog = new Dialog(context, R.style.CustomDialog);
		dialog.setContentView(R.layout.dialog_hit_wuji_success);
		View sureBtnView = dialog.findViewById(R.id.mTextViewKnown);
		sureBtnView.setOnClickListener(new DismissButtonListener(dialog));
		return dialog;
	}
	
	/**
	 * Does nothing when rewardInfo is null.
	 */
	public static void showBirthdayRewardDialog(Context context, BirthdayRewardInfo rewardInfo,
			DialogInterface.OnDismissListener dismissListener) {
		if (rewardInfo != null) {
			Dialog dialog = new Dialog(context, R.style.CustomDialog);
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_cp_birthday, null, false);
			TextView contentTV = (TextView) layout.findViewById(R.id.cp_gift_content);
			TextView openTV = (TextView) layout.findViewById(R.id.cp_gift_open);
			contentTV.setText(rewardInfo.getContent());
			openTV.setOnClickListener(new UserPageClickListener(context, rewardInfo, dialog));
			if (dismissListener != null) {
				dialog.setOnDismissListener(dismissListener);
			}
			// Neither a back press nor an outside tap closes this dialog.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(layout);
			dialog.show();
		}
	}
	
	/**
	 * gift must be non-null, because its fields are read without a check.
	 */
	public static void showSpecialGiftDialog(final Context context, GiftInfo gift,
			DialogInterface.OnDismissListener dismissListener) {
		Dialog dialog = new Dialog(context, R.style.CustomDialog);
		View layout = LayoutInflater.from(context).inflate(R.layout.dialog_special_gift, null, false);
		
		ImageView iconView = (ImageView) layout.findViewById(R.id.gift_iv);
		GiftImageLoader.loadGiftImage(gift.getId(), gift, iconView);
		
		TextView nameTV = (TextView) layout.findViewById(R.id.gift_name_tv);
		nameTV.setText(gift.getName());
		nameTV.getPaint().setFakeBoldText(true);
		
		TextView valueTV = (TextView) layout.findViewById(R.id.gift_value_tv);
		valueTV.setText(context.getResources().getString(R.string.gift_value, gift.getPrice()));
		
		ImageView closeTV = (ImageView) layout.findViewById(R.id.radius_dialog_close);
		closeTV.setOnClickListener(new ShowingDismissListener(dialog));
		
		if (dismissListener != null) {
			dialog.setOnDismissListener(dismissListener);
		}
		dialog.setCancelable(true);
		dialog.setContentView(layout);
		dialog.show();
		
		// The event is reported after the dialog is shown, and only for gifts whose
		// getSpecialGift() is 1.
		if (gift.getSpecialGift() == 1) {
			FateDialogController.reportEvent("female_special_gift");
		}
	}
	
	/**
	 * Up or down styling comes from currentLevel, and the badge drawable is looked up by a name
	 * built from level.
	 */
	public static void showLevelChangeDialog(final Context context, LevelUpType currentLevel, int lastLevel, int level) {
		boolean isUp = false;
		
		Dialog dialog = new Dialog(context, R.style.CustomDialog);
		View layout = LayoutInflater.from(context).inflate(R.layout.dialog_level_change, null, false);
		
		RelativeLayout topIV = (RelativeLayout) layout.findViewById(R.id.top_image_layout);
		ImageView levelIV = (ImageView) layout.findViewById(R.id.level_iv);
		TextView levelTV = (TextView) layout.findViewById(R.id.level_tv);
		TextView contentTV = (TextView) layout.findViewById(R.id.level_content);
		
		// None returns before anything is shown. Male_Level_Down is the only down case; every
		// other value, including unlisted ones, counts as up. Only Male_Level_Up, Male_Level_Up_1
		// and Female_Level_Up report an event.
		switch (currentLevel) {
		case None:
			return;
		case Male_Level_Down:
			break;
		case Male_Level_Up:
		case Male_Level_Up_1:
			FateDialogController.reportEvent("male_level_up");
			isUp = true;
			break;
		case Female_Level_Up:
			FateDialogController.reportEvent("female_level_up");
			// falls through
		default:
			isUp = true;
			break;
		}
		
		if (isUp) {
			levelTV.setText(R.string.level_up_title);
			contentTV.setText(R.string.level_up_content);
			topIV.setBackgroundResource(R.drawable.v2_icon_popup_lvup);
		} else {
			levelTV.setText(R.string.level_down_title);
			contentTV.setText(R.string.level_down_content);
			topIV.setBackgroundResource(R.drawable.v2_icon_popup_lvdown);
		}
		
		// For example, reaching level 5 going up gives "v2_icon_popup_lv5up".
		String resName = "v2_icon_popup_lv" + level + (isUp ? "up" : "down");
		// getIdentifier returns 0 when no drawable of that name exists in the package.
		int levelResId = context.getResources().getIdentifier(resName, "drawable", "com.netease.date");
		levelIV.setImageResource(levelResId);
		
		ImageView closeIV = (ImageView) layout.findViewById(R.id.radius_dialog_close);
		closeIV.setOnClickListener(new HideDialogListener(dialog));
		
		dialog.setCancelable(true);
		dialog.setContentView(layout);
		dialog.show();
	}
}
