/*
 * A record for one group, holding its id, name, portrait URL, two int flags, a member count and a
 * level, with plain getters and setters.
 */
package com.netease.service.protocol.meta;

import java.io.Serializable;

/**
 * Because it implements Serializable, every non-transient field here is part of its serialized
 * form, so adding, removing or retyping a field changes what older serialized copies read back as.
 */
public class GroupInfo implements Serializable {
  private long id;
  private String name;
  /**
   * 192的
   */
  private String portraitUrl192;

  /**
   * 是否是免骚扰 1:是 0不是
   */
  private int dnd;
  /**
   * 是否收藏（圈主或小编）
   */
  private int hasStared;

  /**
   * 群人数
   */
  private long memberCount;

  private int groupLevel;


  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getPortraitUrl192() {
    return portraitUrl192;
  }

  public void setPortraitUrl192(String portraitUrl192) {
    this.portraitUrl192 = portraitUrl192;
  }

  public int getDnd() {
    return dnd;
  }

  public void setDnd(int dnd) {
    this.dnd = dnd;
  }

  /**
   * Both dnd and hasStared are plain ints, and nothing in these setters limits them to 0 or 1.
   */
  public int getHasStared() {
    return hasStared;
  }

  public void setHasStared(int hasStared) {
    this.hasStared = hasStared;
  }

  public long getMemberCount() {
    return memberCount;
  }

  public void setMemberCount(long memberCount) {
    this.memberCount = memberCount;
  }

  public int getGroupLevel() {
    return groupLevel;
  }

  public void setGroupLevel(int groupLevel) {
    this.groupLevel = groupLevel;
  }

}
