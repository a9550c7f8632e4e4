/*
 * Shows a list of message elements as one styled, clickable text, with one span per element. init
 * maps each element type to a span class. setAt looks up that class and builds it by reflection
 * from the app context, the element and the stored click listener, then joins the results into the
 * text. The static helpers parse a raw string into elements and can flatten elements back into
 * their joined display text.
 */
package com.netease.idate.common.widget.hyper.textview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.netease.common.log.FileLog;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.common.widget.Protectable;
import com.netease.idate.common.widget.hyper.entity.HyperElement;
import com.netease.idate.common.widget.hyper.textview.spannable.AwarderSpannable;
import com.netease.idate.common.widget.hyper.textview.spannable.BaseSpannable;
import com.netease.idate.common.widget.hyper.textview.spannable.CircleTopicSpannable;
import com.netease.idate.common.widget.hyper.textview.spannable.ImageResourceSpannable;
import com.netease.idate.common.widget.hyper.textview.spannable.PlainSpannable;
import com.netease.idate.common.widget.hyper.textview.spannable.UserSpannable;
import com.netease.util.LinkTouchMethod;
import com.netease.util.MessageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的对超链接支持的textview
 *
 */
public class HyperTextView extends TextView implements Protectable {

    /**
     * Handed to every span that setAt builds and read only at that moment, so setOnClickListener
     * must be called before setAt for the spans to get it.
     */
    private View.OnClickListener mPlainTextOnClickListener;
    /**
     * Keyed by HyperElement type; the at, receiver and sender types share one user span class.
     */
    private SparseArray<Class< ? extends BaseSpannable>> mSpannables;

    public HyperTextView(Context context) {

        super(context);
        init();
    }

    public HyperTextView(Context context, AttributeSet attrs) {

        super(context, attrs);
        init();
    }

    public HyperTextView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {

        // Only stores the listener and does not pass it to the view, so clicks reach it through
        // the spans, not through the view itself.
        mPlainTextOnClickListener = l;
    }

    private void init() {

        mSpannables = new SparseArray<>();
        mSpannables.put(HyperElement.TYPE_AT, UserSpannable.class);
        mSpannables.put(HyperElement.TYPE_RECEIVER, UserSpannable.class);
        mSpannables.put(HyperElement.TYPE_SENDER, UserSpannable.class);
        mSpannables.put(HyperElement.TYPE_CONTENT, PlainSpannable.class);
        mSpannables.put(HyperElement.TYPE_AWARDER, AwarderSpannable.class);
        mSpannables.put(HyperElement.TYPE_IMAGE, ImageResourceSpannable.class);
        mSpannables.put(HyperElement.TYPE_CIRCLE_TOPIC, CircleTopicSpannable.class);

    }

    public void setAtText(String text) {
        Spannable spanline = new SpannableString(text);
        String s = spanline.toString();
        // The parsed list may be null; setAt then leaves the current text unchanged.
        List<HyperElement> atList = MessageUtil.parseHyperElements((CharSequence) s);
        setAt(atList);
    }

    public void setAt(List<HyperElement> atList) {
        if (atList != null) {
            Spanned spanned = new SpannableStringBuilder();
            for (int i = 0; i < atList.size(); ++i) {
                HyperElement atInfo = atList.get(i);
                // A type with no mapping gives null here. The call below then throws, the catch
                // logs the exception, and only that element is skipped.
                Class< ? extends BaseSpannable> clazz = mSpannables.get(atInfo.getType());
                try {
                    // Every mapped class needs a public constructor taking exactly Context,
                    // HyperElement and OnClickListener, or getConstructor throws and the element
                    // is dropped. Span colors are resolved from the app context passed here, while
                    // click targets start from the widget's context.
                    Spannable span = clazz.getConstructor(Context.class, HyperElement.class, View.OnClickListener.class)
                            .newInstance(EngagementApp.getAppContext(), atInfo, mPlainTextOnClickListener);
                    // TextUtils.concat keeps the spans of each piece, so each element keeps its
                    // own style over its own range.
                    spanned = (Spanned) TextUtils.concat(spanned, span);

                } catch (Exception e) {
                    FileLog.logException(e);
                }
            }
            setText(spanned);
            setMovementMethod(LinkTouchMethod.getInstance());

        }
    }

    public static List<HyperElement> convert(String content) {

        List<HyperElement> list =  MessageUtil.parseHyperElements((CharSequence) content);
        // Never returns null, so callers can iterate without a check.
        return list == null ? new ArrayList<HyperElement>() : list;
    }

    public static String convertToPlainText(String content) {

        // Joins each element's display text in order, so a circle topic keeps its padding spaces
        // and an image becomes the word image. StringBuilder appends a null content as the text
        // null.
        List<HyperElement> list = convert(content);
        StringBuilder sb = new StringBuilder("");
        if (list != null) {
            for (HyperElement element : list) {
                sb.append(element.getContent());
            }
        }
        return sb.toString();
    }
}
