package com.netease.service.statistics;

/**
 * The names of the logged events, and the report of a user seen or acted on from a page.
 */
public class SearchEventType {

    public static final String CHAT_BG_FROM_PHONE = "chat,bg,from,phone";
    public static final String CHAT_BG_ONLINE = "chat,bg,online";
    public static final String CHOICE_PIA_DETAIL = "choice,pia,detail";
    public static final String CHOICE_PIA_ENTER = "choice,pia,enter";
    public static final String CHOICE_PIA_LOAD_MORE = "choice,pia,load,more";
    public static final String CHOICE_PIA_SENT = "choice,pia,sent";
    public static final String CIRCLE_SEARCH = "circle,search";
    public static final String SEARCH_FIRST_TAB = "search,first,tab";
    public static final String SEARCH_GROUP_FIRST_TAB = "search,group,first,tab";
    public static final String SEARCH_GROUP_OTHER_TAB = "search,group,other,tab";
    public static final String SEARCH_HISTORY_EDIT_FEMALE = "search,history,edit,female";
    public static final String SEARCH_HISTORY_EDIT_MALE = "search,history,edit,male";
    public static final String SEARCH_HISTORY_FEMALE = "search,history,female";
    public static final String SEARCH_HISTORY_MALE = "search,history,male";
    public static final String SEARCH_OTHER_TAB = "search,other,tab";

    /**
     * Logs that the user acted (type) on user uid from page, with the page's own details.
     */
    public static void report(int type, String page, long uid, Object... details) {
        StringBuilder event = new StringBuilder(page).append(',').append(type).append(',').append(uid);
        for (Object detail : details) {
            event.append(',').append(detail);
        }
        SearchEventLogger.logEvent(event.toString());
    }

    public static void trackEvent(int type, String page, long uid, Object... details) {
        report(type, page, uid, details);
    }
}
