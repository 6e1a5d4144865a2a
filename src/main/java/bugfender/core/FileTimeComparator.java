/*
 * Compares Long keys in ascending order for FileUtils.FileSorter, so the smaller value sorts
 * first.
 */
package bugfender.core;

import java.io.File;

public final class FileTimeComparator extends FileUtils.FileSorter {
    public FileTimeComparator(File[] files) {
        super(files);
    }

    @Override
    public final int compare(Long a, Long b) {
        return a.compareTo(b);
    }
}
