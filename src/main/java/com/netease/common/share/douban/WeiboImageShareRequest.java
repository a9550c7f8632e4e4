/*
 * Posts a text share to the client's URL using a stored account's bearer token, with an image when
 * one can be attached. execute resolves the account, builds a multipart or URL-encoded body and
 * passes the request to parseJson. Both onResponse and the failure branch report a ShareItem to
 * the listener under code 0.
 */
package com.netease.common.share.douban;

import android.text.TextUtils;

import com.netease.common.request.RequestManager;
import com.netease.common.http.HttpMethod;
import com.netease.common.http.Request;
import com.netease.common.http.multipart.FilePart;
import com.netease.common.http.multipart.FormField;
import com.netease.common.http.multipart.FormPart;
import com.netease.common.http.multipart.MultipartEntity;
import com.netease.common.http.multipart.ResourceBody;
import com.netease.common.log.FileLog;
import com.netease.common.share.ShareAccount;
import com.netease.common.share.ShareItem;
import com.netease.common.share.ShareManager;
import com.netease.common.share.bind.ShareBindingFinder;
import com.netease.common.share.platform.ShareRequestWrapper;
import com.netease.date.R;
import com.netease.idate.common.EngagementApp;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class WeiboImageShareRequest extends ShareRequestWrapper
{
    DoubanPlatformClient source;
    ShareAccount account;
    String text;
    String imagePath;
    
    protected WeiboImageShareRequest(final DoubanPlatformClient source, final ShareAccount account, final String text, final String imagePath) {
        super(2, source);
        this.source = source;
        this.account = account;
        this.text = text;
        this.imagePath = imagePath;
    }
    
    @Override
    public void execute() {
        final String lastMessage = ShareManager.getInstance().getLastMessage();
        // When no account was passed in, the last message from ShareManager serves as the binding
        // key.
        if (this.account == null) {
            this.account = ShareBindingFinder.find(lastMessage, this.source.getPlatform());
        }
        // A missing or invalid account skips the request entirely and goes to the failure branch.
        if (this.account != null && !this.account.isInvalid()) {
            final Request request = new Request(this.source.getUrl(), HttpMethod.POST);
            request.addHeader("Authorization", "Bearer " + this.account.getAccessToken());
            FilePart part = null;
            try {
                if (!TextUtils.isEmpty(this.imagePath)) {
                    if (this.imagePath.startsWith("android_res://")) {
                        part = new FilePart("image", new ResourceBody(RequestManager.getAppContext(), this.imagePath));
                    }
                    else {
                        final File file = new File(this.imagePath);
                        String s = file.getName();
                        // 46 is '.', so a name without a dot gets .jpg appended (pic becomes
                        // pic.jpg). A name like a.png is kept as is, but the part is still sent as
                        // image/jpeg.
                        if (s.lastIndexOf(46) < 0) {
                            s += ".jpg";
                        }
                        // A path to a missing file leaves part null, so the text-only form body is
                        // used instead.
                        if (file.exists()) {
                            part = new FilePart("image", s, new File(this.imagePath));
                            part.setContentType("image/jpeg");
                        }
                    }
                }
            }
            catch (Exception ex) {
                FileLog.logException(ex);
            }
            if (part != null) {
                request.setBody(new MultipartEntity(new FormPart[] { new FormField("source", this.source.getSource()), new FormField("text", this.text), part }));
            }
            // Fall back to a plain form body when no image part was attached
            if (request.getBody() == null) {
                final LinkedList<NameValuePair> list = new LinkedList<NameValuePair>();
                list.add(new BasicNameValuePair("source", this.source.getSource()));
                list.add(new BasicNameValuePair("text", this.text));
                // If encoding fails, the error is only logged and the request is still passed on
                // with no body set.
                try {
                    request.setBody(new UrlEncodedFormEntity((List)list, "utf-8"));
                }
                catch (Exception ex2) {
                    FileLog.logException(ex2);
                }
            }
            this.parseJson(request);
        }
        else {
            // The failure result carries a fixed resource string as its description, and release
            // is called here because no request is sent.
            final ShareItem shareItem = new ShareItem(this.source.getPlatform(), false);
            shareItem.setDescription(EngagementApp.getInstance().getResources().getString(R.string.string_abs_1319448227));
            this.notifyListener(0, shareItem);
            this.release();
        }
    }
    
    @Override
    protected void onResponse(final int n, final String s, final Object o) {
        // A cancelled request reports nothing; otherwise the raw response string goes to the
        // listener with a successful ShareItem.
        if (!this.isCancelled()) {
            this.notifyListener(0, s, new ShareItem(this.source.getPlatform(), true));
        }
    }
}
