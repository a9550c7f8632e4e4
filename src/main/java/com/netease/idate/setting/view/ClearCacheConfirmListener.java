/*
 * Handles the buttons of the clear-cache confirm dialog. On the positive button it shows a loading
 * message, clears the app cache and the image cache, then posts the fragment's clearCacheRunnable
 * after a delay. Whichever button was pressed, it then closes the dialog and clears the fragment's
 * reference to it.
 */
package com.netease.idate.setting.view;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

import com.netease.common.cache.CacheManager;
import com.netease.date.R;
import com.netease.imageloader.ImageLoader;

class ClearCacheConfirmListener implements View.OnClickListener {
    ClearCacheConfirmListener(SettingFragment host) {
        this.host = host;
    }

    final SettingFragment host;

    @Override
    public void onClick(View v) {
        // The dialog helper tags each button with its DialogInterface button constant, so only
        // BUTTON_POSITIVE clears anything.
        int tag = (Integer)v.getTag();
        switch (tag) {
            case DialogInterface.BUTTON_POSITIVE:
                {
                    host.showLoadingMessage(host.getResources().getString(R.string.setting_clearcache_ing));
                    // The size is read before clearing, so it measures what is about to be
                    // removed. It picks the delay: below 20 waits 1000 ms, 20 up to 99 waits 3000
                    // ms, and 100 or more waits 5000 ms. For example, 50 gives 3000 ms.
                    long cacheSize = CacheManager.getCacheSize();
                    CacheManager.clearCache();
                    ImageLoader.clearCache(host.getActivity());
                    // 缓存越大，提示完成前等待越久
                    if(cacheSize < 20L)
                    {
                        new Handler().postDelayed(host.clearCacheRunnable, 1000L);
                    }
                    else if(cacheSize >= 20L && cacheSize < 100L)
                    {
                        new Handler().postDelayed(host.clearCacheRunnable, 3000L);
                    }
                    else
                    {
                        new Handler().postDelayed(host.clearCacheRunnable, 5000L);
                    }
                }
                break;
        }

        // This runs for the negative button too, and nulling the field keeps onDestroy from
        // dismissing a closed dialog.
        if (host.dialog != null && host.dialog.isShowing()) {
            host.dialog.dismiss();
            host.dialog = null;
        }
    }
}
