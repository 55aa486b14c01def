/*
 * Lets the user pick four images for one watch face: round, round ambient, square and square
 * ambient. Each pick is scaled, stored as Base64 text in the watch face's image directory under a
 * name derived from its bytes, and remembered as that name (its "hash"). Slot clicks launch a
 * picker with request codes 0 to 3, and onActivityResult routes the result back to the matching
 * hash field before redrawing the thumbnails. When the view is destroyed, the four hashes plus the
 * last width and height are pushed to the hosting activity.
 */
package com.ralvevan.facerrel.ui.fragments;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.utils.files.ReadFile;
import com.ralvevan.facerrel.lib.utils.files.LegacyWatchFaceData;
import com.ralvevan.facerrel.lib.utils.files.WriteFile;
import com.ralvevan.facerrel.ui.activities.UnifiedImageEditorView;
import com.ralvevan.facerrel.utils.ImageEditorViewHelper;
import com.ralvevan.facerrel.utils.MD5;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UnifiedImagesFragment extends DialogFragment {
    private View mView;
    LegacyWatchFaceData mWatchFaceData;
    String hash_round = null;
    String hash_round_ambient = null;
    String hash_square = null;
    String hash_square_ambient = null;
    /**
     * Width and height stay null until a pick is scaled, and they describe only the most recent
     * pick, whichever slot it filled.
     */
    String width = null;
    String height = null;
    private ReadFile mReadFile = new ReadFile();

    /**
     * The watch face id comes first, then the four hashes; a null hash leaves that slot without a
     * thumbnail.
     */
    public static UnifiedImagesFragment newInstance(String watchface_id,String hash_round,String hash_round_ambient,String hash_square,String hash_square_ambient) {
        UnifiedImagesFragment f = new UnifiedImagesFragment();

        // Supply the image hashes and watch face id as arguments.
        Bundle args = new Bundle();
        args.putString("hash_round",hash_round);
        args.putString("hash_round_ambient",hash_round_ambient);
        args.putString("hash_square",hash_square);
        args.putString("hash_square_ambient",hash_square_ambient);
        args.putString("watchface_id",watchface_id);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);

        // Relies on the arguments bundle set by newInstance; the watch face id selects the image
        // directory used for both reading and saving.
        Bundle args = getArguments();
        hash_round = args.getString("hash_round");
        hash_round_ambient = args.getString("hash_round_ambient");
        hash_square = args.getString("hash_square");
        hash_square_ambient = args.getString("hash_square_ambient");
        mWatchFaceData = new LegacyWatchFaceData(args.getString("watchface_id"));
    }

    /**
     * Hands the current state back on teardown; the host must be a UnifiedImageEditorView, or the
     * cast throws ClassCastException.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((UnifiedImageEditorView)getActivity()).setDataFromFragment(hash_round , hash_round_ambient, hash_square , hash_square_ambient, width, height);
    }

    /**
     * Reverses getHashAndSave: the file holds Base64 text, which is decoded to bytes and then to a
     * Bitmap; decodeByteArray yields null if the bytes are not an image.
     */
    private Bitmap getImage(File path) {
        String bitmap_data = mReadFile.read(path);
        byte[] converted_data = Base64.decode(bitmap_data,0);
        return BitmapFactory.decodeByteArray(converted_data, 0, converted_data.length);
    }

    /**
     * Slot to view mapping: round to icon 1, round ambient to icon 2, square to icon 3, square
     * ambient to icon 4. This matches request codes 0, 1, 2 and 3 in onActivityResult.
     */
    private void updateIcons() {
        Bitmap temp;
        if(hash_round != null) {
            temp = getImage(new File(mWatchFaceData.getWatchFaceImageDir() ,hash_round));
            ((ImageView)mView.findViewById(R.id.unified_image_1_icon)).setImageBitmap(temp);
        }
        if(hash_square != null) {
            temp = getImage(new File(mWatchFaceData.getWatchFaceImageDir() ,hash_square));
            ((ImageView)mView.findViewById(R.id.unified_image_3_icon)).setImageBitmap(temp);
        }
        if(hash_round_ambient != null) {
            temp = getImage(new File(mWatchFaceData.getWatchFaceImageDir() ,hash_round_ambient));
            ((ImageView)mView.findViewById(R.id.unified_image_2_icon)).setImageBitmap(temp);
        }
        if(hash_square_ambient != null) {
            temp = getImage(new File(mWatchFaceData.getWatchFaceImageDir() ,hash_square_ambient));
            ((ImageView)mView.findViewById(R.id.unified_image_4_icon)).setImageBitmap(temp);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_unified_images,container,false);
        // Must follow the inflate above, because updateIcons finds its ImageViews through mView.
        updateIcons();
        mView.findViewById(R.id.unified_image_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getImage(0);
            }
        });
        
        mView.findViewById(R.id.unified_image_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getImage(1);
            }
        });
        
        mView.findViewById(R.id.unified_image_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getImage(2);
            }
        });
        mView.findViewById(R.id.unified_image_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getImage(3);
            }
        });

        return mView;
    }

    /**
     * The slot index becomes the request code, so onActivityResult knows which hash the picked
     * image replaces.
     */
    public void getImage(int id) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.select_picture)), id);
    }

    private String getHashAndSave(Uri uri) {
        Bitmap mImage = null;
        String mHash = null;
        try {
            // If scaling throws IOException, mImage stays null and the method returns null. The
            // caller then stores null, so that slot loses its previous hash.
            mImage = ImageEditorViewHelper.getScaledImage(getActivity(),uri,360);
            width = "" + mImage.getWidth();
            height = "" + mImage.getHeight();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if(mImage != null) {
            mImage.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] bitmapBytes = baos.toByteArray();
            // The name comes from the Base64 text of the PNG bytes, so picking the same image
            // twice yields the same file name and overwrites the same file.
            mHash = MD5.MD5_Hash(Base64.encodeToString(bitmapBytes, Base64.NO_WRAP));

            File dir = mWatchFaceData.getWatchFaceImageDir();
            if(!dir.exists()) {
                // mkdir creates only the final directory level, not missing parents.
                dir.mkdir();
            }
            // The file content uses Base64 flag 0 (DEFAULT), the same flag getImage decodes with.
            // The name above was built from NO_WRAP text, so name and content are encoded
            // differently.
            byte[] bitmap_base64 = Base64.encode(bitmapBytes, 0);
            File yourFile = new File(mWatchFaceData.getWatchFaceImageDir(),mHash);
            FileOutputStream outputStream;
            try {
                outputStream = new FileOutputStream(yourFile);
                WriteFile mWriter = new WriteFile();
                mWriter.write(yourFile ,bitmap_base64);
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return mHash;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves every hash and the thumbnails unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case (0):
                    hash_round = getHashAndSave(data.getData());
                    break;
                case (1):
                    hash_round_ambient = getHashAndSave(data.getData());
                    break;
                case (2):
                    hash_square = getHashAndSave(data.getData());
                    break;
                case (3):
                    hash_square_ambient = getHashAndSave(data.getData());
                    break;
            }
            // Redraws all four slots from disk, picking up the newly saved file for the changed
            // slot.
            updateIcons();
        }
    }
}
