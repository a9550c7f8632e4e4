/*
 * Draws one home filter row, made of a title and a line of option buttons built from the bound
 * info, and reports taps to a FilterListener. The row's title decides its kind: identity auth,
 * sex, or another filter. Each kind reports taps through a different listener method. Each button
 * carries its index as a tag, with -1 on the last one. One selected button is tracked, so a tap
 * moves the selection. updateViews relies on the title and container views that onBound inflates.
 */
package com.netease.idate.home.view.filter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.circle.holder.ItemViewHolder;
import com.netease.idate.circle.common.api.CircleView;
import com.netease.idate.home.model.meta.HomeFiterInfo;
import com.netease.service.db.account.AccountManager;
import com.netease.service.helper.DensityUtils;
import com.netease.service.prefs.AppSettings;
import com.netease.share.sticker.util.DisplayInfo;

import java.util.List;

public class HomeFilterView extends ItemViewHolder<HomeFiterInfo>
{
  /**
   * Kept so that LocationDialogListener can dismiss the dialog and reset this field to null.
   */
  AlertDialog locationDialog;
  private FilterListener listener;
  private LinearLayout containerLayout;
  private HomeFiterInfo filterInfo;
  private boolean isIdentityAuth;
  private boolean isSexFilter;
  /**
   * The one button currently shown as selected; onClick deselects it before selecting the tapped
   * button.
   */
  private View selectedView;
  private String title;
  private TextView titleView;

  public HomeFilterView(Context context, View view, CircleView circleView)
  {
    super(context, view, circleView);
  }

  @Override
  protected void initViews()
  {
    // The item view itself is the container into which onBound puts the inflated row.
    this.container = ((ViewGroup)this.itemView);
  }

  @Override
  protected void updateViews()
  {
    if (this.filterInfo == null)
      return;
    this.title = this.filterInfo.getTitle();
    this.titleView.setText(this.title);
    // The kind is found by comparing the title with localized strings, so titles must match those
    // resources exactly.
    this.isIdentityAuth = this.title.equals(this.context.getResources().getString(R.string.identity_auth));
    this.isSexFilter = this.title.equals(this.context.getResources().getString(R.string.home_filter_sex));
    // A sex value of 1 decides both the default sex choice and whether the first identity-auth
    // button stays enabled.
    boolean isSexOne = AccountManager.getInstance().getSex() == 1;
    List<String> dataList = this.filterInfo.getArrayDatas();
    // With no options, the title is still shown but no buttons are added.
    if ((dataList == null) || (dataList.size() == 0))
      return;
    // Each button is 56 by 28 dp with a 12 dp right margin.
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayInfo.dpToPx(56.0F), DisplayInfo.dpToPx(28.0F));
    layoutParams.rightMargin = DisplayInfo.dpToPx(12.0F);
    int size = dataList.size();
    for (int index = 0; index < size; index++)
    {
      TextView childView = (TextView)LayoutInflater.from(this.context).inflate(R.layout.view_top_menu_child_item_view, null);
      childView.setText(dataList.get(index));
      childView.setId(2131558762 + index);
      childView.setOnClickListener(this);
      // the last entry is the "any" choice and is tagged -1
      if (index == size - 1)
      {
        // In a sex row the last button is not preselected; the user's sex picks the default
        // further down instead.
        if (!this.isSexFilter)
        {
          childView.setSelected(true);
          this.selectedView = childView;
        }
        childView.setTag(Integer.valueOf(-1));
      }
      else
      {
        childView.setTag(Integer.valueOf(index));
      }
      // Example: with sex 1 the button at index 1 is preselected, otherwise the one at index 0.
      // The listener then receives onSubItemSelected with that index while the row is being built.
      if ((this.isSexFilter) && ((isSexOne && (index == 1)) || (!isSexOne && (index == 0))))
      {
        childView.setSelected(true);
        this.selectedView = childView;
        if (this.listener != null)
          this.listener.onSubItemSelected(index);
      }
      // The identity-auth row disables its first button unless the user's sex is 1.
      if ((this.isIdentityAuth) && (!isSexOne) && (index == 0))
        childView.setEnabled(false);
      this.containerLayout.addView(childView, layoutParams);
    }
  }

  private void notifySexChange(TextView textView, boolean isSexFilter)
  {
    // Rows other than the sex row report nothing here. In a sex row the button text is compared
    // with the female label, and the result is passed along with the row's item view and code 1.
    if (!isSexFilter)
      return;
    String text = textView.getText().toString();
    if (this.listener != null)
    {
      boolean isFemale = TextUtils.equals(text, this.context.getResources().getString(R.string.sex_type_female));
      this.listener.onSexSelected(isFemale, this.itemView, 1);
    }
  }

  @Override
  protected void onBound()
  {
    View view = LayoutInflater.from(this.itemView.getContext()).inflate(R.layout.view_top_menu_item, null);
    this.titleView = ((TextView)view.findViewById(R.id.mHomeFilterTitle));
    this.containerLayout = ((LinearLayout)view.findViewById(R.id.mHomeFiterContainer));
    // Clearing first stops a reused holder from showing the previous row's content.
    this.container.removeAllViews();
    this.container.addView(view);
  }

  @Override
  public void bind(HomeFiterInfo info)
  {
    // Stored before super.bind, so the info is set before the base class runs its binding.
    this.filterInfo = info;
    super.bind(info);
  }

  @Override
  public void onClick(View view)
  {
    // Called on every tap, but it only acts in a sex row.
    notifySexChange((TextView)view, this.isSexFilter);
    // The tag is -1 for the last button and the button's index otherwise.
    int index = (Integer)view.getTag();
    if (this.listener != null)
    {
      if (this.isIdentityAuth)
      {
        this.listener.onItemSelected(index);
      }
      else if (this.isSexFilter)
      {
        this.listener.onSubItemSelected(index);
      }
      else
      {
        // the first two entries need the location tip to have been shown once
        if (!AppSettings.isLocationTipShown() && ((index == 0) || (index == 1)))
        {
          // Until the tip has been shown, a tap on the first or second button shows the dialog
          // instead, leaving the selection and the listener untouched. The flag is then saved so
          // the next tap goes through.
          showLocationDialog(false);
          AppSettings.setLocationTipShown(true);
          return;
        }
        this.listener.onItemChanged(index);
      }
    }
    // The selection moves even when no listener is set.
    if (this.selectedView != null)
      this.selectedView.setSelected(false);
    view.setSelected(true);
    this.selectedView = view;
  }

  private void showLocationDialog(boolean openSettings)
  {
    // openSettings decides what the positive button opens. The only call here passes false, so
    // that button leads to the location source settings.
    this.locationDialog = DensityUtils.createDialog(this.context, null, this.context.getString(R.string.home_location_tip), this.context.getString(R.string.I_know), this.context.getString(R.string.home_filter_setting), new LocationDialogListener(this, openSettings));
    this.locationDialog.show();
  }

  final void openAppSettings()
  {
    Intent intent = buildSettingsIntent();
    this.context.startActivity(intent);
  }

  private Intent buildSettingsIntent()
  {
    Intent intent = new Intent();
    // NEW_TASK lets startActivity work from a context that is not an activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // From Gingerbread on, the app details screen is opened by package URI; on Froyo and earlier,
    // the settings component is named directly and the package is passed as an extra.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
    {
      intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
      intent.setData(Uri.fromParts("package", this.context.getPackageName(), null));
    }
    else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO)
    {
      intent.setAction("android.intent.action.VIEW");
      intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
      intent.putExtra("com.android.settings.ApplicationPkgName", this.context.getPackageName());
    }
    return intent;
  }

  public void setListener(FilterListener listener)
  {
    this.listener = listener;
  }
}
