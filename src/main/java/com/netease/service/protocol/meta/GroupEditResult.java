/*
 * Holds two public portrait URL strings, with no accessors or other logic.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

public class GroupEditResult implements Protectable {

  public String portraitUrl; // 原图（大图或普通图）
  public String portraitUrl306; // 306图
}
