package com.welrato.financial.entities;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobFile;

/**
 * Extra profile fields beside BmobUser's. Updates write them on a fresh instance by objectId.
 */
public class User extends BmobUser {

  /** "147159" while the user is a member. */
  private String member;

  /** The server time, in seconds, when the membership began. */
  private String memberTimestamp;

  /**
   * The uploaded picture. Callers check for null before reading its URL.
   */
  private BmobFile avatar;

  /** The id of the device the user last signed in on. */
  private String str;

  public String getMember() {
    return member;
  }

  public void setMember(String member) {
    this.member = member;
  }

  public String getMemberTimestamp() {
    return memberTimestamp;
  }

  public void setMemberTimestamp(String memberTimestamp) {
    this.memberTimestamp = memberTimestamp;
  }

  public BmobFile getAvatar() {
    return avatar;
  }

  public void setAvatar(BmobFile avatar) {
    this.avatar = avatar;
  }

  public String getStr() {
    return str;
  }

  public void setStr(String str) {
    this.str = str;
  }
}
