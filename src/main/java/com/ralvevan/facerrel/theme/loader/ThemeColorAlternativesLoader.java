package com.ralvevan.facerrel.theme.loader;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ralvevan.facerrel.lib.engine.theme.SimpleThemeConfiguration;
import com.ralvevan.facerrel.lib.engine.theme.ThemeProperty;
import com.ralvevan.facerrel.lib.engine.theme.parse.WatchfaceThemeJsonParser;
import com.ralvevan.facerrel.lib.file.extraction.reader.StreamReader;
import com.ralvevan.facerrel.lib.file.extraction.reader.StringReader;
import com.ralvevan.facerrel.lib.model.watchface.file.FileWatchface;
import com.ralvevan.facerrel.lib.sync.BaseLoader;
import com.ralvevan.facerrel.lib.utils.ColorUtils;
import com.ralvevan.facerrel.lib.utils.LoaderIndexer;
import com.ralvevan.facerrel.ops.GetCurrentRenderWatchfaceOperation;
import com.ralvevan.facerrel.theme.ops.GenerateColorAlternativesOperation;
import com.ralvevan.facerrel.theme.ops.ReadFileOperation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.WatchfaceStorage;

/**
 * An {@link BaseLoader} implementation for loading theme-based color alternatives for
 * User Interfaces.
 */
public class ThemeColorAlternativesLoader extends BaseLoader<List<Integer>> {
    /**
     * A Loader-specific ID.
     */
    public static final int LOADER_ID = LoaderIndexer.getNextID();
    /**
     * The watchface that this active theme properties set corresponds to.
     */
    private final String watchfaceID;

    /**
     * Primary Constructor.
     *
     * @param context a Context to inform this Loader operation.
     * @param watchfaceID the watchface to load active theme-based color alternatives for. May be
     *                    set to null; in this case, the currently active watchface is assumed.
     */
    public ThemeColorAlternativesLoader(@NonNull Context context, String watchfaceID) {
        // The stored ID may be null, meaning the currently active watchface is looked up on each
        // load.
        super(context);
        this.watchfaceID = watchfaceID;
    }

    @Override
    public List<Integer> loadInBackground() {
        // Any exception from finding, reading or parsing the options file is caught below and
        // logged, so the loader returns null instead of throwing on its background thread.
        try {
            Context context = getContext();
            // Without a Context nothing is read, and the method falls through to return null.
            if(context != null) {
                //Find, read and process the watchface-specific options file:
                String watchfaceID = this.watchfaceID;
                // The active watchface's ID goes into a local copy only, so the field stays null
                // and every later load looks it up again.
                if(watchfaceID == null) {
                    FileWatchface active = new GetCurrentRenderWatchfaceOperation(context)
                            .execute(null);
                    // No active watchface gives an empty list, which is distinct from the null
                    // returned when reading fails.
                    if (active == null) {
                        return new ArrayList<>();
                    }
                    watchfaceID = active.getId();
                }
                WatchfaceStorage filesystemManager = WatchfaceStorage.getInstance(context);
                // The options file sits inside the watchface's legacy directory, e.g. "<watchface
                // dir>/options.json".
                String filename = filesystemManager.faceFile(watchfaceID)
                        .getAbsolutePath() + File.separator + "options.json";
                StreamReader<String> reader = new StringReader();
                ReadFileOperation<String> loadJsonOperation
                        = new ReadFileOperation<>(context, reader);
                String itemLine = loadJsonOperation.execute(filename);
                // A null read result skips color generation and ends in null.
                if(itemLine != null) {
                    // When no color property has a default this is -1, and that value is still
                    // passed on to generate alternatives.
                    int defaultColor = parseDefaultColor(itemLine);
                    GenerateColorAlternativesOperation colorAlternativesOperation
                            = new GenerateColorAlternativesOperation();
                    return colorAlternativesOperation.execute(defaultColor);
                }
            }
        } catch (Exception e) {
            // This logs the field, so it shows null when the ID came from the active-watchface
            // lookup.
            Log.w(ThemeColorAlternativesLoader.class.getSimpleName(), "Failed to Generate " +
                    "alternative theme colors for watchface [" + watchfaceID + "] due to " +
                    "Exception; aborting.",e);
        } //Catch all exceptions leaked from other code (JSONException, etc...)

        return null;
    }

    /**
     * Parses a JSON-formatted String to look for the default color specified therein.
     * @param themeJsonString a String containing JSON-formatted theme data.
     * @return an integer representing the default color parsed, or -1 if none is found.
     * @throws JSONException if a parsing error occurs.
     */
    protected int parseDefaultColor(@NonNull String themeJsonString) throws JSONException {
        // The file must hold a top-level JSON array; an object or malformed text throws
        // JSONException to the caller.
        JSONArray arr = new JSONArray(themeJsonString);
        WatchfaceThemeJsonParser parser = new WatchfaceThemeJsonParser();
        List<ThemeProperty<String>> properties = parser.parseProperties(arr);
        if(properties != null && !properties.isEmpty()) {
            // Only the first COLOR property with a non-null default is used; later color
            // properties are ignored.
            for (ThemeProperty<String> property : properties) {
                if (ThemeProperty.Type.COLOR.equals(property.getType())) {
                    String defString = SimpleThemeConfiguration.getDefaultPropertyValue(property);
                    if(defString != null) {
                        return ColorUtils.fromHexString(defString);
                    }
                }
            }
        }

        return -1;
    }
}
