/*
 * Fills a DialogBuilder.Builder for the forced sign-out error with a title, a message, a sign-in
 * positive button and a cancel negative button. Both click actions hold the owning
 * SignOutController.
 */
package app.core;

import dralalio.launcher.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SignOutErrorAction extends Lambda implements Function1 {
  public final SignOutController owner;

  public SignOutErrorAction(SignOutController delegate) {
    super(1);
    this.owner = delegate;
  }

  @Override
  public Object invoke(Object object) {
    DialogBuilder.Builder builder = (DialogBuilder.Builder)object;
    builder.setTitle(R.string.niagarald_force_sign_out_error_title);
    builder.setMessageRes(R.string.niagarald_force_sign_out_error_message, false);
    // The zeros and falses are the builder's remaining positive-button options, passed at their
    // plain values.
    builder.setPositiveButton(R.string.niagarald_sign_in_button, 0, 0, false, false, new SignInClickAction(this.owner, null));
    builder.setNegativeButton(R.string.button_cancel, new CancelClickAction(this.owner, null));
    return Unit.INSTANCE;
  }
}
