/*
 * A horizontal layout that inflates custom_actionbar into itself and exposes a title with an
 * optional subtitle and description, a left button with an optional tip, and a right button with a
 * new-item flag. Construction reads the title and theme attributes, then initViews finds every
 * child, hides the optional parts and applies the theme, so every setter relies on those children
 * existing. The theme field is shared state: setTheme stores it and colors every part, and
 * setButtonThemeBackground reads it again whenever a button's content changes. TitlePaddingTask
 * reads titleView, titleDescView, textButtonWidth and context directly.
 */
package com.netease.idate.common.actionbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.service.helper.DensityUtils;

public class CustomActionBarView extends LinearLayout {

    Context context;
    
    private View actionBarView;
    
    /**
     * Theme code handled as 1, 2 or 3 by setTheme and setButtonThemeBackground; it stays 1 unless
     * an attribute or setTheme gives another.
     */
    private int theme = 1;
    
    private LinearLayout titleLayout;

    TextView titleView;

    private TextView subtitleView;
    
    private TextView leftButton;
    
    private TextView leftButtonTip;
    
    private TextView rightButton;

    private ViewGroup rightButtonLayout;
    
    private TextView rightNewFlag;
    
    TextView titleDescView;
    
    /**
     * Pixel width for an icon-only button, 28dp, computed in initViews.
     */
    private int iconButtonWidth;
    
    /**
     * Pixel width for a button showing text, 48dp; TitlePaddingTask also subtracts it when
     * centering the title.
     */
    int textButtonWidth;
    
    private String title;
    
    private String subtitle;
    
    /**
     * Its inverse is pushed to titleView's selected state by collapseTitle and expandTitle.
     */
    private boolean titleSelected = false;
    
    /**
     * Without attributes the title stays null and the theme stays 1.
     */
    public CustomActionBarView(Context context) {
        super(context, null, R.style.actionbar);
        this.context = context;
        readAttributes(null);
        initViews();
    }

    public CustomActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs, R.style.actionbar);
        this.context = context;
        readAttributes(attrs);
        initViews();
    }

    public CustomActionBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        readAttributes(attrs);
        initViews();
    }

    /**
     * Reads the title from index 0 and the theme from index 1 of the CustomActionBarView
     * styleable, defaulting the theme to 1; the array is recycled once both values are read.
     */
    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomActionBarView);
            title = a.getString(0);
            theme = a.getInt(1, 1);    
            a.recycle();
        }
    }
    
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot returns this view, so the bar root is looked up by id unless
        // this view itself carries that id.
        View v = inflater.inflate(R.layout.custom_actionbar, this, true);
        if (v.getId() == R.id.custom_actionbar) {
            actionBarView = v;
        } else {
            actionBarView = v.findViewById(R.id.custom_actionbar);    
        }
        
        titleLayout = (LinearLayout) actionBarView.findViewById(R.id.actionbar_title_layout);
        titleView = (TextView) actionBarView.findViewById(R.id.actionbar_title);
        subtitleView = (TextView) actionBarView.findViewById(R.id.actionbar_subtitle);
        // The subtitle starts GONE so it takes no space until setSubtitle, while the buttons, flag
        // and description start INVISIBLE and keep their space.
        subtitleView.setVisibility(View.GONE);
        titleView.setText(title);

        leftButton = (TextView) actionBarView.findViewById(R.id.actionbar_btn_left);
        leftButtonTip = (TextView) actionBarView.findViewById(R.id.actionbar_btn_left_tip);
        leftButton.setVisibility(View.INVISIBLE);
        rightButtonLayout = (ViewGroup) actionBarView.findViewById(R.id.actionbar_btn_right_layout);
        rightButton = (TextView) actionBarView.findViewById(R.id.actionbar_btn_right);
        rightButtonLayout.setVisibility(View.INVISIBLE);
        
        rightNewFlag = (TextView) actionBarView.findViewById(R.id.actionbar_btn_right_new_flag);
        rightNewFlag.setVisibility(View.INVISIBLE);
        titleDescView = (TextView) actionBarView.findViewById(R.id.actionbar_title_desc);
        titleDescView.setVisibility(View.INVISIBLE);
        
        
        iconButtonWidth = DensityUtils.dpToPx(context,28.0F);
        textButtonWidth = DensityUtils.dpToPx(context,48.0F);
        // Runs last because setTheme styles children that are only looked up above.
        setTheme(theme);
    }
    
    public void setTitle(int resId) {
        setTitle(context.getString(resId));
    }
    
    public void setTitle(String title) {
        this.title = title;
        titleView.setText(this.title);
    }
    
    public String getTitle() {
        return title;
    }
    
    public void hideTitleLayout() {
        titleLayout.setVisibility(View.INVISIBLE);
    }
    
    public TextView getTitleView() {
        return titleView;
    }
    
    public void setTitleAlign(int gravity) {
        titleLayout.setGravity(gravity);
    }
    
    public void setTitleAction(OnClickListener onclick) {
        if (onclick != null) {
            titleLayout.setOnClickListener(onclick);
        }
    }
    
    public void setFoldTitleIcon() {
    	setTitleIcon(R.drawable.v2_icon_fold1_selector);
    }
    
    /**
     * Draws the icon to the right of the title text and pads 16dp on the left; ids of zero or
     * below are ignored and leave the current icon.
     */
    public void setTitleIcon(int icon) {
    	if (icon > 0) {
    		titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
    		titleView.setPadding(DensityUtils.dpToPx(context,16.0F), 0, 0, 0);
    	}
    }
    
    /**
     * Collapsing clears titleView's selected state and expanding sets it, because the view
     * receives the inverse of titleSelected; a selector icon such as the fold one can show the two
     * states.
     */
    public void collapseTitle() {
    	titleSelected = true;
    	titleView.setSelected(!titleSelected);
    }
    
    public void expandTitle() {
    	titleSelected = false;
    	titleView.setSelected(!titleSelected);
    }
    
    /**
     * Also drops any padding set by setTitleIcon or TitlePaddingTask.
     */
    public void clearTitleIcon() {
    	titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    	titleView.setPadding(0, 0, 0, 0);
    }
    
    public void setSubtitle(int resId) {
        setSubtitle(context.getString(resId));
    }

    /**
     * Every call makes the subtitle visible, even for null or empty text.
     */
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        subtitleView.setText(this.subtitle);
        subtitleView.setVisibility(View.VISIBLE);
    }

    public String getSubtitle() {
        return subtitle;
    }

    public TextView getSubtitleView() {
        return subtitleView;
    }
    
    public void setLeftButton(OnClickListener onclick) {
        setLeftButtonAction(R.drawable.v2_btn_platform_back, null, onclick);
    }
    
    public void setLeftButtonIcon(int icon, OnClickListener onclick) {
        setLeftButtonAction(icon, null, onclick);
    }
    
    public void setLeftButtonTextAction(String text, OnClickListener onclick) {
        setLeftButtonAction(-1, text, onclick);
    }
    
    /**
     * A null listener keeps whatever listener the button already has; the button is shown in every
     * case.
     */
    public void setLeftButtonAction(int icon, String text, OnClickListener onclick) {
        setLeftButtonContent(icon, text);
        if (onclick != null) {
            leftButton.setOnClickListener(onclick);
        }
        leftButton.setVisibility(View.VISIBLE);
    }
    
    /**
     * The id is passed in the icon slot, so a positive id is drawn as an icon and the text is
     * cleared.
     */
    public void setLeftButtonText(int resId) {
        setLeftButtonContent(resId, null);
    }
    
    public void setLeftButtonText(String text) {
        setLeftButtonContent(-1, text);
    }
    
    /**
     * Sets the back icon, then shows or hides the tip beside it; the button's own visibility is
     * not changed.
     */
    public void setLeftBackButtonTip(String tip) {
        setLeftButtonText(R.drawable.v2_btn_platform_back);
        setLeftButtonTip(tip);
    }
    
    private void setLeftButtonTip(String tip) {
        // With no tip the button keeps an 8dp right margin; with a tip the margin drops to 0 so
        // the tip sits against the icon.
        RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) leftButton.getLayoutParams();
        if (TextUtils.isEmpty(tip)) {
            layoutParams.rightMargin = DensityUtils.dpToPx(context,8.0F);
            leftButtonTip.setVisibility(View.GONE);
        } else {
            layoutParams.rightMargin = 0;
            leftButtonTip.setVisibility(View.VISIBLE);
            leftButtonTip.setText(tip);
        }
        leftButton.setLayoutParams(layoutParams);
    }
    
    /**
     * An icon id above zero and nonempty text can both apply, and the text branch runs second.
     * Example: the back icon with "Done" first gets 28dp width, an 8dp margin and the theme
     * selector, then "Done", no background, 48dp width and margin 0, with the icon still drawn on
     * the left. With icon -1 and no text, drawable and text are cleared and width and margin keep
     * their old values.
     */
    public void setLeftButtonContent(int icon, String text) {
        RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) leftButton.getLayoutParams();
        if (icon > 0) {
            leftButton.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
            // The old text is cleared first so the icon gets the theme background; given text is set below.
            leftButton.setText("");
            setButtonThemeBackground(leftButton);
            layoutParams.width = iconButtonWidth;
            layoutParams.rightMargin = DensityUtils.dpToPx(context,8.0F);
        } else {
            leftButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        if (!TextUtils.isEmpty(text)) {
            leftButton.setText(text);
            leftButton.setBackgroundResource(0);
            layoutParams.width = textButtonWidth;
            layoutParams.rightMargin = 0;
        } else {
            leftButton.setText("");
        }
        leftButton.setLayoutParams(layoutParams);
    }
    
    /**
     * Sets the theme's text color, then gives a button with empty text the theme's selector
     * drawable and a button with text no background. Themes other than 1 to 3 leave the button
     * unchanged.
     */
    private void setButtonThemeBackground(TextView button) {
        switch (theme) { 
            case 1:
                button.setTextColor(getResources().getColor(R.color.ct4));
                if (TextUtils.isEmpty(button.getText())) {
                    button.setBackgroundResource(R.drawable.bg_actionbar_button_nb_selector); 
                } else {
                    button.setBackgroundResource(0);
                }
                break;
            case 2:
                button.setTextColor(getResources().getColor(R.color.ct4));
                if (TextUtils.isEmpty(button.getText())) {
                    button.setBackgroundResource(R.drawable.bg_actionbar_button_wb_selector); 
                } else {
                    button.setBackgroundResource(0);
                }
                break;
            case 3:
                button.setTextColor(getResources().getColor(R.color.ct1));
                if (TextUtils.isEmpty(button.getText())) {
                    button.setBackgroundResource(R.drawable.bg_actionbar_button_wb_selector); 
                } else {
                    button.setBackgroundResource(0);
                }
                break;
        }        
    }
    
    public TextView getLeftButton() {
        return leftButton;
    }
    
    public void showLeftButton() {
        leftButton.setVisibility(View.VISIBLE);
    }
    
    public void hideLeftButton() {
        leftButton.setVisibility(View.INVISIBLE);
    }
    
    /**
     * Passes icon -1 and null text, so the right button is shown with drawable and text cleared,
     * keeping only the listener.
     */
    public void setRightButton(OnClickListener onclick) {
        setRightButtonTextAction(null, onclick);
    }
    
    public void setRightButtonIcon(int icon, OnClickListener onclick) {
        setRightButtonAction(icon, null, onclick);
    }
    
    public void setRightButtonTextAction(String text, OnClickListener onclick) {
        setRightButtonAction(-1, text, onclick);
    }
    
    public void setRightButtonAction(int icon, String text, OnClickListener onclick) {
        setRightButtonContent(icon, text);
        if (onclick != null) {
            rightButton.setOnClickListener(onclick);
        }
        showRightButton();
    }
    
    public void setRightButtonText(int resId) {
        setRightButtonContent(resId, null);
    }
    
    public void setRightButtonText(String text) {
        setRightButtonContent(-1, text);
    }
    
    /**
     * Works like setLeftButtonContent, except that the text branch sets no width and only the left
     * margin changes. A text-only call keeps whatever width the button had.
     */
    public void setRightButtonContent(int icon, String text) {
        RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) rightButton.getLayoutParams();
        if (icon > 0) {
            rightButton.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
            rightButton.setText("");
            setButtonThemeBackground(rightButton);
            layoutParams.width = iconButtonWidth;
            layoutParams.leftMargin = DensityUtils.dpToPx(context,8.0F);
        } else {
            rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        if (!TextUtils.isEmpty(text)) {
            rightButton.setText(text);
            rightButton.setBackgroundResource(0);
            layoutParams.leftMargin = 0;
        } else {
            rightButton.setText("");
        }
        rightButton.setLayoutParams(layoutParams);
    }
    
    public TextView getRightButton() {
        return rightButton;
    }
    
    /**
     * Shows both the layout and the button, then re-applies the theme background so an icon-only
     * button regains its selector.
     */
    public void showRightButton() {
        rightButtonLayout.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
        setButtonThemeBackground(rightButton);
    }
    
    /**
     * Hides the layout and button and removes the button background; showRightButton restores it.
     */
    public void hideRightButton() {
        rightButtonLayout.setVisibility(View.INVISIBLE);
        rightButton.setVisibility(View.INVISIBLE);
        rightButton.setBackgroundResource(0);
    }
    
    public void showRightNewFlag() {
        rightNewFlag.setVisibility(View.VISIBLE);
    }

    public void hideRightNewFlag() {
        rightNewFlag.setVisibility(View.INVISIBLE);
    }    
    
    /**
     * Empty or null text hides the description and removes all title padding. Otherwise the text
     * is shown and the title padding is computed later by TitlePaddingTask.
     */
    public void setTitleDesc(String desc) {
        if (!TextUtils.isEmpty(desc)) {
            titleDescView.setVisibility(View.VISIBLE);
            titleDescView.setText(desc);
            // pad the title once the description has been measured
            titleDescView.post(new TitlePaddingTask(this));    
        } else {
            titleDescView.setVisibility(View.INVISIBLE);
            titleView.setPadding(0, 0, 0, 0);
        }
    }
    
    /**
     * Theme 1 uses the drw_c1 bar background and the nb button selector with ct4 text. Theme 2
     * uses drw_ctrans with the wb selector and ct4. Theme 3 matches theme 2 but uses ct1 text. Any
     * other value is stored but changes nothing. Both buttons get the selector even while showing
     * text, until their content is set again.
     */
    public void setTheme(int theme) {
        this.theme = theme;
        switch (this.theme) {
            case 1:
                actionBarView.setBackgroundResource(R.drawable.drw_c1);
                leftButton.setBackgroundResource(R.drawable.bg_actionbar_button_nb_selector);
                rightButton.setBackgroundResource(R.drawable.bg_actionbar_button_nb_selector);
                leftButton.setTextColor(getResources().getColor(R.color.ct4));
                rightButton.setTextColor(getResources().getColor(R.color.ct4));
                titleView.setTextColor(getResources().getColor(R.color.ct4));
                subtitleView.setTextColor(getResources().getColor(R.color.ct4));
                break;
            case 2:
                actionBarView.setBackgroundResource(R.drawable.drw_ctrans);
                leftButton.setBackgroundResource(R.drawable.bg_actionbar_button_wb_selector);
                rightButton.setBackgroundResource(R.drawable.bg_actionbar_button_wb_selector);
                leftButton.setTextColor(getResources().getColor(R.color.ct4));
                rightButton.setTextColor(getResources().getColor(R.color.ct4));
                titleView.setTextColor(getResources().getColor(R.color.ct4));
                subtitleView.setTextColor(getResources().getColor(R.color.ct4));
                break;
            case 3:
                actionBarView.setBackgroundResource(R.drawable.drw_ctrans);
                leftButton.setBackgroundResource(R.drawable.bg_actionbar_button_wb_selector);
                rightButton.setBackgroundResource(R.drawable.bg_actionbar_button_wb_selector);
                leftButton.setTextColor(getResources().getColor(R.color.ct1));
                rightButton.setTextColor(getResources().getColor(R.color.ct1));
                titleView.setTextColor(getResources().getColor(R.color.ct1));
                subtitleView.setTextColor(getResources().getColor(R.color.ct1));
                break;
            default:
                break;
        }
    }
 
    
    /**
     * Both animations run on this whole view and leave its visibility unchanged, so callers hide
     * or show it themselves.
     */
    public void animateOutToTop() {
        Animation outAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_top);
        startAnimation(outAnimation);
    }

    public void animateInFromTop() {
        Animation inAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top);
        startAnimation(inAnimation);
    }
    
}
