// Stand-in for mylibsutil.util.FileUtils (the maker's utility library, not served).
package mylibsutil.util;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /**
     * The folder sub inside the app's own external files folder (its internal files folder when
     * no external storage is mounted), created if missing, with a trailing separator.
     */
    public static String getAbsolutePathOnExternalStorage(Context context, String sub) {
        File root = context.getExternalFilesDir(null);
        if (root == null) root = context.getFilesDir();
        File dir = new File(root, sub);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
