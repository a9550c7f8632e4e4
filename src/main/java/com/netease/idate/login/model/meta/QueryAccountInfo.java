package com.netease.idate.login.model.meta;

import com.netease.idate.common.widget.Protectable;

/**
 * The account that a mobile number signs in with (answer of the account query).
 */
public class QueryAccountInfo implements Protectable {
    private String account;

    public String getAccount() {
        return account;
    }
}
