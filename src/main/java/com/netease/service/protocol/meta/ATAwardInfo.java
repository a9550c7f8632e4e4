package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class ATAwardInfo implements Protectable, Serializable {

    public String content;
    public boolean isAT;
}
