/*
 * Deletes a file or a whole directory tree: each entry is first moved to its path plus an
 * underscore and a random number, its children are removed by recursion, and then the entry itself
 * is deleted.
 */
package com.ralvevan.facerrel.utils;

import java.io.File;

public class FileUtils {

    private static final String LOGTAG = FileUtils.class.getSimpleName();

    public static void deleteRecursive(File fileOrDirectory) {

        try {
            // Move the file to a randomly suffixed name before deleting it.
            File renamedFile = new File(fileOrDirectory.getPath()+"_"+Math.random());
            fileOrDirectory.renameTo(renamedFile);

            if (renamedFile != null) {

                // Children go first because a directory can only be deleted once it is empty.
                if (renamedFile.isDirectory() && renamedFile.listFiles().length != 0) {
                    for (File child : renamedFile.listFiles()) {

                        if (child != null) {
                            deleteRecursive(child);
                        }
                    }
                }

                if (renamedFile.exists()) {
                    renamedFile.delete();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
