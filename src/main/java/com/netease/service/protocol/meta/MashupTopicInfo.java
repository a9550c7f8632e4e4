package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class MashupTopicInfo implements Protectable, Serializable {

    /** An entry for the debug test lists; it carries no values. */
    public static MashupTopicInfo generateTestData() {
        return new MashupTopicInfo();
    }
}
