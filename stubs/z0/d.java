// Stand-in for a Facebook SDK instrumentation internal (obfuscated as z0.d): b(field) watches a
// text field for input events. The SDK is never set up here, so it does nothing.
package z0;

import android.widget.EditText;

public final class d {
    public void b(EditText field) {
    }
}
