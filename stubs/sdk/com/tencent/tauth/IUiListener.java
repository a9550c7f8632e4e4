/* Stand-in for the QQ SDK com.tencent.tauth (not served by a registry); called members only. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
