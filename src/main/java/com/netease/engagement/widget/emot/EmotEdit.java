/*
 * Keeps input to 250 characters and lets callers insert tags shaped like <&digits_..._name&>,
 * which appear in the field as just the name. emotMap records "@"+name against the full tag, so
 * getEmotText and getEmotTextForChat can turn those names back into tags. insertPortrait builds a
 * tag from a SmallPortraitInfo and passes it to setATString, which writes the result at the cursor
 * into the Editable held in editable. When showCount is set, onDraw paints count in the lower
 * right corner.
 */
package com.netease.engagement.widget.emot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.EditText;

import com.netease.date.R;
import com.netease.engagement.view.AtTriggerListener;
import com.netease.service.util.DialogHelper;
import com.netease.service.protocol.meta.SmallPortraitInfo;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmotEdit extends EditText {

	private int viewWidth, viewHeight;
	int caretPos;
	int count;
	boolean showCount;
	boolean deleting;
	private Context context;
	private EmotEdit self;
	Editable editable;
	String lastText;
	int padding = 8;
	float fontHeight;
	private Rect numberBounds;
	int numberHeight;
	private int numberWidth;
	private TextPaint countPaint;
	CharSequence hint;
	/**
	 * Matches a whole tag: at least two digits after "<&", then an underscore and any text without
	 * angle brackets up to "&>". A single-digit id such as "<&5_1_Amy&>" does not match.
	 */
	private Pattern emotPattern = Pattern.compile("<&\\d+\\d(_[^<>]*)&>");
	private Pattern simplePattern = Pattern.compile("<&\\d+_\\d_");	
	TextWatcher watcher = new EmotTextWatcher(this);

	public EmotEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public EmotEdit(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public EmotEdit(Context context) {
		this(context, null);
	}
	
	public void setIATEdit(AtTriggerListener li) {
	    this.iatEdit = li;
	}

	private void init(Context ctx) {
		this.context = ctx;
		setFilters(new InputFilter[] {new InputFilter.LengthFilter(250)});
		addTextChangedListener(watcher);
		padding = DialogHelper.dip2px(ctx, padding);
		setPadding(2 * padding, padding, 2 * padding, padding);
		numberBounds = new Rect();
		countPaint = new TextPaint();
		countPaint.setTextSize(22);
		countPaint.setColor(getContext().getResources().getColor(R.color.info_audio_txt_color));
		countPaint.getTextBounds("00", 0, 2, numberBounds);
		numberHeight = numberBounds.height();
		numberWidth = numberBounds.width();
		fontHeight = getFontHeight();
		self = this;	
		self.setOnKeyListener(new EmotKeyListener(this));
	}

    private int getFontHeight() {
        Paint paint = new Paint();
        paint.setTextSize(getTextSize());
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.bottom - fm.top);
    }
    
    /**
     * Maps "@"+name to the full tag it came from; cleared on detach, by clearEmotMap and after
     * each getEmotTextForChat.
     */
    private HashMap<String, String> emotMap = new HashMap<String, String>();
    
    private void deleteTag(String string, Editable editable) {
        String target = string.substring(0, caretPos);
        int index = target.lastIndexOf("@");
        if (index != -1) {
            String uid = target.substring(index, target.length());
            
            for (String key : emotMap.keySet()) {
                if (key.equals(uid)) {
                    editable.replace(index, index + key.length() - 1, "");
                    break;
                }
            }
        }
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        emotMap.clear();
    }
    
    AtTriggerListener iatEdit;
	
    public void setATString(String string) {

		Matcher matcher = emotPattern.matcher(string);		
		String result = string;
		String uid = "";

		while (matcher.find()) {
			int start = matcher.start();
			int end = matcher.end();
			if (start < end) {				
				String emot = matcher.group();
				// For "<&123_1_Amy&>" the split gives "<&123", "1" and "Amy&>", so the name is
				// "Amy". A name containing "_" keeps only its part before the underscore, and with
				// fewer than three parts uid keeps the previous match's value, which is empty for
				// the first match.
				String[] parts = emot.split("_");
				if (parts.length > 2) {
					uid = parts[2];
				}

				uid = uid.replace("&>", "");
				emotMap.put("@" + uid, matcher.group());
				result = result.replace(matcher.group(), uid);
			}
		}
		if (!result.equals(string)) {
			int position = getSelectionStart();
			editable.insert(position, result);
		}
	}
	
	public void insertPortrait(SmallPortraitInfo info, boolean fromPrivateDialog) {
        if (info != null) {
            String at = "<&" + info.uid + "_" + info.sex + "_" + info.nick + "&>";
            if (self != null) 
                self.setATString(at);
        }
	}

	public String getEmotText() {
		if (editable == null) {
			return "";
        }
	  
		String edtString = editable.toString();
		for (String uid : emotMap.keySet()) {
			edtString = edtString.replace(uid, emotMap.get(uid));
		}
	  	
		return edtString;
	}
	
	/**
	 * Gives the same string as getEmotText but then empties emotMap, so a later call returns names
	 * left in the field without turning them back into tags.
	 */
	public String getEmotTextForChat() {
        if (editable == null) {
            return "";
        }
      
        String edtString = editable.toString();
        for (String uid : emotMap.keySet()) {
            edtString = edtString.replace(uid, emotMap.get(uid));
        }
        
        if (emotMap != null) {
            emotMap.clear();
        }
        
        return edtString;
    }
	
	public void clearEmotMap() {
	    if (emotMap != null) {
            emotMap.clear();
        }
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (showCount) {
			viewWidth = getWidth();
			viewHeight = getHeight();
			// Adding getScrollY keeps the number at the bottom right of the visible area while the
			// text scrolls; x leaves room for two digits measured from "00" plus padding.
			canvas.drawText(count + "", viewWidth - numberWidth - padding, getScrollY() + viewHeight - numberHeight + padding / 2, countPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
	    // On touch-down the ancestors are asked not to intercept the rest of the gesture, so a
	    // scrolling container does not take it from this field.
	    if(event.getAction() == MotionEvent.ACTION_DOWN) {
	        ViewParent father = getParent();
	        if(father != null) {
	            father.requestDisallowInterceptTouchEvent(true);
	        }
	    } 
		return super.onTouchEvent(event);
	}
}
