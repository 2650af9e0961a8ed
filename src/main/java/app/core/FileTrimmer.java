package app.core;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Comparator;

/** Utility for trimming directories down to a maximum number of files. */
final class FileTrimmer {

    /**
     * Accepts every name, so subdirectories are counted and deletion is tried on them too.
     */
    private static final FilenameFilter ACCEPT_ALL =
            new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return true;
                }
            };

    /**
     * Deletes files in the comparator's order until at most {@code maxFiles} files remain in
     * {@code dir}. Returns the number of files remaining after trimming (0 if the directory
     * listing fails).
     */
    static int trimFiles(File dir, int maxFiles, Comparator<File> comparator) {
        return trimFilesWithFilter(dir, ACCEPT_ALL, maxFiles, comparator);
    }

    static int trimFilesWithFilter(
            File dir, FilenameFilter filter, int maxFiles, Comparator<File> comparator) {
        File[] files = dir.listFiles(filter);
        // listFiles gives null when dir is not a directory or cannot be read.
        if (files == null) {
            return 0;
        }

        int count = files.length;
        // Entries that sort first are deleted first.
        Arrays.sort(files, comparator);
        for (File file : files) {
            if (count <= maxFiles) {
                break;
            }
            // Count drops whether or not delete succeeds. With 7 files and maxFiles 5, the first
            // two are deleted and 5 is returned.
            file.delete();
            count--;
        }
        return count;
    }
}
