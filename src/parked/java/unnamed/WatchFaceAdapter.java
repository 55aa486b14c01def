/*
 * Adapter that shows each File as a row with an icon and a label. The checks run in order. Files
 * ending ".zip" or ".face" that contain a description.json entry are treated as watch faces and
 * titled from that JSON. Directories come next, with the first row labelled "..." and the rest by
 * name. Names ending "ttf" get their own icon, and anything else is shown by name. The static
 * helpers open the archive on every call, so each watch-face row opens its file twice.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.parse.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public final class WatchFaceAdapter extends ArrayAdapter<File> {
    /**
     * The caller's list when it is an ArrayList, otherwise a copy. When a copy is made, getView
     * reads the copy, not the list handed to the superclass.
     */
    public ArrayList<File> files;
    /**
     * Row layout inflated in getView; it must contain views with ids icon and text.
     */
    public int layoutId;

    /**
     * Only names ending ".zip" or ".face" are opened. The entry name must equal description.json
     * exactly, ignoring case, so a copy inside a folder, whose name carries a path, does not
     * count.
     */
    public static boolean isWatchFace(File file) {
        if (!file.getName().endsWith(".zip")) {
            if (!file.getName().endsWith(".face")) {
                file.getName().endsWith(".watch");
                return false;
            }
        }
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(file);
            Enumeration entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                if (((ZipEntry) entries.nextElement()).getName().equalsIgnoreCase("description.json")) {
                    return true;
                }
            }
            return false;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(zipFile);
        }
    }

    /**
     * Accepts null. A failure to close is printed and not rethrown.
     */
    private static void closeQuietly(ZipFile zipFile) {
        if (zipFile != null) {
            try {
                zipFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns "Unknown" when there is no matching entry, on an IO or JSON error, or when "title"
     * is missing. Example: title Ocean yields "\"Ocean\" WatchFace".
     */
    public static String readWatchFaceTitle(File file) {
        String string = "Unknown";
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(file);
            Enumeration<? extends ZipEntry> enumerationEntries = zipFile.entries();
            // The loop keeps going after a match, so with several matching entries the last one
            // readable decides the title.
            while (enumerationEntries.hasMoreElements()) {
                ZipEntry zipEntryNextElement = enumerationEntries.nextElement();
                if (zipEntryNextElement.getName().equalsIgnoreCase("description.json")) {
                    // No charset is given, so the platform default decodes the JSON.
                    InputStreamReader inputStreamReader = new InputStreamReader(zipFile.getInputStream(zipEntryNextElement));
                    String content = "";
                    char[] cArr = new char[1024];
                    int n;
                    // Reads up to 1024 chars at a time and appends each chunk until read returns
                    // -1.
                    while ((n = inputStreamReader.read(cArr, 0, cArr.length)) != -1) {
                        content = content + new String(cArr, 0, n);
                    }
                    inputStreamReader.close();
                    string = "\"" + new JSONObject(content).getString("title") + "\" WatchFace";
                }
            }
            return string;
        } catch (IOException e) {
            e.printStackTrace();
            return string;
        } catch (JSONException e2) {
            e2.printStackTrace();
            return string;
        } finally {
            closeQuietly(zipFile);
        }
    }

    @Override // android.widget.ArrayAdapter, android.widget.BaseAdapter, android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        File file = this.files.get(i);
        if (view == null) {
            view = ((Activity) getContext()).getLayoutInflater().inflate(this.layoutId, viewGroup, false);
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.icon);
        TextView textView = (TextView) view.findViewById(R.id.text);
        try {
            // The watch-face test runs first. A directory at position 0 is always labelled "..."
            // whatever its name.
            if (isWatchFace(file)) {
                imageView.setBackgroundResource(2131231151);
                textView.setText(readWatchFaceTitle(file));
            } else if (file.isDirectory() && i == 0) {
                imageView.setBackgroundResource(2131231269);
                textView.setText("...");
            } else if (file.isDirectory()) {
                imageView.setBackgroundResource(2131231269);
                textView.setText(file.getName());
            } else if (file.getName().endsWith("ttf")) {
                imageView.setBackgroundResource(2131231349);
                textView.setText(file.getName());
            } else {
                imageView.setBackgroundResource(2131231224);
                textView.setText(file.getName());
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return view;
    }

    public WatchFaceAdapter(Context context, int i, List<File> list) {
        super(context, i, list);
        this.files = list instanceof ArrayList ? (ArrayList<File>) list : new ArrayList<File>(list);
        this.layoutId = i;
    }
}
