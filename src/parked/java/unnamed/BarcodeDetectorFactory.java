/*
 * Builds a barcode scanning task from the context provider, the given scanner options, a logger
 * and a scanner delegate. The logger is keyed by one of two library names, chosen by whether the
 * build flavor is bundled. The dynamite-backed delegate is used when DynamiteModule.a for the
 * barcode module returns a positive value or GoogleApiAvailabilityLight.a returns at least
 * 204500000. Otherwise the legacy delegate is used. All three delegate inputs come from the same
 * context and options.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.internal.mlkit_vision_barcode.zzcs;
import com.google.android.gms.internal.mlkit_vision_barcode.zzwp;
import com.google.android.gms.internal.mlkit_vision_barcode.zzxa;

public final class BarcodeDetectorFactory extends CreateOnceCache {
    public final ContextProvider host;

    public BarcodeDetectorFactory(ContextProvider host) {
        this.host = host;
    }

    @Override
    public final Object create(Object obj) {
        ScannerOptions options = (ScannerOptions) obj;
        ContextProvider contextProvider = this.host;
        Context context = contextProvider.getContext();
        boolean bundled = BuildFlavor.isBundled();
        String str = "barcode-scanning";
        if (!bundled) {
            str = "play-services-mlkit-barcode-scanning";
        }
        zzwp sdkLogger = zzxa.zzb(str);
        // Loads the delegate's static state before choosing an implementation.
        zzcs formats = DynamiteScannerDelegate.FORMATS;
        ScannerDelegate delegate;
        // Either condition is enough. For example, a result of 0 from the module check still picks
        // the dynamite delegate if the services check returns 204500000.
        if (DynamiteModule.a(context, "com.google.mlkit.dynamite.barcode") > 0 || GoogleApiAvailabilityLight.a(context) >= 204500000) {
            delegate = new DynamiteScannerDelegate(context, options, sdkLogger);
        } else {
            delegate = new LegacyScannerDelegate(context, options, sdkLogger);
        }
        return new BarcodeScanTask(contextProvider, options, delegate, sdkLogger);
    }
}
