/*
 * A page of money records: the public list, plus a totalCount stored apart from the list's size.
 * Each nested MoneyRecordInfo has a double amount, a long date, a message and a recordType.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;
import java.util.ArrayList;

public class MoneyRecordListInfo implements Protectable, Serializable {

    public ArrayList<MoneyRecordInfo> list;
    public int totalCount;

    public static class MoneyRecordInfo implements Protectable, Serializable {

        public double amount;
        public long date;
        public String message;
        public int recordType;
    }
}
