/*
 * Downloads one OBB expansion file and decides where it lives: getDirs lists shared OBB root
 * folders with the package name removed, falling back to the external storage obb folder. When the
 * server gave a sub-directory, copyFileToObb also copies a finished file under that folder inside
 * external storage.
 */
package app.download;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.io.File;



public class ObbFile extends BaseDownloadTask {

    /**
     * Relative folder under external storage taken from the server's "dir"; null or empty turns
     * copyFileToObb into a no-op.
     */
    public String subDir = null;

    private String obbName;

    public ObbFile(String obbName) {
        super();
        this.obbName = obbName;
    }

    @Override
    public void setFilePath(String filePath) {
        super.setFilePath(filePath);
    }

    /**
     * Returns the app's OBB directories with the trailing package name removed, so a task can add
     * its own package folder.
     */
    @Override
    public String[] getDirs() {
        String[] ret = null;
        String[] obbDirs = null;
        Context context = com.taptap.compat.download.DownloadManager.getInstance().getContext();
        if (context == null) {
            return new String[]{Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/Android/obb/"};
        }
        File[] obbs = ContextCompat.getObbDirs(context);
        if (obbs != null && obbs.length > 0) {
            obbDirs = new String[obbs.length];
            int i = 0;
            for (File obb : obbs) {
                if (obb != null) {
                    String path = obb.getAbsolutePath();
                    String packageName = context.getPackageName();
                    // E.g. "/storage/emulated/0/Android/obb/com.example" becomes
                    // "/storage/emulated/0/Android/obb/".
                    if (path.endsWith(packageName)) {
                        obbDirs[i++] = path.replace(packageName, "");
                    } else if (path.endsWith(packageName + "/")) {
                        obbDirs[i++] = path.replace(packageName + "/", "");
                    }
                }
            }
        }

        ret = obbDirs;
        // If no directory was found or the first entry is empty, the external storage obb folder
        // is used instead.
        if (ret != null && ret.length > 0 && !TextUtils.isEmpty(ret[0])) {
            return ret;
        } else {
            return new String[]{Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/Android/obb/"};
        }
    }

    /**
     * Copies the file into root/subDir/pkgName and overwrites any copy already there; errors are
     * only logged.
     */
    public void copyFileToObb(File ap, String pkgName) {
        if(!TextUtils.isEmpty(subDir)) {
            try {
                File root = Environment.getExternalStorageDirectory();
                File apObb = new File(root.getAbsolutePath()
                        + "/" + subDir + "/" + pkgName);
                String rootPath = root.getCanonicalPath() + File.separator;
                // The canonical path resolves "..", so a subDir like "../x" that leaves external
                // storage stops the copy.
                if (!apObb.getCanonicalPath().startsWith(rootPath)) {
                    return;
                }
                if (!apObb.exists()) {
                    apObb.mkdirs();
                }
                java.nio.file.Files.copy(ap.toPath(), new File(apObb, ap.getName()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getObbName() {
        return obbName;
    }
}
