/*
 * Lets the user pick one of three app languages from rows with check boxes. Each row's tag is an
 * index shared by the checkBoxes and layouts lists, so selectLayout can check the chosen box and
 * clear the others. The saved language is shown on open, and the save button starts disabled.
 * saveLanguage stores and applies a language, and restartApp relaunches the app in a fresh task.
 */
package com.netease.idate.setting.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.service.config.AppSettings;
import com.netease.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class ActivityLanguageSettig extends ActivityEngagementBase {

    public static void start(Context c) {
        Intent i = new Intent(c, ActivityLanguageSettig.class);
        c.startActivity(i);
    }

    private CheckBox chineseBox,englishBox,otherBox;
    private RelativeLayout chineseLayout,englishLayout,otherLayout;

    private List<CheckBox> checkBoxes = new ArrayList<>();
    private List<RelativeLayout> layouts = new ArrayList<>();

    CustomActionBarView actionBarView;
    int pendingLanguage;

    int currentLanguage ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.initActionBar();
        getActionBarView().setTitle(R.string.language_setting);
        setContentView(R.layout.activity_language);

        chineseBox = (CheckBox)findViewById(R.id.checkbox1);
        englishBox = (CheckBox)findViewById(R.id.checkbox2);
        otherBox = (CheckBox)findViewById(R.id.checkbox3);
        // The boxes ignore direct taps, so clicks are taken by the rows and their
        // LanguageItemClickListener.
        chineseBox.setClickable(false);
        englishBox.setClickable(false);
        otherBox.setClickable(false);


        chineseLayout = (RelativeLayout)findViewById(R.id.languageSettingLayout1);
        englishLayout = (RelativeLayout)findViewById(R.id.languageSettingLayout2);
        otherLayout = (RelativeLayout)findViewById(R.id.languageSettingLayout3);

        initLayouts();
        bindClickListeners();
        setupActionBar();
    }

    private void setupActionBar() {
        actionBarView = getActionBarView();
        actionBarView.setRightButtonTextAction(getResources().getString(R.string.save), new LanguageConfirmListener(this));

        actionBarView.getRightButton().setTextColor(getResources().getColorStateList(R.drawable.text_color_language_selector));
        // The save button starts disabled, and this color state list gives it a distinct look in
        // each state.
        actionBarView.getRightButton().setEnabled(false);

    }

    private void initLayouts() {
        // each layout's tag is the index of its check box
        chineseLayout.setTag(0);
        englishLayout.setTag(1);
        otherLayout.setTag(2);


        // List order must match the tags 0, 1 and 2, since a tag is used as an index into
        // checkBoxes.
        checkBoxes.add(chineseBox);
        checkBoxes.add(englishBox);
        checkBoxes.add(otherBox);

        layouts.add(chineseLayout);
        layouts.add(englishLayout);
        layouts.add(otherLayout);

        // The stored language is used as an index into layouts, so it must be 0, 1 or 2 here.
        currentLanguage = AppSettings.getLanguage();

        selectLayout(layouts.get(currentLanguage));
    }

    private void bindClickListeners() {
        for (RelativeLayout layout: layouts) {
            layout.setOnClickListener(new LanguageItemClickListener(this, layout));
        }
    }

    final void selectLayout(RelativeLayout target) {
        // Tags were set as Integers and are unboxed here. Example: a target with tag 1 leaves box
        // 1 checked and clears boxes 0 and 2.
        final int targetTag = (int) target.getTag();
        for (RelativeLayout layout: layouts) {
            final int tag = (int) layout.getTag();
            if (tag != targetTag) {
                checkBoxes.get(tag).setChecked(false);
            } else {
                checkBoxes.get(tag).setChecked(true);
            }
        }
    }

    final void saveLanguage(final int language) {
        // The setting is stored first, then the locale is applied to this activity's context.
        AppSettings.setLanguage(language);
        DeviceInfo.setLocale(this, language);
    }


    final void restartApp() {
        Intent i = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // NEW_TASK combined with CLEAR_TASK removes the current task's activities before the
        // launch activity starts, so screens are created anew under the new locale.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }
}
