/*
 * Wraps one EmoticonGroupInfo array; the getter returns the stored array reference, or null if the
 * field was never filled.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class EmotConfigResult implements Protectable, Serializable {

    private EmoticonGroupInfo[] emoticonGroupList;

    public EmoticonGroupInfo[] getEmoticonGroupList() {
        return emoticonGroupList;
    }
}
