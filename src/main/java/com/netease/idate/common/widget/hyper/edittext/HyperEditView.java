/*
 * EditText for composing text with emoticons and @mentions. It works with EditTextWatcher and
 * BackspaceKeyListener through package-level fields, and with them it does three things: it draws
 * a remaining-character counter in the bottom-right corner, renders emoticons, and drops a whole
 * @nickname on backspace. Mentions are displayed as "@nick" while nickToTag remembers the tag each
 * stands for. getEmotText and getEmotTextForChat swap every displayed "@nick" back to its tag when
 * the text is read, and the latter also forgets all mentions.
 */
package com.netease.idate.common.widget.hyper.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.EditText;

import com.netease.date.R;
import com.netease.engagement.view.AtInputListener;
import com.netease.idate.common.widget.hyper.entity.HyperElement;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.SmallPortraitInfo;
import com.netease.util.MessageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public class HyperEditView extends EditText {

    boolean showCounter;
    /**
     * Defaults apply when attributes are absent; padding is in dp until initView converts it to
     * pixels.
     */
    int remainingCount, textHeight, warnThreshold = 50, maxLength = 250, padding = 4;

    private Pattern atTagPattern = Pattern.compile("<&\\d+\\d(_[^<>]*)&>");
    private Pattern tagPattern = Pattern.compile("<&\\d+_\\d_");
    Editable editableText;
    CharSequence lastInputChar;
    int lastSelection;
    String lastText;
    private int viewWidth, viewHeight, textWidth;
    private Rect textBounds;
    private TextPaint counterPaint;
    TextWatcher textWatcher = new EditTextWatcher(this);
    float fontHeight;
    private Context context;

    public HyperEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs);
        initView(context);
    }

    public void setIATEdit(AtInputListener atEdit) {
        this.atListener = atEdit;
    }

    AtInputListener atListener;
    public HyperEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
        initView(context);
    }

    public HyperEditView(Context context) {
        this(context, null);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        // Index 0 gives the maximum length and index 1 the warning threshold; both must be read
        // before initView builds the LengthFilter.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EmotEditStyle);
        if (a != null) {
            maxLength = a.getInt(0, 250);
            warnThreshold = a.getInt(1, 50);
            a.recycle();
        }
    }

    private void initView(Context context) {
        editableText = getText();
        this.context = context;
        // The filter captures maxLength at construction, so changing the field later does not
        // change the cap.
        setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
        addTextChangedListener(textWatcher);

        // Converted once; the resulting pixel unit drives all later padding and the counter's
        // position. Horizontal padding starts at four units here, and EditTextWatcher sets it to
        // two units on text changes.
        padding = DensityUtils.dpToPx(context, padding);
        setPadding(4 * padding, padding, 4 * padding, padding);
        textBounds = new Rect();
        counterPaint = new TextPaint();
        counterPaint.setTextSize(DensityUtils.spToPx(this.context, 14.0F));
        counterPaint.setColor(getContext().getResources().getColor(R.color.ct3));
        // Bounds of "00" at 14sp give the height and width reserved for the counter.
        counterPaint.getTextBounds("00", 0, 2, textBounds);
        textHeight = textBounds.height();
        textWidth = textBounds.width();
        fontHeight = getFontHeight();
        this.setOnKeyListener(new BackspaceKeyListener(this));
    }

    /**
     * Full line height from the font's top to bottom at the view's text size, rounded up; used as
     * the emoticon size.
     */
    private int getFontHeight() {
        Paint p = new Paint();
        p.setTextSize(this.getTextSize());
        Paint.FontMetrics fm = p.getFontMetrics();
        return (int) Math.ceil(fm.bottom - fm.top);
    }

    /**
     * 删除时，如果删除前的文本以某个"@昵称"结尾，则用去掉该"@昵称"后的文本替换全部内容
     *
     * @param input 删除前的文本
     * @param editable
     */
    void trimTrailingTag(String input, Editable editable) {
        // Runs after a backspace, with input being the text before the delete. If that text ended
        // with a known "@nick", the whole content becomes the text before it; e.g. "hi @Ann" with
        // key "@Ann" becomes "hi ". The first matching key in HashMap order wins.
        if (nickToTag == null || TextUtils.isEmpty(input)) {
            return;
        }
        Iterator<String> iterator = nickToTag.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (input.endsWith(key)) {
                String originalText = input.substring(0, input.length() - key.length());
                editable.replace(0, length(), originalText);
                return;
            }
        }
    }

    boolean deleting;

    private HashMap<String, String> nickToTag = new HashMap<String, String>();

    public void insertParsed(String text, boolean isGirl) {
        List<HyperElement> elements = MessageUtil.parseHyperText((CharSequence) text);
        insertElements(elements, isGirl);
    }

    /**
     * isGirl 为 true 时，插入的昵称前加上"@"
     */
    public void insertElements(List<HyperElement> elements, boolean isGirl) {
        if (elements == null) {
            elements = new ArrayList<HyperElement>(0);
        }
        Iterator<HyperElement> iter = elements.iterator();
        HyperElement element = null;
        while (iter.hasNext()) {
            element = iter.next();
            // Each element is inserted at the cursor, which moves past the inserted text, so
            // elements appear in list order. The key always starts with "@", though without isGirl
            // the text shows only the bare nick.
            if (element.isAT()) {
                String nick = "";
                if (TextUtils.isEmpty(element.getNick())) {
                    nick = "";
                } else {
                    nick = element.getNick();
                }
                String tag = "<&" + element.getATid() + "_"
                        + element.getSex() + "_" + nick + "&>"; // 取文本时"@昵称"被替换为此标签
                nickToTag.put("@" + nick, tag);
                editableText.insert(getSelectionStart(),
                        isGirl ? "@" + nick : nick);
            } else {
                String content = TextUtils.isEmpty(element.getContent()) ? ""
                        : element.getContent();
                editableText.insert(getSelectionStart(), content);
            }
        }
    }
    /**
     * 插入@指定用户的信息
     * 
     * @param mSmallPortrait
     */
    public void insertUser(SmallPortraitInfo mSmallPortrait) {
        if (mSmallPortrait != null) {
            HyperElement ele = HyperElement.createAtInfo(mSmallPortrait.getNick(),
                            mSmallPortrait.getNick(), mSmallPortrait.getSex(),
                            mSmallPortrait.getUid());
            List<HyperElement> list = new ArrayList<HyperElement>(1);
            list.add(ele);
            // Passes isGirl as false, so the nickname is inserted without "@".
            insertElements(list, false);
        }
    }

    public String getEmotText() {
        if (editableText == null) {
            return "";
        } else {
            String content = editableText.toString();
            for (String key : nickToTag.keySet()) {
                // 只能用replace，不能用replaceAll，因为此处是字面字符串替换。
                content = content.replace(key, nickToTag.get(key));
            }
            return content;
        }
    }

    /**
     * Same conversion, then empties nickToTag so later reads no longer convert those mentions.
     */
    public String getEmotTextForChat() {
        if (editableText == null) {
            return "";
        } else {
            String content = editableText.toString();
            for (String key : nickToTag.keySet()) {
                // 只能用replace，不能用replaceAll，因为此处是字面字符串替换。
                content = content.replace(key, nickToTag.get(key));
            }
            nickToTag.clear();
            return content;
        }
    }

    public void clearTags() {
        nickToTag.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Drawn near the bottom-right corner; adding getScrollY keeps the counter in place on
        // screen when the text scrolls.
        if (!showCounter) {
            return;
        } else {
            viewWidth = getWidth();
            viewHeight = getHeight();
            canvas.drawText("" + remainingCount, viewWidth - textWidth - padding,
                    getScrollY() + viewHeight - textHeight + padding, counterPaint);
        }
    }

    OnCountChangedListener countListener;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On touch down, asks the parent not to intercept, so a scrolling container does not take
        // the gesture from the field.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ViewParent parent = this.getParent();
            if (parent != null) {
                // 请求不拦截
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.onTouchEvent(event);
    }

    public void setCountListener(OnCountChangedListener listener) {
        this.countListener = listener;
    }
}
