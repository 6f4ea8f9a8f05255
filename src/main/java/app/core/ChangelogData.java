/*
 * Builds a fixed, ordered list of seven changelog entries. Each entry has a numeric key rising
 * from 450 to 600, a title, an icon, a message, a raw animation resource and a link. The caller's
 * flag reaches only some entries, and only the last entry carries a setup lambda.
 */
package app.core;

import dralalio.launcher.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ChangelogData {
   /**
    * The highlighted argument is passed only to the first two entries; the other five pass false
    * in that position.
    */
   public static final List buildChangelogItems(boolean highlighted) {
      ChangelogItem[] items = new ChangelogItem[7];
      items[0] = new ChangelogItem(450, R.string.changelog_weather_update_2_title, R.drawable.ic_sun_24dp,
            R.string.changelog_weather_update_2_message, R.raw.weather_update_2, false,
            "https://blog.example/p/1", highlighted, false, null);
      items[1] = new ChangelogItem(460, R.string.changelog_pop_up_date_title, R.drawable.ic_pop_up,
            R.string.changelog_pop_up_date_message, R.raw.pop_up_animation, false,
            "https://blog.example/p/2", highlighted, false, null);
      items[2] = new ChangelogItem(470, R.string.digital_wellbeing_initiative, R.drawable.ic_lotus,
            R.string.changelog_wellbeing_update_message, R.raw.wellbeing_update, false,
            "https://blog.example/p/3", false, false, null);
      items[3] = new ChangelogItem(480, R.string.changelog_unfolded_update_title, R.drawable.ic_fold,
            R.string.changelog_unfolded_update_message, R.raw.fold_update, false,
            "https://blog.example/p/4", false, false, null);
      items[4] = new ChangelogItem(490, R.string.changelog_android_12_title, R.drawable.ic_android_12,
            R.string.changelog_android_12_message, R.raw.android_12_animation, false,
            "https://blog.example/p/5", false, false, null);
      // This is the only entry that passes true in the ninth argument.
      items[5] = new ChangelogItem(500, R.string.changelog_spring_update_22_title, R.drawable.ic_tulip,
            R.string.changelog_spring_update_22_message, R.raw.spring_update, false,
            "https://blog.example/p/6", false, true, null);
      // This is the only entry whose last argument is not null; it passes the lambda that sets
      // this animation's shape layers.
      items[6] = new ChangelogItem(600, R.string.changelog_iconic_update_title, R.drawable.ic_pen_tool,
            R.string.changelog_iconic_update_message, R.raw.icon_assistant, false,
            "https://blog.example/p/7", false, false,
            ChangelogAnimationSetup.INSTANCE);
      // The list keeps array order, so index 0 is the entry with key 450 and index 6 the one with
      // 600.
      return CollectionsKt.listOf(items);
   }
}
