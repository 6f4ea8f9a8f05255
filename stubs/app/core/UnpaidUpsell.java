// Stands in for the pro upgrade offer that the purchase step supplies (ProUpsell): Play Billing is not served, so the
// offer only names the upgrade and its purchase buys nothing (unpaid stays unpaid).
package app.core;

import android.content.Context;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class UnpaidUpsell implements ProUpsell {
    private final Context context;

    public UnpaidUpsell(Context context) {
        this.context = context;
    }

    @Override
    public Offer offer(boolean variant, UpsellSource source) {
        return new Offer() {
            @Override
            public CharSequence getTitle() {
                return context.getText(dralalio.launcher.R.string.button_upgrade_pro);
            }

            @Override
            public CharSequence getSubtitle() {
                return null;
            }

            @Override
            public Object purchase(BuilderDialog dialog, Continuation<? super Unit> continuation) {
                return Unit.INSTANCE;
            }
        };
    }
}
