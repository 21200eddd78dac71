/*
 * Chooses the ordered candidate folders for temporary download files. A configured temp dir comes
 * first; otherwise shared external storage is preferred unless its Android/data folder cannot be
 * listed, in which case internal storage goes first. Without a context, only an empty path is
 * returned.
 */
package app.download;

import android.content.Context;
import android.os.Environment;

import java.io.File;



public class TempDirProvider extends BaseDownloadTask {

    @Override
    public String[] getDirs() {
        Context context = com.taptap.compat.download.DownloadManager.getInstance().getContext();
        if (context == null) {
            return new String[]{""};
        }
        String p;
        String internalStorageDirectory = null;
        // The app's external downloads folder is preferred, with the external storage root as
        // fallback; either way it ends in "taptaptmp".
        File file = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (file != null) {
            p = file.getAbsolutePath() + "/taptaptmp";
        } else {
            p = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/taptaptmp";
        }
        File files = context.getFilesDir();
        if (files != null) {
            // Stays null when the context has no files directory, so null can appear in the
            // returned list.
            internalStorageDirectory = files.getAbsolutePath() + "/taptap/tmp";
        }
        // A configured temp dir is tried first, ahead of the external and internal candidates.
        String customDir = com.taptap.compat.download.DownloadManager.getInstance().getConfig().getTempDir();
        if (customDir != null) {
            return new String[]{
                    customDir,
                    p == null ? internalStorageDirectory : p,
                    internalStorageDirectory
            };
        }
        try {
            // Prefer internal storage when the shared Android/data folder is not listable
            if (p.startsWith(
                    Environment.getExternalStorageDirectory()
                            .getAbsolutePath())
                    && new File(
                    Environment.getExternalStorageDirectory()
                            .getAbsolutePath() + "/Android/data").listFiles() == null) {
                return new String[]{
                        internalStorageDirectory, p
                };
            }
        } catch (Exception ignore) {
            // Any failure while checking storage puts internal storage first.
            return new String[]{
                    internalStorageDirectory, p
            };
        }
        // Default order: external temp folder first, internal as fallback.
        return new String[]{
                p,
                internalStorageDirectory
        };
    }

    @Override
    public String getUuid() {
        return super.getUuid();
    }
}
