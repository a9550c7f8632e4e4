/*
 * Builds an emoticon panel by inflating its layout into this LinearLayout, then reading the shared
 * EmoticonData.emoticons array to size a page array and wire the pager with a page-change
 * listener. When there are two or more groups, it also adds one equally wide radio button per
 * group. The radio group's checked-change listener and the pager listener are both constructed
 * with this view, so they can reach the package-visible pager, pages, indicator and click
 * listener. The click listener is supplied separately through the setter.
 */
package com.netease.engagement.widget.emot;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ao;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.netease.date.R;
import com.netease.engagement.view.PagerIndicator;

public class EmoticonView extends LinearLayout {

    ViewPager viewPager;
    ao[] pageViews;
    PagerIndicator pageIndicator;
    private RadioGroup radioGroup;
    private RadioGroup.OnCheckedChangeListener checkedListener = new EmoticonCheckedListener(this);
    private EmoticonPageListener pageChangeListener;
    OnEmoticonClickListener clickListener;
    private RadioGroup.LayoutParams radioLayoutParams;
    /**
     * Static, so each instance's initViews overwrites it with the current EmoticonData array.
     */
    public static String[] emoticons;

    public EmoticonView(final Context context, final AttributeSet atts) {
        super(context, atts);
        initViews();
    }

    public EmoticonView(final Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.emoticon_view, this, true);
        emoticons = EmoticonData.emoticons;
        // With no groups, nothing past the inflated layout is wired, so the pager, radio group and
        // page array stay null.
        if (emoticons == null || emoticons.length == 0) {
            return;
        }
        pageViews = new ao[emoticons.length];
        viewPager = (ViewPager) this.findViewById(R.id.pager);
        pageChangeListener = new EmoticonPageListener(this);
        viewPager.setOnPageChangeListener(pageChangeListener);
        pageIndicator = (PagerIndicator) findViewById(R.id.indicator);

        radioGroup = (RadioGroup) findViewById(R.id.emoticon_group);
        radioGroup.setOnCheckedChangeListener(checkedListener);

        // one tab per emoticon group, only shown when there is more than one group
        if (emoticons.length >= 2) {
            radioGroup.setVisibility(View.VISIBLE);
            radioGroup.removeAllViews();
            // Zero width plus weight 1 splits the row evenly among the buttons.
            radioLayoutParams = new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT);
            radioLayoutParams.weight = 1;
            for (int i = 0; i < emoticons.length; i++) {
                RadioButton radioButton = (RadioButton)
                        (inflater.inflate(R.layout.view_item_radio_button, null));
                // The button id equals its index, so a checked id maps directly to a group
                // position.
                radioButton.setId(i);
                radioButton.setText(emoticons[i]);
                radioGroup.addView(radioButton, radioLayoutParams);
            }
        }

        // Selects id 0, which is the first group's button when tabs were built.
        radioGroup.check(0);
    }

    public void setOnEmoticonClickListener(OnEmoticonClickListener listener) {
        clickListener = listener;
    }
}
