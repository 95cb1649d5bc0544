package com.welrato.financial.entities;

import cn.bmob.v3.BmobObject;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;

/**
 * An article. Collected ones are also kept in the local table, keyed by their objectId.
 */
@DatabaseTable(tableName = "topic")
public class Topic extends BmobObject {

  /**
   * The primary key of the local table, and the fallback for getObjectId.
   */
  @DatabaseField(id = true)
  private String id;

  @DatabaseField
  private String title;

  /** URL of the picture shown in the list. */
  @DatabaseField
  private String logo;

  /**
   * ORMLite reads and writes this through getCreateTime and setCreateTime. A topic saved while
   * createTime is unset stores its createdAt here.
   */
  @DatabaseField(useGetSet = true)
  private String createTime;

  /** An advertisement placeholder in the list, not an article. */
  private Boolean advertise;

  @DatabaseField
  private Boolean limitMember;

  /** The article body, as HTML. */
  @DatabaseField
  private String content;

  /** URLs of the article's pictures, shown after the body. */
  @DatabaseField(dataType = DataType.SERIALIZABLE)
  private ArrayList<String> pics;

  /** objectIds of the users who collected it. */
  @DatabaseField(dataType = DataType.SERIALIZABLE)
  private ArrayList<String> collect;

  /**
   * Not stored locally, so a local copy has a null author.
   */
  private User author;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  /** The local table keeps no objectId column: a local copy answers with its id. */
  @Override public String getObjectId() {
    return super.getObjectId() != null ? super.getObjectId() : id;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getLogo() {
    return logo;
  }

  public void setLogo(String logo) {
    this.logo = logo;
  }

  /** The local table keeps no createdAt column: its copy keeps the date here. */
  public String getCreateTime() {
    return createTime != null ? createTime : getCreatedAt();
  }

  public void setCreateTime(String createTime) {
    this.createTime = createTime;
  }

  /**
   * A missing value counts as false. Local copies are never advertisements, because the field is
   * not stored.
   */
  public boolean isAdvertise() {
    return advertise != null && advertise;
  }

  public void setIsAdvertise(boolean advertise) {
    this.advertise = advertise;
  }

  /**
   * Like isAdvertise, null counts as false.
   */
  public boolean isLimitMember() {
    return limitMember != null && limitMember;
  }

  public void setLimitMember(boolean limitMember) {
    this.limitMember = limitMember;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public ArrayList<String> getPics() {
    return pics;
  }

  public void setPics(ArrayList<String> pics) {
    this.pics = pics;
  }

  public ArrayList<String> getCollect() {
    return collect;
  }

  public void setCollect(ArrayList<String> collect) {
    this.collect = collect;
  }

  public User getAuthor() {
    return author;
  }

  public void setAuthor(User author) {
    this.author = author;
  }
}
