/*
 * Carries one setting for priority viewing: how many dynamics may be seen, which reads 0 until
 * set.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

public class SecretGardenPriorityInfo implements Protectable {

    /**
     * 优先可见，可见动态条数。
     */
    private int dynamicLimit;

    public int getDynamicLimit() {
        return dynamicLimit;
    }

    public void setDynamicLimit(int dynamicLimit) {
        this.dynamicLimit = dynamicLimit;
    }
}
