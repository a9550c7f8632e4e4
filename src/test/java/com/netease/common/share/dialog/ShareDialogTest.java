package com.netease.common.share.dialog;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.common.share.SinaShareProxyActivity;
import com.netease.common.share.WeiboShareHelper;
import com.netease.date.R;
import com.netease.idate.common.BaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The share sheet offers the channels, tells which one was chosen, and Weibo goes on to its share screen. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    public static class Host extends BaseFragment {
    }

    @Test
    public void theChosenChannelIsToldAndWeiboOpensItsShareScreen() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Host host = new Host();
        activity.getSupportFragmentManager().beginTransaction().add(host, "host").commitNow();
        final List<Integer> chosen = new ArrayList<Integer>();
        ShareDialog dialog = new ShareDialog(host, ShareDialog.createChannelsWithoutChatOrReward(), new ShareCallback() {
            @Override
            public void onChannelSelected(int channelId) {
                chosen.add(channelId);
            }

            @Override
            public void onDismiss() {
            }
        });
        dialog.show();

        // Five channels: four in the top row, Weibo first in the bottom row.
        LinearLayout bottomRow = (LinearLayout) dialog.popupWindow.getContentView()
                .findViewById(R.id.mShareChannelLayoutBottom);
        LinearLayout weibo = (LinearLayout) bottomRow.getChildAt(0);
        assertEquals(activity.getString(R.string.sina_weibo), ((TextView) weibo.getChildAt(1)).getText().toString());
        weibo.performClick();
        assertEquals(6, (int) chosen.get(0));

        // The Weibo channel of the share helper hands the page to the Weibo share screen.
        WeiboShareHelper.create(activity).startShare(2, "profile", "Ann", "Come and see", null,
                "http://127.0.0.1:8710/u/1", "", false, true, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SinaShareProxyActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
