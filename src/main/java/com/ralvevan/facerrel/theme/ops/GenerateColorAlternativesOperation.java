package com.ralvevan.facerrel.theme.ops;

import com.ralvevan.facerrel.lib.sync.operations.BaseOperation;
import com.ralvevan.facerrel.lib.utils.ColorUtils;
import com.ralvevan.facerrel.lib.utils.theme.ColorPalette;

import java.util.ArrayList;
import java.util.List;

/**
 * An {@link BaseOperation} that accepts an integer representing a base color, and then produces
 * a new {@link List} of integers representing all suitable theme-based alternatives to apply based
 * upon that color.
 */
public class GenerateColorAlternativesOperation extends BaseOperation<Integer, List<Integer>> {
    @Override
    protected List<Integer> doWork(Integer original) throws Exception {
        // A null input, a color with no hex form, or an empty palette all give null, not an empty
        // list.
        if(original != null) {
            String hex = ColorUtils.toHexString(original);
            if(hex != null) {
                List<String> palette = ColorPalette.getThemingColorPalette(hex);
                if(palette != null && !palette.isEmpty()) {
                    //Convert palette to integers
                    List<Integer> alternatives = new ArrayList<>(palette.size());
                    // Each palette entry is converted back from hex, keeping the palette's order.
                    for(String item : palette) {
                        alternatives.add(ColorUtils.fromHexString(item));
                    }

                    return alternatives;
                }
            }
        }

        return null;
    }
}
