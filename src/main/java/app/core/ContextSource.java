/*
 * Anything that can hand out a Context implements this single getter.
 */
package app.core;

import android.content.Context;

public interface ContextSource {
    Context getContext();
}
