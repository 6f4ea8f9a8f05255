/*
 * Records one launch of an item, with its time fields, the item's key and flags, as a value
 * compared field by field. equals and hashCode walk the fields in the same order, so two launches
 * equal in all five fields also hash alike.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable value type. equals and hashCode cover all five fields, while toString leaves out both
 * timeZoneOffset and duration.
 */
public final class ItemLaunch {
  public final long date;
  public final int timeZoneOffset;
  public final int duration;
  public final EntryKey itemKey;
  public final int flags;

  public ItemLaunch(long date, int timeZoneOffset, int duration, EntryKey itemKey, int flags) {
    this.date = date;
    this.timeZoneOffset = timeZoneOffset;
    this.duration = duration;
    this.itemKey = itemKey;
    this.flags = flags;
  }

  @Override
  public int hashCode() {
    // Worked example: with date, timeZoneOffset and duration all 0, the folded prefix is 0, so the
    // hash is itemKey.contentHash() * 31 + flags.
    long bits = this.date;
    // Folds date's high and low 32 bits, then timeZoneOffset, duration, itemKey.contentHash() and flags,
    // multiplying by 31 between steps. A null itemKey throws here, even though equals compares it
    // through Intrinsics.areEqual.
    return this.flags + ((this.itemKey.contentHash() + (((((((int) (bits ^ (bits >>> 32))) * 31) + this.timeZoneOffset) * 31) + this.duration) * 31)) * 31);
  }

  @Override
  public String toString() {
    // The text opens with the label "Oce(" and not with the class name.
    StringBuilder builder = new StringBuilder("Oce(d=");
    builder.append(this.date);
    builder.append(", ii=");
    builder.append(this.itemKey);
    builder.append(", f=");
    return ToStringHelper.finish(builder, this.flags, ')');
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof ItemLaunch)) {
      return false;
    }
    ItemLaunch launch = (ItemLaunch)obj;
    if (this.date != launch.date) {
      return false;
    } else if (this.timeZoneOffset != launch.timeZoneOffset) {
      return false;
    } else if (this.duration != launch.duration) {
      return false;
    } else if (!Intrinsics.areEqual(this.itemKey, launch.itemKey)) {
      return false;
    } else {
      return this.flags == launch.flags;
    }
  }
}
