/*
 * Mutable holder for one menu entry: an item type, up to two icon ids, and either a text content
 * or a content id. Each of the three constructors sets a different subset of fields, and any field
 * it skips keeps the Java default of 0 for ints or null for content. Every field can be changed
 * later through its setter.
 */
package com.fenlemex.mosaic.model;

import kotlin.jvm.internal.Intrinsics;

public final class MenuItem2
{
  private int itemType;
  private int iconResId1;
  private int iconResId2;
  private String content;
  private int contentResId;

  public final int getItemType()
  {
    return this.itemType;
  }

  public final void setItemType(int itemType)
  {
    this.itemType = itemType;
  }

  public final int getIconResId1()
  {
    return this.iconResId1;
  }

  public final void setIconResId1(int iconResId1)
  {
    this.iconResId1 = iconResId1;
  }

  public final int getIconResId2()
  {
    return this.iconResId2;
  }

  public final void setIconResId2(int iconResId2)
  {
    this.iconResId2 = iconResId2;
  }

  public final String getContent()
  {
    return this.content;
  }

  public final void setContent(String content)
  {
    this.content = content;
  }

  public final int getContentResId()
  {
    return this.contentResId;
  }

  public final void setContentResId(int contentResId)
  {
    this.contentResId = contentResId;
  }

  /**
   * Leaves iconResId2 at 0 and content null.
   */
  public MenuItem2(int type, int iconResId1, int contentResId)
  {
    this.itemType = type;
    this.iconResId1 = iconResId1;
    this.contentResId = contentResId;
  }

  public MenuItem2(int type, int iconResId1, int iconResId2, int contentResId)
  {
    this.itemType = type;
    this.iconResId1 = iconResId1;
    this.iconResId2 = iconResId2;
    this.contentResId = contentResId;
  }

  public MenuItem2(int type, String content, int contentResId)
  {
    // Throws at construction if content is null, but setContent does not check, so content can
    // still become null later.
    Intrinsics.checkParameterIsNotNull(content, "content");
    this.itemType = type;
    this.content = content;
    this.contentResId = contentResId;
  }
}
