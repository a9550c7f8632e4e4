/*
 * Builds a LoopBack message of type 13 and hands it to the shared ProtocolManager instance to
 * send.
 */
package com.netease.engagement.dialog;

import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.LoopBack;

public class LoopBackSender {

    public static void send() {
        LoopBack loopBack = new LoopBack();
        loopBack.setType(13);
        ProtocolManager.getInstance().sendLoopBack(loopBack);
    }
}
