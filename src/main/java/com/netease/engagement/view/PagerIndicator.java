/*
 * Supplies an AbstractIndicatorView with its dot count and a normal and a highlight drawable,
 * chosen from either a white or a black set. At construction the set comes from a styled attribute
 * or from the chat background lock; setWhiteTheme can swap it later. Either way the normal dot
 * gets a 4 dp box, the highlight a 6 dp box, and a gap of 7 is handed to the base class.
 */
package com.netease.engagement.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.netease.date.R;
import com.netease.idate.chat.view.ChatSessionFragment;
import com.netease.service.helper.DensityUtils;

public class PagerIndicator extends AbstractIndicatorView {
    public PagerIndicator(Context context) {
        // Delegates with null attributes, so style stays 0 and only the background lock can select
        // white.
        this(context, null);
    }

    private Drawable indicator;
    private Drawable highlight;
    /**
     * Reported by getCount; stays 0 until setCount is called.
     */
    private int count;
    private int style = 0;//1 selects the white indicator drawables, otherwise black ones are used

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Reads index 0 of the PagerIndicator styleable, defaulting to 0 when it is absent; the
        // TypedArray is recycled right after.
        if (attrs != null) {  
        	TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.PagerIndicator);  
            style = a.getInt(0, 0);   
            a.recycle();
        }
        int indicatorSize = DensityUtils.dpToPx(context, 4f);
        int highlightSize = DensityUtils.dpToPx(context, 6f);
        // White is used when the attribute asks for it or the chat background is locked; for
        // example, style 0 with a locked background still gives white.
        if(style == 1 || ChatSessionFragment.isBackgroundLocked())
        {
        	indicator = getContext().getResources().getDrawable(R.drawable.icon_pager_indicator_white);
            highlight = getContext().getResources().getDrawable(R.drawable.icon_pager_indicator_white_highlight);
        }
        else
        {
        	indicator = getContext().getResources().getDrawable(R.drawable.icon_pager_indicator_black);
            highlight = getContext().getResources().getDrawable(R.drawable.icon_pager_indicator_black_highlight);
        }

        // A drawable that is drawn by hand uses its bounds, which start empty, so each one needs
        // an explicit square: 4 dp for the normal dot and 6 dp for the highlight.
        indicator.setBounds(0, 0, indicatorSize, indicatorSize);
        highlight.setBounds(0, 0, highlightSize, highlightSize);
        super.setGap(7);
    }

    /**
     * Does not invalidate, so a changed count shows only on the next redraw triggered elsewhere.
     */
    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Drawable getIndicator() {
        return indicator;
    }

    @Override
    public Drawable getHighlight() {
        return highlight;
    }
    
    /**
     * Repeats the constructor's drawable choice and sizing without the attribute or lock check,
     * then invalidates so the new set shows at once.
     */
    public void setWhiteTheme(boolean white)
    {
    	if(white)
    	{
    		indicator = getContext().getResources().getDrawable(R.drawable.icon_pager_indicator_white);
            highlight = getContext().getResources().getDrawable(R.drawable.icon_pager_indicator_white_highlight);
    	}
    	else
    	{
    		indicator = getContext().getResources().getDrawable(R.drawable.icon_pager_indicator_black);
            highlight = getContext().getResources().getDrawable(R.drawable.icon_pager_indicator_black_highlight);
    	}
    	
    	int indicatorSize = DensityUtils.dpToPx(getContext(), 4f);
        int highlightSize = DensityUtils.dpToPx(getContext(), 6f);

        indicator.setBounds(0, 0, indicatorSize, indicatorSize);
        highlight.setBounds(0, 0, highlightSize, highlightSize);
        super.setGap(7);
        invalidate();
    }
}
