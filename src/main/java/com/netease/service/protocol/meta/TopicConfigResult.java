/*
 * A serializable type with no fields or methods of its own.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class TopicConfigResult implements Protectable, Serializable {
}
