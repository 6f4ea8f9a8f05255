/*
 * Rebuilds a ShortcutEntry from stored values alone: the constructor copies five values into final
 * fields, and only their getters, isPinned and describeFlags answer. Nothing can change after
 * construction.
 */
package app.core;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import java.util.Set;

/**
 * Only label, lastModified, packageName, installTime and flags are backed by fields. Every other
 * accessor throws UnsupportedOperationException, so callers must use this type only where those
 * values suffice.
 */
public final class StoredShortcut implements ShortcutEntry {
   public final String label;
   public final long lastModified;
   public final String packageName;
   public final long installTime;
   /**
    * A raw bit set; isPinned is the only member here that reads it.
    */
   public final int flags;

   /**
    * No argument is checked, so a null label or packageName is stored and later returned as is.
    */
   public StoredShortcut(int kind, String label, long lastModified, String packageName, long installTime, int flags) {
      super();
      this.label = label;
      this.lastModified = lastModified;
      this.packageName = packageName;
      this.installTime = installTime;
      this.flags = flags;
   }

   @Override
   public String getLabel() {
      return this.label;
   }

   @Override
   public boolean isDynamic() {
      // Throws on every call, so code that filters entries by these properties must not be handed
      // a StoredShortcut.
      throw new UnsupportedOperationException();
   }

   @Override
   public Intent[] getIntents() {
      // Without intents this type cannot be launched from; getIntents fails instead of returning
      // an empty array.
      throw new UnsupportedOperationException();
   }

   @Override
   public int getRank() {
      throw new UnsupportedOperationException();
   }

   @Override
   public CharSequence getShortLabel() {
      throw new UnsupportedOperationException();
   }

   @Override
   public long getLastModified() {
      // Returned exactly as passed in; the unit is whatever the caller stored, since nothing here
      // converts it.
      return this.lastModified;
   }

   @Override
   public String getPackageName() {
      return this.packageName;
   }

   @Override
   public long getInstallTime() {
      return this.installTime;
   }

   @Override
   public boolean isDeclaredInManifest() {
      // Throws too, so a stored entry cannot tell manifest shortcuts from others.
      throw new UnsupportedOperationException();
   }

   // Bit 2 of the flags marks a pinned entry.
   @Override
   public boolean isPinned() {
      // Tests the mask value 2. For example, flags 3 or 6 read as pinned, while 1 or 4 do not.
      return (this.flags & 2) == 2;
   }

   @Override
   public boolean isImmutable() {
      throw new UnsupportedOperationException();
   }

   @Override
   public String describeFlags() {
      // Uses the interface's shared formatting rather than anything specific to this class.
      return ShortcutEntry.DefaultImpls.describeFlags(this);
   }

   @Override
   public boolean isEnabled() {
      throw new UnsupportedOperationException();
   }

   @Override
   public Drawable getIcon(int density) {
      // Asking for an icon at any density throws as well.
      throw new UnsupportedOperationException();
   }

   @Override
   public ComponentName getActivity() {
      throw new UnsupportedOperationException();
   }

   @Override
   public CharSequence getLongLabel() {
      throw new UnsupportedOperationException();
   }

   @Override
   public CharSequence getDisabledMessage() {
      throw new UnsupportedOperationException();
   }

   @Override
   public Set<String> getCategories() {
      throw new UnsupportedOperationException();
   }
}
