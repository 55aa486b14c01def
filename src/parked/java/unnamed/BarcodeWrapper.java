/*
 * Wraps one delegate object behind two interfaces. transform treats the delegate as Resources and
 * wraps a resource in a DensityResource, while the BarcodeInfo getters treat it as zzu and read
 * its fields. Each method casts delegate when called, so only the methods matching the delegate's
 * real type work; the others throw ClassCastException.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.mlkit_vision_barcode.zzu;

public final class BarcodeWrapper implements ResourceTransform, BarcodeInfo {
  public final Object delegate;

  public BarcodeWrapper(Object obj) {
    this.delegate = obj;
  }

  @Override // unnamed.ResourceTransform
  public Resource2 transform(@NonNull Resource2 resource2, @NonNull TransformOptions options) {
    if (resource2 == null) {
      return null;
    }
    return new DensityResource((Resources) delegate, resource2);
  }

  @Override
  public final int getFormat() {
    return ((zzu) delegate).zza;
  }

  @Override
  public final Rect getBoundingBox() {
    zzu zzuVar = (zzu) delegate;
    if (zzuVar.zze == null) {
      return null;
    }
    // Min starts at MAX_VALUE and max at MIN_VALUE, so the first corner sets all four bounds.
    // Corners (3,8) and (10,2) give Rect(3,2,10,8). An empty array yields Rect(MAX_VALUE,
    // MAX_VALUE, MIN_VALUE, MIN_VALUE).
    int i = Integer.MAX_VALUE;
    int i2 = Integer.MAX_VALUE;
    int i3 = Integer.MIN_VALUE;
    int i4 = Integer.MIN_VALUE;
    for (int i5 = 0; i5 < zzuVar.zze.length; i5++) {
      i = Math.min(i, zzuVar.zze[i5].x);
      i3 = Math.max(i3, zzuVar.zze[i5].x);
      i2 = Math.min(i2, zzuVar.zze[i5].y);
      i4 = Math.max(i4, zzuVar.zze[i5].y);
    }
    return new Rect(i, i2, i3, i4);
  }

  @Override
  public final String getRawValue() {
    return ((zzu) delegate).zzb;
  }

  @Override
  public final int getValueType() {
    return ((zzu) delegate).zzd;
  }

  @Override
  public final Point[] getCornerPoints() {
    return ((zzu) delegate).zze;
  }
}
