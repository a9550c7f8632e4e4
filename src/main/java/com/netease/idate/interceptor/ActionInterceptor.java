/*
 * Reacts to three success codes by posting a matching event on the default EventBus, and does
 * nothing at request start or on error.
 */
package com.netease.idate.interceptor;

import com.netease.idate.model.Code501Event;
import com.netease.idate.model.Code514Event;
import com.netease.idate.model.TextHolder;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.http.HttpRequest;
import com.netease.idate.http.HttpResponse;

public class ActionInterceptor implements Interceptor {
    @Override
    public void onStart(HttpRequest request) {

    }

    // Turns special response codes into app events.
    @Override
    public void onSuccess(int code, String message, Object data, HttpResponse response) {
        // Any code other than 501, 514 and 515 falls through with no event.
        switch (code) {
            case 501:
                EventBus.getDefault().post(new Code501Event());
                break;

            case 514:
                EventBus.getDefault().post(new Code514Event());
                break;

            case 515:
                // For 515 the event carries the response message text; the 501 and 514 events
                // carry nothing.
                EventBus.getDefault().post(new TextHolder(message));
                break;

        }
    }

    @Override
    public void onError(HttpResponse response) {

    }
}
