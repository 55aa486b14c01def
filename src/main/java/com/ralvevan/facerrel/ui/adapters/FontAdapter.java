/*
 * Lists font files for a spinner, drawing each name in its own typeface, along with an entry for
 * importing a font. The constructor loads a Typeface for each name from Status.getFontDirectory(),
 * skipping the import phrase. It then rewrites the caller's list to drop names whose file failed
 * to load. getView and getDropDownView share the same binding: they add the import phrase when
 * there are no names or no loaded fonts, then draw either a font row or the import row.
 */
package com.ralvevan.facerrel.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.Status;

import java.io.File;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;

public class FontAdapter extends ArrayAdapter<String> {

    private LayoutInflater mInflater;
    private ArrayList<String> mFontNames;
    /**
     * Typefaces in load order; the row binders read them at the same position used for mFontNames.
     */
    private ArrayList<Typeface> mFonts;
    /**
     * The localized import_font string, compared against each name to spot the import row.
     */
    private final String fontImportPhrase;

    private Resources res;

    public FontAdapter(Context context, int layoutViewResourceId, ArrayList<String> data) {
        super(context, layoutViewResourceId, data);

        final File defaultFontDir = Status.getFontDirectory();
        fontImportPhrase = (String) context.getResources().getString(R.string.import_font);

        mInflater = ((Activity) context).getLayoutInflater();

        mFontNames = data;

        this.mFonts = new ArrayList<Typeface>();
        this.res = context.getResources();
        // Starts as a copy of every name; names whose typeface fails to load are taken out, and
        // what remains replaces the list's contents.
        ArrayList<String> listToRemove = new ArrayList<String>(mFontNames);

        if(mFontNames != null) {
            try {
                if (mFontNames.size() > 0) {

                    for (String name : mFontNames) {

                        if (!name.equals(fontImportPhrase)) {
                            try {
                                this.mFonts.add(Typeface.createFromFile(new File(defaultFontDir, name)));
                            } catch (RuntimeException e) {
                                listToRemove.remove(name);
                            }
                        }

                    }
                }
            } catch(ConcurrentModificationException e) {
                e.printStackTrace();
            }
        }

        // The list passed to the constructor, which getCount() reads, keeps only the names shown.
        mFontNames.clear();
        mFontNames.addAll(listToRemove);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (null == view) {
            view = mInflater.inflate(R.layout.font_list_item, parent, false);
        }

        // With no names or no loaded fonts, the import phrase is appended; the contains check
        // stops it being added again on later binds.
        if((mFontNames.size() == 0 || mFonts.size() == 0) && !mFontNames.contains(fontImportPhrase)) {
            mFontNames.add(fontImportPhrase);
        }

        // A position past the end of the list leaves the reused view as it was.
        if(position < mFontNames.size()) {

            // Font rows drop ".ttf", so "Roboto.ttf" shows as "Roboto" in that typeface; the
            // import row resets to the default typeface.
            if (!mFontNames.get(position).equals(fontImportPhrase)) {

                ((TextView) view).setTypeface(mFonts.get(position));
                ((TextView) view).setText((mFontNames.get(position)).replace(".ttf", ""));

            } else {

                ((TextView) view).setTypeface(null);
                ((TextView) view).setText(res.getString(R.string.import_font));

            }

        }
        return view;
    }

    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (null == view) {
            view = mInflater.inflate(R.layout.font_list_item, parent, false);
        }

        // Same rule as in getView, so the drop-down also offers the import row when nothing
        // loaded.
        if((mFontNames.size() == 0 || mFonts.size() == 0) && !mFontNames.contains(fontImportPhrase)) {
            mFontNames.add(fontImportPhrase);
        }

        if(position < mFontNames.size()) {
            if (!mFontNames.get(position).equals(fontImportPhrase)) {

                ((TextView) view).setTypeface(mFonts.get(position));
                ((TextView) view).setText((mFontNames.get(position)).replace(".ttf", ""));

            } else {

                ((TextView) view).setTypeface(null);
                ((TextView) view).setText(res.getString(R.string.import_font));

            }
        }

        return view;
    }
}
