/*
 * Locates the patch file named identify plus ".s" in a tappatch directory under the app's files
 * directory, and creates that directory when it is absent. deletePatchFile removes that file and
 * ignores any exception.
 */
package app.download;

import java.io.File;


public class PatchFileUtils {

	public static void deletePatchFile(String identify) {
		try {
			File dir = new File(com.taptap.compat.download.DownloadManager.getInstance().getContext().getFilesDir(), "/tappatch/");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(dir, identify + ".s");
			if (file.exists()) {
				file.delete();
			}
		} catch (Exception e) {
		}
	}

	public static File getPatchFile(String identify) {
		File dir = new File(com.taptap.compat.download.DownloadManager.getInstance().getContext().getFilesDir(), "/tappatch/");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, identify + ".s");
	}
}
