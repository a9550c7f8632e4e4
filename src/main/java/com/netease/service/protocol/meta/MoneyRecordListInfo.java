package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class MoneyRecordListInfo implements Protectable, Serializable {


    public static class MoneyRecordInfo implements Protectable, Serializable {

        public double amount;
        public long date;
        public String message;
        public int recordType;
    }
}
