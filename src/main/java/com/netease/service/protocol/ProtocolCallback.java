package com.netease.service.protocol;

/**
 * A screen's listener for task results, registered with ProtocolManager; the hooks are those of
 * {@link ResultCallback}.
 */
public class ProtocolCallback extends ResultCallback {
}
