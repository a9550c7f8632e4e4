/*
 * Runs startup work on a background thread. It creates the media file manager instance, cleans
 * chat records and deletes messages using the fixed arguments shown, then initialises the video UI
 * helper, and returns nothing.
 */
package com.netease.idate.home.view;

import android.content.Context;
import android.os.AsyncTask;

import com.netease.android.video.ui.VideoUiHelper;
import com.netease.common.log.FileLog;
import com.netease.engagement.b.MediaFileManager;
import com.netease.service.db.account.ChatDbWriter;
import com.netease.service.db.account.MessageDao;

class BackgroundInitTask extends AsyncTask<Object, Object, Object>
{
  private Context appContext;

  BackgroundInitTask(Context context)
  {
    this.appContext = context.getApplicationContext();
  }

  @Override
  protected Object doInBackground(Object... params)
  {
    FileLog.info("InitTask", "doInBackground");
    MediaFileManager.getInstance();
    ChatDbWriter.cleanRecords(1L, 0L, 0);
    MessageDao.deleteMessages(1L, 0L, 0);
    VideoUiHelper.init();
    return null;
  }
}
