/*
 * Backs a chat list with a database cursor: each row gets one of three layouts by sender, is bound
 * through a holder, and gains range selection for upload and a countdown bar for fire messages.
 * The static sentTimes map holds each fire message's countdown start, keyed by its simple info,
 * and updateProgress() turns that start into a 10-second progress bar. FireMessageExpiryTask polls
 * every 200 ms, redrawing the bound row or deleting the stored message once the window passes.
 * holders and pendingInfos record the bound holder and the messages already being polled.
 * Selection keeps two message times, reloads the rows between them from MessageDao and reports
 * each row to the fragment.
 */
package com.netease.idate.chat.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import com.netease.date.R;
import com.netease.engagement.chat.ChatMessageItem;
import com.netease.engagement.chat.ChatMessageViewHolder;
import com.netease.engagement.chat.MyMessageHolder;
import com.netease.engagement.chat.SystemMessageHolder;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.chat.view.ChatSessionFragment;
import com.netease.service.db.account.MessageDao;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.ChatItemUserInfo;
import com.netease.service.protocol.meta.MessageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class ChatMessageAdapter extends CursorAdapter {

    /**
     * Shared by all instances: each adapter built with a fragment overwrites it in init(), and
     * recordTime() posts no poller while it is null.
     */
    private static ChatItemUserInfo userInfo = null;

    /**
     * Messages that already have a FireMessageExpiryTask posted; both posting paths check it
     * first, and updateProgress() removes a message when its countdown ends.
     */
    private static HashSet<MessageInfo> pendingInfos = new HashSet<>();

    /**
     * Main-looper handler, so expiry tasks run on the UI thread and may touch views.
     */
    static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Countdown start per fire message in epoch milliseconds, shared across instances; a message
     * absent from the map shows no progress bar.
     */
    protected static Map<MessageInfo, Long> sentTimes = new HashMap<>();
    /**
     * Last holder bound to each fire message, read by FireMessageExpiryTask to redraw the row
     * while that holder still shows the message.
     */
    static Map<MessageInfo, ChatMessageItem> holders = new HashMap<>();

    /**
     * 消息库
     */
    private ArrayList<MessageInfo> messages = new ArrayList<>();

    /**
     * Whether the row being bound shows its timestamp; it is set just before a bind and read by
     * bindMessage(), so it only means something for that row.
     */
    protected boolean showTime = false;

    public ChatSessionFragment fragment;

    public boolean tagEnabled;

    /**
     * Set while the screen is not in front; taps on rows are ignored meanwhile.
     */
    public boolean isBusy;

    private boolean scrollToEnd;
    private int scrollPosition;

    private int mode;

    private boolean selectionMode = false;

    /**
     * Selection bounds as message times; a rangeStart of 0 means nothing is selected.
     */
    private long rangeStart;
    private long rangeEnd;

    /**
     * Set in init(); bindMessage() records a start of 0 for fire messages sent at least eight days
     * before this moment.
     */
    private long createdTime;
    /**
     * When false, bindMessage() records no new countdown starts, but countdowns already in
     * sentTimes keep running.
     */
    private boolean fireEnabled = true;

    public ChatMessageAdapter(Context context, Cursor cursor,
                              boolean autoRequery) {
        super(context, cursor, autoRequery);
    }

    public ChatMessageAdapter(ChatSessionFragment sessionFragment, Cursor c) {
        // The fragment's activity is the context, and auto-requery is on, so CursorAdapter
        // requeries when the cursor's content changes.
        super(sessionFragment.getActivity(), c, true);
        fragment = sessionFragment;
        // init() reads fragment fields, so fragment must be assigned first.
        init();
    }

    @Override
    public Object getItem(int position) {
        // Reads the live cursor rather than the messages list, and moves the cursor as a side
        // effect.
        return getMessageAt(position);
    }

    private void init() {
        createdTime = System.currentTimeMillis();
        userInfo = fragment.chatUser;
        tagEnabled = fragment.uploadMode;
    }

    /**
     * The pull tells whether fire messages run in this chat; 0 turns their early expiry off.
     */
    public void setFireMessages(int fireMessages) {
        this.fireEnabled = fireMessages != 0;
    }

    public void enableFire() {
        this.fireEnabled = true;
    }

    public void disableFire() {
        this.fireEnabled = false;
    }

    public void onResume() {
        isBusy = false;
        // Any holder parked by setPendingHolder() starts its countdown now that the screen is
        // back.
        releasePending();
    }

    public void onPause() {
        isBusy = true;
    }

    /**
     * One page holds 10 messages; a full set of loaded pages means older ones may remain.
     */
    public boolean hasMore() {
        // Example: with scrollTarget 2 the threshold is 30 rows, so 30 or more loaded rows give
        // true and 29 give false.
        return getCount() >= (fragment.scrollTarget + 1) * 10;
    }

    public void setScrollToEnd(boolean scrollToEnd) {
        this.scrollToEnd = scrollToEnd;
    }

    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }

    /**
     * Marks the selected range again after the list changed.
     */
    public void refreshSelection() {
        // loadSelectedRange() takes end before start and re-reports every row, so the fragment's
        // old selection is cleared first.
        if (rangeStart != 0) {
            fragment.clearSelection();
            loadSelectedRange(rangeEnd, rangeStart, null);
        }
        notifyDataSetChanged();
    }

    public void clearViewHolders() {
        // Clears the static map shared by every adapter instance, not only this adapter's rows.
        holders.clear();
    }



    public Long getSentTime(MessageInfo message) {
        return sentTimes.get(message);
    }

    public long markSentNow(ChatMessageItem holder) {
        return this.markSentAt(holder, System.currentTimeMillis());
    }

    public long markSentAt(ChatMessageItem holder, long time) {
        // Keyed by the simple form of the message so the key matches the ones bindMessage() and
        // updateProgress() use.
        MessageInfo info = holder.getMessageInfo().getSimpleInfo();
        sentTimes.put(info, time);
        // Draws the bar at once and posts a poller if none is pending for this message.
        updateProgress(holder, fragment.chatUser, holder.getMessageInfo());
        return time;
    }

    public void trackMessages(MessageInfo[] infos) {
        // Only untracked messages get a start of 0, so running countdowns keep their start; null
        // or empty input does nothing.
        if (infos != null && infos.length > 0) {
            for (MessageInfo info : infos) {
                if (!sentTimes.containsKey(info)) {
                    sentTimes.put(info, 0l);
                }
            }
        }
    }

    public static long recordNow(MessageInfo info) {
        return recordTime(info, System.currentTimeMillis());
    }

    public static long recordTime(MessageInfo info, long time) {
        if (info != null) {
            // Reads the static user once so the null check and the posted task see the same value.
            ChatItemUserInfo currentInfo = userInfo;
            // Only the first call for a message records a time; later calls change nothing but
            // still return time. Unlike markSentAt(), info is used as given, not reduced to its
            // simple form.
            if (!sentTimes.containsKey(info)) {
                sentTimes.put(info, time);
                if (!pendingInfos.contains(info) && currentInfo != null) {
                    pendingInfos.add(info);
                    handler.postDelayed(new FireMessageExpiryTask(info,
                            currentInfo), 200);
                }
            }
        }
        return time;
    }

    /**
     * Holder whose countdown is deferred until releasePending() runs.
     */
    private ChatMessageItem pendingHolder;

    public void setPendingHolder(ChatMessageItem pendingHolder) {
        this.pendingHolder = pendingHolder;
        // Keeps the fragment flag in step: true exactly while a holder is parked.
        fragment.receiveWhilePaused = pendingHolder != null;
    }


    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Views without a ChatMessageItem tag are left untouched.
        if (view != null && view.getTag() != null && view.getTag() instanceof ChatMessageItem) {
            ChatMessageItem holder = (ChatMessageItem) view.getTag();
            if (!selectionMode) {
                // Normal mode binds from the messages list built in swapCursor() and leaves
                // showTime at whatever the last bind set.
                this.bindViewAt(cursor.getPosition(), holder);
            } else {
                view.setVisibility(View.VISIBLE);
                if (cursor != null) {
                    long time = Long.parseLong(cursor.getString(cursor
                            .getColumnIndex("time")));
                    MessageInfo message = MessageInfo.getMessageInfo(cursor);
                    // Peeks at the previous row's time, then steps back so the cursor stays on the
                    // row being bound. Example: rows 301,000 ms apart give true, 300,000 ms apart
                    // give false.
                    if (cursor.moveToPrevious()) {
                        showTime = (time - Long.parseLong(cursor.getString(cursor
                                .getColumnIndex("time")))) > 1000 * 60 * 5;
                        cursor.moveToNext();
                    } else {
                        // The first row always shows its time.
                        showTime = true;
                    }
                    bindMessage(message, holder);
                }
            }
        }
    }

    private void bindViewAt(int position, ChatMessageItem holder) {
        // Positions past the list, an empty list, and a list set to null by clearMessages() bind
        // nothing.
        if (messages == null || messages.size() == 0 || position >= messages.size()) {
            return;
        }
        MessageInfo message = messages.get(position);
        this.bindMessage(message, holder);
    }

    private void bindMessage(MessageInfo message, ChatMessageItem holder) {
        if (message != null) {
            // Private chats pass the partner's nick as the name, other chats the group name.
            if (message.isPrivate()) {
                holder.bindMessage(message, showTime,
                        ChatSessionFragment.isBackgroundLocked(),
                        fragment.chatUser.getNick());
            } else {
                holder.bindMessage(message, showTime,
                        ChatSessionFragment.isBackgroundLocked(),
                        fragment.groupInfo.getName());
            }
            holder.setUploadCheckVisible(fragment.uploadMode, message.getTime());
            // The check box state comes from where the message time sits against rangeStart and
            // rangeEnd.
            holder.updateCheckState(message.getTime(), rangeStart, rangeEnd);
            holder.setUnreadTipVisible(message.getTime() == fragment.selectedTime);
            // The countdown applies only to fire messages whose holder has a progress bar; every
            // other row hides the bar, so a reused view does not keep one.
            if (message.isFireMsg() && holder.getProgressBar() != null) {
                if (fireEnabled) {
                    // 8*24*60*60*1000 is 691,200,000 ms; a message sent that long or longer before
                    // the adapter was created, or an opened one, gets a start of 0 if not already
                    // tracked, while recent unopened ones stay untracked.
                    if (createdTime - message.getTime() >= 8 * 24 * 60 * 60 * 1000l) {
                        if (!sentTimes.containsKey(message.getSimpleInfo())) {
                            sentTimes.put(message.getSimpleInfo(), 0l);
                        }
                    } else {
                        if (message.isFireMsgOpened()) {
                            if (!sentTimes.containsKey(message.getSimpleInfo())) {
                                sentTimes.put(message.getSimpleInfo(), 0l);
                            }
                        }
                    }
                }
                // Registered even when untracked, so a later markSentAt() and the poller can find
                // this holder.
                holders.put(message.getSimpleInfo(), holder);
                updateProgress(holder, fragment.chatUser, message);
            } else {
                if (holder.getProgressBar() != null) {
                    holder.getProgressBar().setVisibility(View.GONE);
                }
            }
            // Type 3 messages that are not fire messages have their media URL passed to
            // ProtocolManager.download() on every bind.
            if (message.getType() == 3 && !message.isFireMsg()) {
                ProtocolManager.getInstance().download(message.getMediaUrl());
            }
        }
    }

    @Override
    public View newView(Context context, Cursor c, ViewGroup parent) {
        ChatMessageItem holder;
        View view;
        // getItemViewType() moves the cursor to the position it already holds, so the position is
        // unchanged.
        int type = getItemViewType(c.getPosition());
        if (type == 0) {
            view = View.inflate(context, R.layout.item_view_chat_my, null);
            holder = new MyMessageHolder(view, ChatMessageAdapter.this);
        } else if (type == 1) {
            view = View.inflate(context,
                    R.layout.item_view_chat_another, null);
            holder = new ChatMessageViewHolder(view,
                    ChatMessageAdapter.this);
        } else {
            view = View.inflate(context,
                    R.layout.item_view_chat_system, null);
            holder = new SystemMessageHolder(view,
                    ChatMessageAdapter.this);
        }

        // Each holder gets the fragment's uploader as status listener and the fragment's edit
        // flag; the tag links the view to its holder for bindView().
        holder.setStatusListener(this.fragment.pictureUploader);
        holder.setEditMode(fragment.fromUserInfo);
        view.setTag(holder);
        return view;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the three values getItemViewType() returns.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // 0: 自己发送, 1: 对方发送, 2: 系统消息
        int res;
        Cursor cursor = getCursor();
        // Leaves the shared cursor at position.
        cursor.moveToPosition(position);
        MessageInfo message = MessageInfo.getMessageInfo(cursor);
        if (message.getSender() == fragment.myUid) {
            res = 0;
        } else if (message.getSender() == 0 || message.getSender() == 1) {
            res = 2;
        } else {
            res = 1;
        }
        return res;
    }

    /**
     * Remaining share of a 10-second countdown, computed as progress = 100 - 100*elapsed/10000.
     * Example: 2,500 ms elapsed gives 75, and past 10,000 ms it goes below 0. Returns true only
     * when this call posts a new poller.
     */
    static boolean updateProgress(ChatMessageItem holder, ChatItemUserInfo userInfo, MessageInfo info) {
        ProgressBar progressBar = holder.getProgressBar();
        info = info.getSimpleInfo();
        boolean res = false;
        Long onConsume = sentTimes.get(info);
        if (onConsume != null) {
            final int full = 100;
            long dt = System.currentTimeMillis() - onConsume;
            int progress = full - (int) (full * dt / 10000l);
            // In range: show the bar and post a poller unless one is already pending.
            if (progress >= 0 && progress <= full) {
                progressBar.setVisibility(View.VISIBLE);
                holder.release();
                progressBar.setProgress(progress);
                if (!pendingInfos.contains(info)) {
                    res = true;
                    pendingInfos.add(info);
                    handler.postDelayed(new FireMessageExpiryTask(info,
                            userInfo), 200);
                }

            } else {
                // Out of range, either expired or above 100 because the start lies ahead: the row
                // animates away and the message leaves all three static maps, so its poller stops
                // at its next run.
                holder.hideWithAnimation(userInfo);
                holders.remove(info);
                pendingInfos.remove(info);
                sentTimes.remove(info);
                progressBar.setVisibility(View.GONE);
            }
        } else {
            // Untracked messages show no bar.
            progressBar.setVisibility(View.GONE);
        }
        return res;
    }

    public void resetView() {
        if (fragment != null) {
            fragment.emoticonPanel.hideAllPanels();
        }
    }

    public void setSelectionRange(Long start, Long end) {
        // Null bounds become 0, the no-selection value.
        if (start == null) {
            start = 0l;
        }
        if (end == null) {
            end = 0l;
        }
        rangeStart = start;
        rangeEnd = end;
        loadSelectedRange(end, start, null);
    }

    public long getRangeStart() {
        return rangeStart;
    }

    public long getRangeEnd() {
        return rangeEnd;
    }

    public void toggleSelection(long item, CheckBox cb) {
        long newStart;
        long newEnd;
        newStart = rangeStart;
        newEnd = rangeEnd;
        // Tapping the start item clears the whole selection and reports a reset with ids -1 and
        // count 0.
        if (rangeStart == item) {
            final long time = 0l;
            rangeEnd = time;
            rangeStart = time;
            fragment.clearSelection();
            fragment.onMessageSelected(true, -1, -1, 0);
            notifyDataSetChanged();
        } else {
            // With no start yet the tapped item becomes the start; otherwise it becomes the new
            // end and the start is kept.
            if (rangeStart == 0) {
                newStart = item;
            } else {
                newEnd = item;
            }
            // Cleared first because loadSelectedRange() reports every row in the range again.
            fragment.clearSelection();
            loadSelectedRange(newEnd, newStart, cb);
            notifyDataSetChanged();
        }
    }

    private void loadSelectedRange(long end, long start, CheckBox cb) {
        Cursor cursor;
        // The larger time is always passed first to queryMessagesInRange(); private chats match on
        // myUid, group chats on groupId.
        if (MessageInfo.isPrivate(fragment.chatType)) {
            if (end > start) {
                cursor = MessageDao.queryMessagesInRange(end, start,
                        fragment.myUid, fragment.otherUid, true);
            } else {
                cursor = MessageDao.queryMessagesInRange(start, end,
                        fragment.myUid, fragment.otherUid, true);
            }
        } else {
            if (end > start) {
                cursor = MessageDao.queryMessagesInRange(end, start,
                        fragment.groupId, fragment.otherUid, false);
            } else {
                cursor = MessageDao.queryMessagesInRange(start, end,
                        fragment.groupId, fragment.otherUid, false);
            }
        }
        int selectedCount = 0;
        int messageCount = cursor.getCount();
        // More than 20 rows: warn, uncheck the tapped box, and keep only 20 rows.
        if (messageCount > 20) {
            ToastUtil
                    .showToast(
                            fragment.getActivity(),
                            fragment.getResources()
                                    .getString(R.string.chat_upload_msg_select_max));
            if (cb != null) {
                cb.setChecked(false);
            }
            selectedCount = Math.min(20, messageCount);
            if (end > start) {
            } else {
                // When end is not after start, the last 20 rows are kept. Example with 25 rows:
                // end becomes the time at position 5 and the cursor parks at 4, so the loop reads
                // positions 5 to 24.
                cursor.moveToPosition(messageCount - 20);
                end = cursor.getLong(cursor
                        .getColumnIndex("time"));
                cursor.moveToPosition(messageCount - 20 - 1);
            }
        } else {
            selectedCount = messageCount;
        }
        if (end > start) {
            // When end is after start, at most the first 20 rows are read, and end moves to the
            // time of the last row read.
            while (cursor.moveToNext() && cursor.getPosition() != 20) {
                fragment.onMessageSelected(
                        true,
                        cursor.getLong(0),
                        cursor.getLong(cursor
                                .getColumnIndex("fromId")),
                        selectedCount);
                end = cursor.getLong(cursor
                        .getColumnIndex("time"));
            }
        } else {
            while (cursor.moveToNext()) {
                fragment.onMessageSelected(
                        true,
                        cursor.getLong(0),
                        cursor.getLong(cursor
                                .getColumnIndex("fromId")),
                        selectedCount);
            }
        }
        // Stores the possibly trimmed bounds; the query cursor is local, so it is closed here.
        rangeEnd = end;
        rangeStart = start;
        cursor.close();
    }

    public void setSelectionMode(boolean mode) {
        this.selectionMode = mode;
    }

    public boolean isSelectionMode() {
        return this.selectionMode;
    }

    public void setMode(int type) {
        mode = type;
    }

    /**
     * Back from the fire screen: a start of 0 makes the opened message expire at once.
     */
    public void releasePending() {
        if (pendingHolder != null) {
            markSentAt(pendingHolder, 0l);
            setPendingHolder(null);
        }
    }

    public MessageInfo getMessageAt(int position) {
        MessageInfo res = null;
        // mDataValid and mCursor belong to CursorAdapter; with no valid cursor the result is null.
        if (mDataValid && mCursor != null) {
            mCursor.moveToPosition(position);
            res = MessageInfo.getMessageInfo(mCursor);
        }
        return res;
    }

    public void clearMessages() {
        // A null list makes later swapCursor() calls skip the rebuild and makes bindViewAt() bind
        // nothing.
        if (messages != null) {
            messages.clear();
            messages = null;
        }
    }

    @Override
    public Cursor swapCursor(Cursor cursor) {
        // Rebuilds the list from the new cursor's rows, reading from its current position onward
        // and skipping entries equal to ones already added, before CursorAdapter takes the cursor.
        if (messages != null && cursor != null) {
            messages.clear();
            while (cursor.moveToNext()) {
                MessageInfo messageInfo = MessageInfo.getMessageInfo(cursor);
                if (!messages.contains(messageInfo)) {
                    messages.add(messageInfo);
                }
            }
        }
        return super.swapCursor(cursor);
    }
}
