/*
 * Result handler for the praise request sent by DynamicClickListener. Success does nothing
 * further, because the true PraiseState was already posted before the request. Failure shows the
 * error and posts a false PraiseState carrying the dynamic id, error code and message.
 */
package com.netease.engagement.chat;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.idate.meida.PlayerCenter;
import com.netease.idate.model.PraiseState;
import org.greenrobot.eventbus.EventBus;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.PraiseResult;

//点赞接口
class PraisePostCallback extends LifecycleCallback<PraiseResult> {
    final DynamicClickListener holder;

    PraisePostCallback(DynamicClickListener holder) {
        this.holder = holder;
    }

    @Override
    protected void onData(int resId, String url, PraiseResult data) {
    }

    @Override
    protected void onError(int errCode, String errStr) {
        // Codes 1917 and 1923 show a modal alert instead of a toast and pause playback, which
        // PraiseDismissListener resumes when the alert closes. Any other code, 1801 included,
        // shows a toast.
        switch (errCode) {
            case 1801:
                ToastUtil.showToast(holder.holder.context, errStr);
                break;
            case 1917:
            case 1923:
                DensityUtils.showAlertDialog(holder.holder.context,
                        errStr, -1, null, R.string.confirm, new PraiseDismissListener(this));
                PlayerCenter.getInstance().pause();
                break;
            default:
                ToastUtil.showToast(holder.holder.context, errStr);
                break;
        }

        // This false state is posted for every error code, after the message is shown.
        PraiseState praiseState = new PraiseState(false);
        PraiseResult result = new PraiseResult();
        result.setDid(holder.holder.info.id);
        result.setCode(errCode);
        result.setMessage(errStr);
        praiseState.setResult(result);
        EventBus.getDefault().post(praiseState);
    }
}
