package picker;

import android.graphics.Bitmap;

import images.PreviewImage;

/**
 * An entry that the watch's face picker shows: a face on the watch, with how it is drawn in the
 * picker (0 for the picker's defaults) and its preview.
 */
public interface PickerItem {

    String getId();

    String getTitle();

    boolean isPremium();

    int getIconResId();

    int getLayoutResId();

    int getBackgroundResId();

    int getBackgroundColor();

    int getTextColor();

    int getAccentColor();

    PreviewImage<Bitmap> getPreviewBitmap();

    PreviewImage getPreview();
}
