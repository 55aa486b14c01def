package unnamed;

import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.util.Log;

import com.ralvevan.facerrel.lib.permission.Permission;
import com.ralvevan.facerrel.lib.permission.PermissionManager;
import com.ralvevan.facerrel.ui.activities.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Installs every entry of each given zip asset as a typeface. Returns -1 if a precondition fails,
 * otherwise the total number of installed entries across all assets.
 */
public class FontZipExtractTask extends AsyncTask<String, Integer, Integer> {

    public final MainActivity activity;
    public final String directory;
    public final AssetManager assets;

    /**
     * Instantiates this AsyncTask.
     *
     * @param activity The Activity that invoked this AsyncTask; the task does nothing if null.
     * @param directory The target String filesystem directory; the task does nothing if null
     *                  or an empty String.
     * @param assets The AssetManager used to open the given assetPaths; the task does nothing if null.
     */
    public FontZipExtractTask(MainActivity activity, String directory, AssetManager assets) {
        this.activity = activity;
        this.directory = directory;
        this.assets = assets;
    }

    @Override
    public final Integer doInBackground(String... assetPaths) {

        //We either return -1 (if an invalid condition has been met), or the total
        //number of extracted zip entries
        int result = -1; //Ensure that we return -1 if a failure condition has been met

        // If any check fails, nothing is touched and -1 is returned. An empty assetPaths array
        // with all checks passing returns 0.
        if (activity != null && new PermissionManager().hasPermission(activity, Permission.WRITE_EXTERNAL_STORAGE) && directory != null && !"".equals(directory) && assets != null) {

            //Make sure the target directory exists (parent directories included)
            File targetDir = new File(directory);
            // The result of mkdirs is ignored, so a directory that could not be created does not
            // stop extraction.
            if (!targetDir.exists()) {

                //noinspection ResultOfMethodCallIgnored
                targetDir.mkdirs();
            }

            //Keep a pointer to the TypefaceManager instance for clean access
            TypefaceManager tfm = TypefaceManager.getInstance();

            //Walk through every provided asset path to deserialize it; any failing stream will stop
            //further extraction of its file, but will not affect any other stream's extraction
            result = 0; //If we've made it this far, we can now set the return value to 0.
            // Each asset fails on its own. A zip that cannot be opened adds nothing to result, and
            // later assets still run.
            for (String assetPath : assetPaths) {

                ZipInputStream deflatableIn = null;

                try {

                    //Open an InputStream that is capable of extracting the .ttf file from the .zip
                    deflatableIn = new ZipInputStream(assets.open(assetPath));

                    //Iterate over all of the (unzipped) files within the .zip
                    ZipEntry zipEntry; //Evaluates to null when we reach the end of entries
                    // Each entry name becomes the typeface name with every ".ttf" removed,
                    // wherever it appears. For example "Roboto.ttf" gives "Roboto".
                    while ((zipEntry = deflatableIn.getNextEntry()) != null) {

                        //Load all of the bytes in the entry (ZipInputStream.read() will return -1
                        //when it has read the last byte)
                        ByteArrayOutputStream dataOut = new ByteArrayOutputStream();
                        // An IOException from reading skips only this entry. If closeEntry throws
                        // in the finally block, that reaches the outer catch and ends the rest of
                        // this asset.
                        try {

                            int index;
                            // Here -1 marks the end of the current entry, not the whole zip.
                            while ((index = deflatableIn.read()) != -1) {

                                //Write every 'read' byte into the ByteArrayOutputStream
                                dataOut.write(index);
                            }

                            //Flush our ByteArrayOutputStream
                            dataOut.flush();

                            // Extract the filename from the entry
                            String fileName = zipEntry.getName();

                            // Remove .ttf suffix
                            fileName = fileName.replace(".ttf", "");

                            // Convert ByteArrayOutputStream to byte array
                            byte[] data = dataOut.toByteArray();

                            //Cache the current entry's Typeface
                            tfm.installTypeface(activity, fileName, data);

                            //If we've reached this point, we need to increase our return value
                            result++;

                        } catch (IOException e) {

                            //We'll log a warning here, but we won't break any further than this entry;
                            //subsequent entries may still be successfully unzipped and deserialized
                            Log.w(getClass().getSimpleName(), "Encountered an IOException while attempting to extract zip entry [" + zipEntry.getName() + "]; skipping.", e);

                        } finally {

                            //Close the current ZipEntry instance so we can move on to the next entry
                            //(if applicable)
                            deflatableIn.closeEntry();
                            dataOut.close();
                        }
                    }

                } catch (IOException e) {

                    //We'll log a warning here, but we won't re-throw the Exception to prevent
                    //interruption of the application's runtime
                    Log.w(getClass().getSimpleName(), "Encountered an IOException while attempting to decompress file [" + assetPath + "]; skipping.", e);

                } finally {

                    // This is null when assets.open threw, so there is no stream to close.
                    if (deflatableIn != null) {

                        //Ensure that our ZipInputStream instance is closed
                        try {

                            deflatableIn.close();

                        } catch (IOException e) {/*Closed silently*/}
                    }
                }
            }
        }

        return result;
    }
}
