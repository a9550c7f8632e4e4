package com.netease.service.protocol;

/**
 * A screen's listener for task results, registered with ProtocolManager.addListener; the hooks
 * are those of {@link ResultCallback}.
 */
public class ProtocolListener extends ResultCallback {
}
