/*
 * A two-argument container definition: invoke casts its arguments to Scope and FactoryArgs, then
 * two class-key lookups feed the constructor, Context first and ProfileHub second.
 */
package app.core;

import android.content.Context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ProfileManagerFactory extends Lambda implements Function2 {

    public static final ProfileManagerFactory INSTANCE = new ProfileManagerFactory();

    @Override
    public Object invoke(Object s, Object f) {
        Scope scope = (Scope) s;
        FactoryArgs args = (FactoryArgs) f;

        // Creates a ProfileManager from the Context and ProfileHub held in the passed scope.
        return new ProfileManager((Context) scope.get(Keys.keyOf(Context.class), null, null),
                               (ProfileHub) scope.get(Keys.keyOf(ProfileHub.class), null, null));
    }

    public ProfileManagerFactory() {
        // Arity 2, matching invoke.
        super(2);
    }
}
