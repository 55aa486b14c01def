/*
 * Builds a nested event object that describes one barcode detection call, returned by the single
 * method of the implemented interface. It puts the start time, the detector config and the
 * detector info into one sub-record, then adds the converted detector options and two other
 * supplied records. From the frame it derives an image-format tag and a byte count. Last, it wraps
 * everything in an outer event marked with a thick or thin model type.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.Image;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.mlkit_vision_barcode.zzcp;
import com.google.android.gms.internal.mlkit_vision_barcode.zzqh;
import com.google.android.gms.internal.mlkit_vision_barcode.zzqi;
import com.google.android.gms.internal.mlkit_vision_barcode.zzqo;
import com.google.android.gms.internal.mlkit_vision_barcode.zzra;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrb;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrd;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrp;
import com.google.android.gms.internal.mlkit_vision_barcode.zzwe;
import com.google.android.gms.internal.mlkit_vision_barcode.zzwo;
import com.google.android.gms.internal.mlkit_vision_barcode.zzws;

import java.nio.ByteBuffer;

public final class BarcodeRequestBuilder implements zzwo {
    public final BarcodeDetectorOptions detector;
    public final long startTimeNanos;
    public final zzrb detectorConfig;
    public final zzcp sizeInfo;
    public final zzcp formatInfo;
    public final ImageFrame frame;

    public BarcodeRequestBuilder(
            BarcodeDetectorOptions detector,
            long startTimeNanos,
            zzrb detectorConfig,
            zzcp sizeInfo,
            zzcp formatInfo,
            ImageFrame frame) {
        this.detector = detector;
        this.startTimeNanos = startTimeNanos;
        this.detectorConfig = detectorConfig;
        this.sizeInfo = sizeInfo;
        this.formatInfo = formatInfo;
        this.frame = frame;
    }

    @Override
    public final zzwe zza() {
        BarcodeDetectorOptions detector = this.detector;
        long startTimeNanos = this.startTimeNanos;
        zzrb detectorConfig = this.detectorConfig;
        zzcp sizeInfo = this.sizeInfo;
        zzcp formatInfo = this.formatInfo;
        ImageFrame frame = this.frame;
        // Calling getClass() on a null detector throws NullPointerException here, before any
        // record is built.
        detector.getClass();
        zzrp requestInfo = new zzrp();
        zzqo eventInfo = new zzqo();
        eventInfo.zzc(startTimeNanos);
        eventInfo.zzd(detectorConfig);
        eventInfo.zze(BarcodeDetectorOptions.DETECTOR_INFO);
        Boolean yes = Boolean.TRUE;
        eventInfo.zza(yes);
        eventInfo.zzb(yes);
        requestInfo.zzh(eventInfo.zzf());
        requestInfo.zzi(OptionsConverter.toProto(detector.options));
        requestInfo.zze(sizeInfo.zzf());
        requestInfo.zzf(formatInfo.zzf());
        // Both format and currentFormat read frame.format: the first picks the format tag below,
        // and the second picks how the byte count is taken.
        int format = frame.format;
        BarcodeDetectorOptions.IMAGE_UTILS.getClass();
        int currentFormat = frame.format;
        int imageBytes;
        // A format of -1 marks a bitmap frame, which is sized by its allocation byte count.
        if (currentFormat == -1) {
            Bitmap bitmap = frame.bitmap;
            Preconditions.j(bitmap);
            imageBytes = bitmap.getAllocationByteCount();
        } else if (currentFormat == 17 || currentFormat == 842094169) {
            ByteBuffer byteBuffer = frame.getByteBuffer();
            Preconditions.j(byteBuffer);
            imageBytes = byteBuffer.limit();
        } else if (currentFormat != 35) {
            imageBytes = 0;
        } else {
            Image.Plane[] planeArr = frame.getPlanes();
            Preconditions.j(planeArr);
            // For 35 (YUV_420_888) only the first plane's limit is read and then scaled by 3/2,
            // the full size of a 4:2:0 frame. For example, a 640x480 frame has a 307200-byte first
            // plane, which gives 460800.
            imageBytes = (planeArr[0].getBuffer().limit() * 3) / 2;
        }
        zzqh imageInfo = new zzqh();
        zzqi imageFormat;
        if (format == -1) {
            imageFormat = zzqi.BITMAP;
        } else if (format == 35) {
            imageFormat = zzqi.YUV_420_888;
        } else if (format == 842094169) {
            imageFormat = zzqi.YV12;
        } else if (format == 16) {
            imageFormat = zzqi.NV16;
        } else if (format == 17) {
            imageFormat = zzqi.NV21;
        } else {
            imageFormat = zzqi.UNKNOWN_FORMAT;
        }
        imageInfo.zza(imageFormat);
        imageInfo.zzb(imageBytes);
        requestInfo.zzg(imageInfo.zzd());
        zzrd event = new zzrd();
        // useThickModel picks the model type that is recorded on the outer event.
        event.zze(detector.useThickModel ? zzra.TYPE_THICK : zzra.TYPE_THIN);
        event.zzg(requestInfo.zzj());
        return zzws.zzf(event);
    }
}
