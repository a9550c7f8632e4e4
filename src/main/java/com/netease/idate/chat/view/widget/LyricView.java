/*
 * This view shows lyrics in a list that follows playback. loadLyrics sizes and styles the list,
 * locks touch and hands a fresh list to LyricLoader to fill. The loader's onLyricLoaded call posts
 * to a main-looper handler, which gives that list to the adapter. updateLyricPosition maps a
 * progress value to the current line, and refreshLyricStates marks each line and scrolls to it.
 * loadLyrics must run before updateLyricPosition, because lyrics is null until then.
 */
package com.netease.idate.chat.view.widget;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.idate.chat.adapter.LyricListAdapter;
import com.netease.idate.chat.view.ActivityPreview;
import com.netease.service.protocol.meta.Lyric;
import com.netease.util.LyricLoadListener;
import com.netease.util.LyricLoader;
import com.netease.util.MessageUtil;

import java.util.LinkedList;

public class LyricView extends LinearLayout implements LyricLoadListener {

    /**
     * 当前行索引
     */
    int currentIndex = 0;

    /**
     * 前一行索引
     */
    int previousIndex = 0;

    /** 是否是全屏 */
    private boolean landscape;

    /** 歌词数据 */
    LinkedList<Lyric> lyrics;

    private Context context;

    /** 根布局 */
    private View rootView;

    /** 歌词列表 */
    private ListView lyricList;

    /** 歌词数据适配器 */
    LyricListAdapter lyricAdapter;

    /** 锁定滚动 */
    boolean touchLocked;

    /** 消息处理器 */
    Handler handler = new LyricHandler(this, Looper.getMainLooper());

    public LyricView(Context context) {
        super(context);
        this.context = context;
        // Registered before inflation, again at each attach, and released at detach. Load
        // results reach the adapter only through handler.
        LyricLoader.getInstance().addListener(this);
        initView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LyricLoader.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LyricLoader.getInstance().removeListener(this);
    }

    private void initView() {
        // Inflating with this view as the root attaches the layout to it and returns this view, so
        // rootView is the LyricView itself.
        rootView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.fragment_lyric, this);
        initListView();
    }

    private void initListView() {
        lyricAdapter = new LyricListAdapter(context);
        // The fragment_lyric layout must contain lyric_listview, because the list is used without
        // a null check.
        lyricList = (ListView) rootView.findViewById(R.id.lyric_listview);
        lyricList.setAdapter(lyricAdapter);

        // 拦截触摸事件
        lyricList.setOnTouchListener(new LyricTouchListener(this));
    }

    /**
     * 获取SDK版本
     */
    private int getAndroidSDKVersion() {
        int version = 0;
        try {
            // Build.VERSION.SDK is the API level as a string. If parsing fails, the exception is
            // logged and 0 is returned.
            version = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            FileLog.logException(e);
        }
        return version;
    }

    /**
     * 根据歌词路径加载歌词
     * 
     * @param isFullScreen
     *            是否是全屏
     * @param path
     *            歌词路径
     */
    public void loadLyrics(boolean isFullScreen, String path) {
        landscape = isFullScreen;
        int paddingTop;
        int paddingBottom;
        int height = 0;
        RelativeLayout.LayoutParams layoutParams;
        paddingTop = MessageUtil.dpToPx(context, 8);
        paddingBottom = MessageUtil.dpToPx(context, 40);
        // With the lock set, LyricTouchListener consumes every touch, so the list moves only
        // through setSelection calls.
        touchLocked = true;

        if (isFullScreen) {
            // Full screen uses a fixed 144 dp band with the white mask background and the
            // full-screen text colors.
            height = MessageUtil.dpToPx(context, 144);
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            lyricAdapter.setColorByState(true);
            lyricList.setBackgroundResource(R.drawable.bg_mask_whith);
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            // When the context is not an ActivityPreview, height stays 0 and the list gets a zero
            // height.
            if (context instanceof ActivityPreview) {
                ((ActivityPreview) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
                // For example, a screen 720 px high gets 190 dp.
                if (dm.heightPixels < 1080) {
                    height = MessageUtil.dpToPx(context, 190);
                } else {
                    boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
                    boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
                    // Screens of 1080 px or more get 238 dp when the device reports a hardware
                    // back or home key, and 290 dp otherwise.
                    if (hasBackKey || hasHomeKey) {
                        height = MessageUtil.dpToPx(context, 238);
                    } else {
                        height = MessageUtil.dpToPx(context, 290);
                    }
                }
            }
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            lyricAdapter.setColorByState(false);
        }

        lyricList.setPadding(0, paddingTop, 0, paddingBottom);
        lyricList.setLayoutParams(layoutParams);
        // Each call makes a new list for the loader to fill. If a newer load starts before an
        // older one finishes, the handler passes the newer list.
        lyrics = new LinkedList<Lyric>();
        LyricLoader.getInstance().load(context, path, lyrics);
    }

    /**
     * 重置滚动状态
     */
    public void resetScroll() {
        // After a reset, currentIndex is 0, so the next updateLyricPosition refreshes the states
        // whatever the progress.
        currentIndex = 0;
        previousIndex = 0;
        lyricList.setSelection(0);
    }

    /**
     * 歌词进度
     * 
     * @param progress
     *            播放进度
     */
    public void updateLyricPosition(int progress) {
        int position = 0;
        for (int i = 0; i < lyrics.size(); i++) {
            Lyric lyric = lyrics.get(i);
            // A null entry ends the update with both indices unchanged and no refresh.
            if (lyric == null) {
                return;
            }
            // The count is of usable lines whose start time is strictly before progress. For
            // example, with starts 0, 1000 and 2000 and progress 1500, position is 2 and
            // currentIndex becomes 1; progress 0 gives -1, which is clamped to 0.
            if (progress > lyric.getStartTime() && !lyric.isNull()) {
                position++;
            }
        }
        previousIndex = currentIndex;
        currentIndex = position - 1;
        if (currentIndex < 0) {
            currentIndex = 0;
        }

        // 容错处理
        if (currentIndex > lyrics.size() - 1) {
            // For an empty list, currentIndex is first clamped to 0 and then set here to -1.
            currentIndex = lyrics.size() - 1;
        }

        //容错
        if (previousIndex != currentIndex || currentIndex == 0) {
            // A refresh runs when the line changes. It also runs on every update while the first
            // line is current.
            refreshLyricStates();
        }
    }
    
    /**
     * 刷新歌词状态，及不同歌词不同颜色显示
     */
    private void refreshLyricStates() {
        // For example, with currentIndex 1 among six lines, the states are 2, 0 (current), 0, 1, 2
        // and 0. Lines above the current one get state 2, and lines three or more below get 0.
        for (int i = 0; i < lyrics.size(); i++) {
            Lyric lyric = lyrics.get(i);
            if (i == currentIndex) {
                // 当前行
                lyric.setIsCurrent(true);
                lyric.setState(0);
            } else if (i < currentIndex) {
                // 上面一行或一行以上
                lyric.setIsCurrent(false);
                lyric.setState(2);
            } else {
                lyric.setIsCurrent(false);
                if (currentIndex + 1 == i) {
                    lyric.setState(0);
                } else if (currentIndex + 2 == i) {
                    lyric.setState(1);
                } else if (currentIndex + 3 == i) {
                    lyric.setState(2);
                } else {
                    lyric.setState(0);
                }
            }
        }
        
        lyricAdapter.notifyDataSetChanged();
        // Scrolling to currentIndex brings the current line to the top of the list.
        lyricList.setSelection(currentIndex);
    }

    @Override
    public void onLyricLoaded() {
        // The message goes to the main-looper handler, so the adapter is updated on the UI thread
        // whatever thread the loader calls from.
        handler.sendMessage(handler.obtainMessage());
    }
}
