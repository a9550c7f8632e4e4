/*
 * Shows a one-line scrolling broadcast banner. show() fills the text from HTML, widens the text
 * view by its measured width, then drops the header in from above. BoardcastAnimationListener
 * reveals the text when that drop starts and scrolls it left when it ends. The text is padded by
 * about a screen width on each side, so it enters from the right edge and can leave fully on the
 * left. hide() stops the animations and returns the text and tip to the state init() leaves them
 * in.
 */
package com.netease.idate.common.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.common.callback.DelegateCallback;
import com.netease.service.config.AppSettings;
import com.netease.service.protocol.meta.AppBroadCastInfo;
import com.netease.util.DeviceInfo;

public class BoardcastView extends LinearLayout{

    LinearLayout headLayout;
    private HorizontalScrollView scrollView;
    TextView headTip;

    private int paddingStart, paddingEnd;
    private Context context;
    boolean animating;
    int width;
    private int baseWidth;
    DelegateCallback delegate;


    TextView contentText;

    public BoardcastView(Context context) {
        this(context, null);
    }

    public BoardcastView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public BoardcastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context)
    {
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.view_boardcast, this, true);

        scrollView = (HorizontalScrollView) findViewById(R.id.boardcastHsv);
        contentText = (TextView) findViewById(R.id.boardcastTv);
        headTip = (TextView) findViewById(R.id.broadcast_head_tip);
        headLayout = (LinearLayout) findViewById(R.id.broadcast_head_layout);

        // Screen width feeds both the paddings here and the scroll distance used by the animation
        // listener.
        width = DeviceInfo.getScreenWidth(context);
        paddingStart = width;
        paddingEnd = width + 100;

        contentText.setPadding(paddingStart, 0, paddingEnd, 0);
        // Captured once, before any show() call widens the view, so repeated shows add text width
        // to the same base rather than accumulating.
        baseWidth = contentText.getLayoutParams().width;
        contentText.setVisibility(INVISIBLE);

        headTip.setVisibility(GONE);

    }


    public void setBoardcastViewDelegata(DelegateCallback delegate)
    {
        this.delegate = delegate;
    }

    public void show(AppBroadCastInfo appBroadCastInfo)
    {

        int type = appBroadCastInfo.getType();

        // Only type 0 hides the tip here; other types keep its current visibility, and the
        // listener shows it only for type 1.
        if(type == 0){
            headTip.setVisibility(GONE);
        }

        //播放动画
        setVisibility(VISIBLE);
        clearAnimation();
        contentText.setText(Html.fromHtml(appBroadCastInfo.getContent()));

        float textWidth = contentText.getPaint().measureText(contentText.getText().toString());

        // The cast requires the text view's parent in the layout to be a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentText.getLayoutParams();
        // The measured text width is added to the width that the layout gave the text.
        params.width = (int)(baseWidth + textWidth);

        contentText.setLayoutParams(params);

        //文字矩阵移动动画
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        // The header slides down from one own height above, starting after 500 ms and lasting 200
        // ms.
        animation.setStartOffset(500);
        animation.setDuration(200);
        animation.setAnimationListener(new BoardcastAnimationListener(this, type, textWidth));

        animating = true;
        headLayout.startAnimation(animation);

        //记入缓存
        AppSettings.saveBroadcastTime(context, appBroadCastInfo.getTime());

    }

    //隐藏
    public void hide()
    {
        animating = false;
        setVisibility(GONE);

        contentText.clearAnimation();
        contentText.setText("");
        contentText.setVisibility(INVISIBLE);
        headTip.clearAnimation();
        headTip.setVisibility(GONE);
    }




}
