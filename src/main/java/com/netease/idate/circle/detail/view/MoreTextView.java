/*
 * Text block with a "see more" toggle. Styled attributes are read first, because building the
 * child views already uses the text size and line spacing. The child views are a HyperTextView, a
 * one-line ellipsis strip pinned to the bottom of a relative container, and a see-more label under
 * it. setContentText sets the text, resets the toggle listener and posts a line check. The
 * package-private show and hide methods switch the see-more label between "see more" and "retract"
 * and control the ellipsis strip.
 */
package com.netease.idate.circle.detail.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.common.widget.hyper.textview.HyperTextView;

public class MoreTextView extends LinearLayout {

    /**
     * Defaults used when the styled attributes are absent; they are read as pixel values, so a
     * missing text size means 12 px.
     */
    public final int defaultColor = 0xff000000;
    public final int defaultTextSize = 12;
    public final int defaultMaxLines = 5;
    public final int defaultLineSpacing = 2;

    /**
     * Only used to seed collapsedHeight: 70 * 5 = 350.
     */
    private final int defaultEllipsisHeight = 70;
    protected HyperTextView textView;
    protected TextView ellipsisView;
    protected RelativeLayout contentContainer;
    protected TextView seeMoreView;
    protected int textColor;
    protected int seeMoreColor;
    protected float textSize;
    protected float seeMoreSize;
    protected int lineSpacing;
    protected int maxLines;
    protected String defaultText;
    MoreTextCallback expandListener;

    public MoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Order matters: readAttributes must run before initViews, because initViews sizes the
        // ellipsis strip from textSize and lineSpacing.
        readAttributes(context, attrs);
        initViews();
        applyTextStyles();
        applySeeMoreStyle();
        setupListeners();
    }

    protected void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.MoreTextStyle);
        // Attributes are read by position in MoreTextStyle: 0 size, 1 color, 3 spacing, 4 see-more
        // color, 5 max lines, 6 default text.
        textColor = styledAttrs.getColor(1, defaultColor);
        textSize = styledAttrs.getDimensionPixelSize(0, defaultTextSize);

        seeMoreColor = styledAttrs.getColor(4, defaultColor);
        // Reads index 0 as well, so the see-more label always gets the same size as the main text.
        seeMoreSize = styledAttrs.getDimensionPixelSize(0, defaultTextSize);
        lineSpacing = styledAttrs.getDimensionPixelOffset(3, defaultLineSpacing);
        maxLines = styledAttrs.getInt(5, defaultMaxLines);
        // defaultText is null when the attribute is not set.
        defaultText = styledAttrs.getString(6);
        styledAttrs.recycle();
    }

    private void applyTextStyles() {
        ellipsisView.setLineSpacing(lineSpacing, 1f);
        ellipsisView.setTextColor(textColor);
        ellipsisView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        textView.setLineSpacing(lineSpacing, 1f);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    private void applySeeMoreStyle() {
        textView.setLineSpacing(lineSpacing, 1f);
        // Only the see-more label's color and size come from its own fields; the textView line
        // spacing repeats what applyTextStyles set.
        seeMoreView.setTextColor(seeMoreColor);
        seeMoreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, seeMoreSize);
    }

    @Override
    public int getId() {
        // Always reports the inner text view's id, whatever setId was given.
        return R.id.moretextview_content_id;
    }

    // create needed views
    protected void initViews() {
        setOrientation(VERTICAL);
        contentContainer = new RelativeLayout(getContext());
        addView(contentContainer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        textView = new HyperTextView(getContext());
        textView.setId(R.id.moretextview_content_id);
        contentContainer.addView(textView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        ellipsisView = new TextView(getContext());
        ellipsisView.setBackgroundColor(getResources().getColor(R.color.white));
        ellipsisView.setText(EngagementApp.getInstance().getResources().getString(R.string.string_9177088));
        ellipsisView.setVisibility(GONE);

        final RelativeLayout.LayoutParams lp =
                new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        (int) Math.ceil(textSize + lineSpacing));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ellipsisView.setLayoutParams(lp);
        contentContainer.addView(ellipsisView, lp);

        seeMoreView = new TextView(getContext());
        // The gap above see-more is 20dp minus the line spacing; at density 3 with 6 px spacing
        // that is 60 - 6 = 54 px.
        int buttomPadding = dpToPx(getContext(), 20.0f) - lineSpacing;
        seeMoreView.setPadding(0, buttomPadding, 0, 0);
        seeMoreView.setText(R.string.see_more);
        seeMoreView.setVisibility(GONE);
        LayoutParams paramSeeMore = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(seeMoreView, paramSeeMore);
    }

    public void setmExpandListener(MoreTextCallback mExpandListener) {
        this.expandListener = mExpandListener;
    }

    protected void applyText(String text) {
        textView.setAtText(text);
        // new content starts collapsed, so the toggle starts over as well
        setupListeners();
        // check the lines after the text has been laid out
        post(new MoreTextExpandRunnable(this));
    }

    final void hideEllipsisAndSeeMore() {
        ellipsisView.setVisibility(GONE);
        seeMoreView.setVisibility(GONE);
    }

    final void showRetract() {
        seeMoreView.setText(R.string.retract);
        seeMoreView.setVisibility(VISIBLE);
        ellipsisView.setVisibility(GONE);
    }

    /**
     * Starts false, so showSeeMore keeps the ellipsis strip hidden until
     * setEllipsisViewEnable(true).
     */
    boolean ellipsisEnabled = false;

    final void showSeeMore() {
        seeMoreView.setText(R.string.see_more);
        seeMoreView.setVisibility(VISIBLE);
        if (ellipsisEnabled) {
            ellipsisView.setVisibility(VISIBLE);
        } else {
            ellipsisView.setVisibility(GONE);
        }
    }

    protected void setupListeners() {
        seeMoreView.setOnClickListener(new MoreTextToggleListener(this));
    }

    public HyperTextView getTextView() {
        return textView;
    }

    /**
     * Fixed at construction from the defaults, not from the styled maxLines.
     */
    int collapsedHeight = defaultEllipsisHeight * defaultMaxLines;

    public void setMaxLine(int maxLine) {
        // Only stores the value; nothing here lays out again, so it should be set before the text
        // it applies to.
        this.maxLines = maxLine;
    }

    public void setEllipsisViewEnable(boolean enable) {
        ellipsisEnabled = enable;
    }

    public void setContentText(String text) {
        applyText(text);
    }

    /**
     * Unlike setContentText, this only replaces the text: the toggle is not reset and no line
     * check is posted.
     */
    public void setText(String text) {
        textView.setAtText(text);
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 20dp at density 2.625 is 52.5 + 0.5, giving 53.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

}
