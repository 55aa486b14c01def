package com.ralvevan.facerrel.utils.share;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.mLog;
import com.ralvevan.facerrel.lib.utils.files.WriteFile;
import com.ralvevan.facerrel.utils.AnalyticsHelper2;

import java.io.File;

/**
 * A helper class for managing ShareImage creation.
 *
 */
public class ShareableImageMaker {

    /**
     *
     * Simple callback for being notified when the image has been fully generated.
     *
     */
    public static interface OnCompleteListener{

        public void onComplete();

    }


    /**
     * Generates a shareable image asynchronously, then invokes an intent to share when complete.
     *
     * @param activity The current activity context.
     * @param watchID The watch to use as a backdrop.
     * @param watchFacePreview A preview of the WatchFace.
     * @param res The Resource context to use to load assets.
     * @param listener The listener to be invoked when generation is complete.
     * @param bgcolor The background color of the image.
     */
    public void generate(Activity activity, int watchID, Bitmap watchFacePreview, Resources res, String watchFaceName, OnCompleteListener listener, int bgcolor){

        ImageGen mImageGen = new ImageGen(activity, watchID, res, watchFaceName, listener, bgcolor);
        mImageGen.execute(watchFacePreview);

    }

    /**
     * Generates a shareable image asynchronously and writes it to the given file when complete.
     *
     * @param watchID The watch to use as a backdrop.
     * @param watchFacePreview A preview of the WatchFace.
     * @param res The Resource context to use to load assets.
     * @param listener The listener to be invoked when generation is complete.
     * @param bgcolor The background color of the image.
     * @param resultLoc The file to write the shareable image to.
     */
    public void generate(int watchID, Bitmap watchFacePreview, Resources res, String watchFaceName, OnCompleteListener listener, int bgcolor, File resultLoc){

        // No activity is kept here, so nothing is shared or tracked. The image only goes to
        // resultLoc.
        ImageGen mImageGen = new ImageGen(watchID, res, watchFaceName, listener, bgcolor, resultLoc);
        mImageGen.execute(watchFacePreview);

    }

    /**
     * An AsyncTask used to generate shareable images asynchronously.
     *
     */
    private class ImageGen extends AsyncTask<Bitmap, String, Bitmap>{

        int watchID;

        Resources res;

        String mWatchFaceName;

        OnCompleteListener mListener;

        int bgColor;

        /**
         * Mode 0 shares through a chooser from the activity, and 1 writes the result to
         * resultLocation. Only the activity path logs the analytics event.
         */
        int mode = 0;

        File resultLocation;

        Activity mActivity;

        public ImageGen(int _watchID, Resources _res, String watchFaceName, OnCompleteListener listener, int BGcolor, File resultLoc)
        {

            watchID = _watchID;
            res = _res;
            mWatchFaceName = watchFaceName;
            mListener = listener;
            bgColor = BGcolor;
            mode = 1;
            resultLocation = resultLoc;

        }

        public ImageGen(Activity activity, int _watchID, Resources _res, String watchFaceName, OnCompleteListener listener, int BGcolor)
        {
            mActivity = activity;
            watchID = _watchID;
            res = _res;
            mWatchFaceName = watchFaceName;
            mListener = listener;
            bgColor = BGcolor;
            mode = 0;

        }

        /**
         * This builds the 1024x1024 share image. The order of the draws sets the layers, with
         * later ones covering earlier ones.
         */
        @Override
        protected Bitmap doInBackground(Bitmap... params) {

            Rect mDestRec;

            //TODO: Clean up the following setup
            Bitmap previewBacking = null;
            Bitmap previewOverlay = null;

            Bitmap previewGradient = BitmapFactory.decodeResource(res, R.drawable.gradient_overlay);
            Bitmap preview = Bitmap.createBitmap(1024, 1024, Bitmap.Config.ARGB_8888);
            int WatchFacePreviewHeight;
            int WatchFacePreviewWidth;
            int WatchFacePreviewX;
            int WatchFacePreviewY;

            // Each case gives the screen square inside the 1024x1024 canvas; case 2, for example,
            // draws into 268,267 to 748,747. Unknown IDs fall to the default layout. Overlays are
            // drawn into that same square.
            switch (watchID) {

                case 2:
                    WatchFacePreviewHeight = 480;
                    WatchFacePreviewWidth = 480;
                    WatchFacePreviewX = 268;
                    WatchFacePreviewY = 267;

                    previewBacking = BitmapFactory.decodeResource(res, R.drawable.share_gear_live);

                    break;
                case 3:

                    WatchFacePreviewHeight = 761;
                    WatchFacePreviewWidth = 761;
                    WatchFacePreviewX = 127;
                    WatchFacePreviewY = 134;

                    previewOverlay = BitmapFactory.decodeResource(res, R.drawable.moto_360_overlay);
                    previewBacking = BitmapFactory.decodeResource(res, R.drawable.share_moto_360);
                    // This replaces the input in place, so the drawing below uses the circle. A
                    // null preview becomes an empty 512x512 bitmap here, so on the cropped models
                    // the null branch below is never reached.
                    params[0] = getCroppedBitmap(params[0]);
                    break;
                case 4:

                    WatchFacePreviewHeight = 616;
                    WatchFacePreviewWidth = 616;
                    WatchFacePreviewX = 200;
                    WatchFacePreviewY = 203;

                    previewOverlay = BitmapFactory.decodeResource(res, R.drawable.gwatch_r_overlay);
                    previewBacking =BitmapFactory.decodeResource(res, R.drawable.share_g_watch_r);
                    params[0] = getCroppedBitmap(params[0]);
                    break;
                case 5:
                    WatchFacePreviewHeight = 450;
                    WatchFacePreviewWidth = 450;
                    WatchFacePreviewX = 284;
                    WatchFacePreviewY = 253;

                    previewBacking = BitmapFactory.decodeResource(res, R.drawable.share_smartwatch_3);
                    break;
                case 6:
                    WatchFacePreviewHeight = 564;
                    WatchFacePreviewWidth = 564;
                    WatchFacePreviewX = 229;
                    WatchFacePreviewY = 222;

                    previewOverlay = BitmapFactory.decodeResource(res, R.drawable.zen_watch_overlay);
                    previewBacking = BitmapFactory.decodeResource(res, R.drawable.share_zen_watch);
                    break;

                case 7:

                    WatchFacePreviewHeight = 616;
                    WatchFacePreviewWidth = 616;
                    WatchFacePreviewX = 200;
                    WatchFacePreviewY = 203;

                    previewOverlay = BitmapFactory.decodeResource(res, R.drawable.urbane_overlay);
                    previewBacking = BitmapFactory.decodeResource(res, R.drawable.share_lg_urbane);
                    params[0] = getCroppedBitmap(params[0]);
                    break;

                default:
                    WatchFacePreviewHeight = 538;
                    WatchFacePreviewWidth = 538;
                    WatchFacePreviewX = 240;
                    WatchFacePreviewY = 218;

                    previewBacking = BitmapFactory.decodeResource(res, R.drawable.share_g_watch);

                    break;

            }

            // This is height over width, and a null preview counts as 1. For example, a 400x300
            // preview at width 538 gives 0.75 and a drawn height of 403.
            float previewAspectRatio = params[0] != null ? (float) params[0].getHeight() / params[0].getWidth() : 1f;

            // Only the width is fixed per model. The height follows the preview so it is not
            // stretched, and it stays top-aligned at the model's Y.
            int watchFacePreviewHeightAdjusted = (int) (WatchFacePreviewWidth * previewAspectRatio);

            Canvas previewCanvas = new Canvas(preview);

            previewCanvas.drawColor(bgColor);

            Paint drawPaint = new Paint();
            drawPaint.setAntiAlias(true);
            drawPaint.setFilterBitmap(true);

            // The gradient and backing are both stretched over the whole 1024x1024 canvas, after
            // the solid background colour and before the preview.
            mDestRec = new Rect(0, 0, 1024, 1024);
            Rect mSourceGradient = new Rect(0, 0, previewGradient.getWidth(), previewGradient.getHeight());

            previewCanvas.drawBitmap(previewGradient, mSourceGradient, mDestRec, drawPaint);

            Rect mSourceWatchBacking = new Rect(0, 0, previewBacking.getWidth(), previewBacking.getHeight());

            previewCanvas.drawBitmap(previewBacking, mSourceWatchBacking, mDestRec, drawPaint);


            if (params[0] != null) {

                if(watchID == 3)
                {

                    // A square preview has a ratio of 1, so both branches give the model's 761x761
                    // square.
                    if(params[0].getWidth() != params[0].getHeight())
                    {

                        previewCanvas.drawBitmap(params[0], new Rect(0, 0, params[0].getWidth(), params[0].getHeight()),
                                new Rect(WatchFacePreviewX, WatchFacePreviewY, WatchFacePreviewX + WatchFacePreviewWidth, WatchFacePreviewY + watchFacePreviewHeightAdjusted), drawPaint);

                    } else
                    {

                        previewCanvas.drawBitmap(params[0], new Rect(0, 0, params[0].getWidth(), params[0].getHeight()),
                                new Rect(WatchFacePreviewX, WatchFacePreviewY, WatchFacePreviewX + WatchFacePreviewWidth, WatchFacePreviewY + WatchFacePreviewHeight), drawPaint);

                    }

                }else {

                    previewCanvas.drawBitmap(params[0], new Rect(0, 0, params[0].getWidth(), params[0].getHeight()),
                            new Rect(WatchFacePreviewX, WatchFacePreviewY, WatchFacePreviewX + WatchFacePreviewWidth, WatchFacePreviewY + watchFacePreviewHeightAdjusted), drawPaint);
                }
            }else{

                mLog.d("ShareMaker", "preview Bitmap was null.");

            }

            //The watch overlay should absolutely be drawn on top
            if(previewOverlay != null) {

                // The overlay uses the model's fixed square, not the adjusted height, so it keeps
                // its place whatever the preview's shape.
                previewCanvas.drawBitmap(previewOverlay, new Rect(0, 0, previewOverlay.getWidth(), previewOverlay.getHeight()),
                        new Rect(WatchFacePreviewX, WatchFacePreviewY, WatchFacePreviewX + WatchFacePreviewWidth, WatchFacePreviewY + WatchFacePreviewHeight), drawPaint);
            }

            return preview;
        }

        @Override
        protected void onPostExecute(Bitmap shareImage) {

            if(mActivity != null)
            {

                // This runs on the UI thread. The image is added to the shared media store so the
                // receiving app can read it through the returned URI.
                String bitmapPath = MediaStore.Images.Media.insertImage(mActivity.getContentResolver(), shareImage, "Shared WatchFace", null);
                Uri bitmapUri = Uri.parse(bitmapPath);

                Intent shareWatchface = new Intent();
                shareWatchface.setAction(Intent.ACTION_SEND);
                shareWatchface.putExtra(Intent.EXTRA_STREAM, bitmapUri);
                // share_text is a format string that takes the face name as its argument.
                shareWatchface.putExtra(Intent.EXTRA_TEXT , String.format(res.getString(R.string.share_text), mWatchFaceName));
                shareWatchface.setType("image/png");

                // Start the chooser Intent.
                mActivity.startActivity(Intent.createChooser(shareWatchface, res.getString(R.string.share_via)));

            }

            if(mode == 1){

                WriteFile writer = new WriteFile();
                writer.write(resultLocation, shareImage);
            }

            // The listener is called without a null check, so both generate overloads need a
            // listener. It runs after the file is written above, so it can read resultLocation.
            mListener.onComplete();

            if(mActivity != null) {
                AnalyticsHelper2.getInstance(mActivity).trackEvent(null, "WatchFace Shared", null, null);
            }
        }

    }


    /**
     * Crops the image to a circle.
     *
     * @param preCropped The image that should be cropped.
     * @return The cropped Bitmap, or an empty 512x512 Bitmap if the input was null.
     */
    public Bitmap getCroppedBitmap(Bitmap preCropped) {

        Bitmap output = null;

        if(preCropped != null)
        {

            output = Bitmap.createBitmap(preCropped.getWidth(), preCropped.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, preCropped.getWidth(), preCropped.getHeight());

            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            // The radius comes from the width alone, so a preview taller than wide loses its top
            // and bottom. Halves are integers, so 481 wide gives centre 240 and radius 240.
            canvas.drawCircle(preCropped.getWidth() / 2, preCropped.getHeight() / 2,
                    preCropped.getWidth() / 2, paint);
            // SRC_IN keeps preview pixels only where the circle was painted. Everything else stays
            // transparent from the clear above, which needs the ARGB_8888 alpha channel.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(preCropped, rect, rect, paint);

        } else {

            //TODO: don't hardcode the dimensions
            output = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);

        }

        return output;
    }
}
