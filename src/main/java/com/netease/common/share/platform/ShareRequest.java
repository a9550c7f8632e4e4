/*
 * Base for platform share requests: subclasses send a share and turn raw results into a ShareItem.
 * execute submits a Task to ShareManager with the listener given through setListener.
 */
package com.netease.common.share.platform;

import com.netease.common.task.ResultListener;
import com.netease.common.task.Task;
import com.netease.common.log.FileLog;
import com.netease.common.share.ShareAccount;
import com.netease.common.share.ShareItem;
import com.netease.common.share.ShareManager;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ShareRequest {
    protected WeakReference<ResultListener> target;
    private int code;
    
    public int execute(final Task task) {
        // The task's sequence id is kept and the weakly held listener is attached; if none was set
        // or it was collected, the task gets null.
        this.code = task.getSequenceId();
        task.setListener(this.target != null ? this.target.get() : null);
        return ShareManager.getInstance().submitTask(task);
    }
    
    public abstract int sendRequest(final ShareAccount account, final String title, final String description, final String imgUrl, final String imagePath);
    
    public abstract ShareItem buildResult(final int code, final Object data);
    
    public void setListener(final ResultListener resultListener) {
        this.target = new WeakReference<ResultListener>(resultListener);
    }
    
    /**
     * Returns a JSONObject as it is and parses a String. Null, other types and malformed text give
     * null, and malformed text is also logged.
     */
    protected static JSONObject parseJson(final Object o) {
        if (o == null) {
            return null;
        }
        if (o instanceof JSONObject) {
            return (JSONObject)o;
        }
        if (o instanceof String) {
            String s = (String)o;
            try {
                return new JSONObject(s);
            }
            catch (JSONException ex) {
                FileLog.logException(ex);
            }
        }
        return null;
    }
}
