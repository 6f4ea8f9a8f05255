package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable value type. equals and hashCode cover all five fields, while toString leaves out both
 * offsets.
 */
public final class ScrollState {
  public final long id;
  public final int offsetX;
  public final int offsetY;
  public final EntryKey state;
  public final int flags;

  public ScrollState(long id, int offsetX, int offsetY, EntryKey state, int flags) {
    this.id = id;
    this.offsetX = offsetX;
    this.offsetY = offsetY;
    this.state = state;
    this.flags = flags;
  }

  @Override
  public int hashCode() {
    long bits = this.id;
    // Folds id's high and low 32 bits, then offsetX, offsetY, state.contentHash() and flags,
    // multiplying by 31 between steps. A null state throws here, even though equals compares it
    // through Intrinsics.areEqual.
    return this.flags + ((this.state.contentHash() + (((((((int) (bits ^ (bits >>> 32))) * 31) + this.offsetX) * 31) + this.offsetY) * 31)) * 31);
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("Oce(d=");
    builder.append(this.id);
    builder.append(", ii=");
    builder.append(this.state);
    builder.append(", f=");
    return ToStringHelper.finish(builder, this.flags, ')');
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof ScrollState)) {
      return false;
    }
    ScrollState state = (ScrollState)obj;
    if (this.id != state.id) {
      return false;
    } else if (this.offsetX != state.offsetX) {
      return false;
    } else if (this.offsetY != state.offsetY) {
      return false;
    } else if (!Intrinsics.areEqual(this.state, state.state)) {
      return false;
    } else {
      return this.flags == state.flags;
    }
  }
}
