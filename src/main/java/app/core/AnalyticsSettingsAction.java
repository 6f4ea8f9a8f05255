/*
 * Builds the analytics section of a settings sheet. It takes a SettingsSheet.Builder, sets the
 * section title and adds two switches: one for error and usage reports and one for the wellbeing
 * initiative. Each switch starts from the owner page's stored value and gets a listener that holds
 * the owner.
 */
package app.core;

import dralalio.launcher.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class AnalyticsSettingsAction extends Lambda implements Function1 {
  public final PrivacySettingsPage owner;

  public AnalyticsSettingsAction(PrivacySettingsPage owner) {
    super(1);
    this.owner = owner;
  }

  @Override
  public Object invoke(Object object) {
    SettingsSheet.Builder builder = (SettingsSheet.Builder)object;
    builder.setTitle(R.string.analytics);
    IconStyle style = new IconStyle(2);
    boolean analyticsEnabled = this.owner.settings.loadEnabled();
    // Both icons share one IconStyle and differ only in the last argument, 0 here and 1 for the
    // lotus icon.
    Function2 analyticsIcon = builder.icon(R.drawable.ic_analytics, style, 0);
    builder.addSwitch("dralalio.launcher.key.ANALYTICS", R.string.share_error_and_usage_reports, null, 0, null, analyticsIcon, new AnalyticsToggleListener(this.owner), analyticsEnabled);
    boolean advancedEnabled = this.owner.wellbeingSettings.isAdvancedUsageAnalyticsEnabled();
    builder.addSwitch("dralalio.launcher.key.ADVANCED_USAGE_ANALYTICS_ENABLED", R.string.digital_wellbeing_initiative, null, 0, null, builder.icon(R.drawable.ic_lotus, style, 1), new WellbeingToggleListener(this.owner), advancedEnabled);
    return Unit.INSTANCE;
  }
}
