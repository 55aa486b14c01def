/*
 * Lazily supplies one of two values, chosen by kind. For 0 it returns the file URI stored under
 * "fileUriExtra" in the AddLooksFragment's bundle; for any other kind it returns the current value
 * of a DeviceConnection's source. The owner must be of the type that matches kind, or the cast
 * fails.
 */
package unnamed;

import android.net.Uri;
import android.os.BaseBundle;

import kotlin.jvm.functions.Function0;

public final class ArgumentSupplier implements Function0 {
    public final int kind;
    public final Object owner;

    public ArgumentSupplier(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                BaseBundle baseBundle = ((AddLooksFragment) this.owner).g;
                if (baseBundle != null) {
                    String string = baseBundle.getString("fileUriExtra");
                    if (string != null) {
                        Uri parse = Uri.parse(string);
                        if (parse != null) {
                            return parse;
                        }
                    }
                }
                // A missing bundle or a missing key ends here instead of returning null.
                throw new IllegalArgumentException("No file URI provided for AddLookFragment");
            default:
                return ((DeviceConnection) this.owner).source.value;
        }
    }
}
