// Stand-in for Philology (com.jcminarro.philology).
package com.jcminarro.philology;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Wraps a context so its strings can be served from a runtime translation source. No source is
 * registered in this app, so the wrapped context answers with the packaged strings.
 */
public final class Philology {
    public static final Philology INSTANCE = new Philology();

    private Philology() {
    }

    public Context wrap(Context baseContext) {
        return new ContextWrapper(baseContext);
    }
}
