/*
 * Checks home's tab bar after its first tab. A FeedServer is made before each test and stopped
 * after it. Home is built, and the tabs at indexes 1 to 4 are tapped in turn. After each tap the
 * pager must show that index, and the tab's fragment must have the expected class and a built
 * view. The me page's nickname is then polled until it reads Ann.
 */
package com.netease.idate.home.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.award.view.AwardListFragment;
import com.netease.idate.dynamic.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Home's tabs after the first: awards, circles, chats and me each open their page; me shows who is signed in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    private FeedServer backend;

    @Before
    public void signIn() throws Exception {
        backend = new FeedServer();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void eachTabOpensItsPage() throws Exception {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        backend.settle();
        ViewGroup bar = (ViewGroup) home.findViewById(R.id.home_tab_bar);
        Class<?>[] pages = {AwardListFragment.class, CircleHomeFragment.class, ChatListFragment.class,
                PersonalCenterFragment.class};
        // The loop starts at 1, so tab 0 is never tapped. Tab n is checked against pages[n - 1];
        // for example, tab 1 expects AwardListFragment.
        for (int tab = 1; tab <= pages.length; tab++) {
            Finger.tap(bar.getChildAt(tab));
            backend.settle();
            assertEquals(tab, home.getHomeFragment().contentPager.getCurrentItem());
            Fragment page = home.getHomeFragment().getTabFragment(tab);
            assertTrue(page.getClass().getSimpleName(), pages[tab - 1].isInstance(page) && page.getView() != null);
        }
        // Index 4 is the last tab tapped, the PersonalCenterFragment page.
        TextView nick = (TextView) home.getHomeFragment().getTabFragment(4).getView().findViewById(R.id.nickname);
        // The text is polled with waitFor rather than read at once, and the assert after it
        // reports the text that was found.
        backend.waitFor(() -> "Ann".contentEquals(nick.getText()));
        assertEquals("Ann", nick.getText().toString());
    }
}
