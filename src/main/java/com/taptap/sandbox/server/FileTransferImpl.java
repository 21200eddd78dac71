/*
 * Serves FileTransfer calls against the file system of the process that hosts the binder, through
 * one shared instance returned by getInstance.
 */
package com.taptap.sandbox.server;

import android.os.ParcelFileDescriptor;

import com.taptap.sandbox.helper.utils.FileUtils;
import com.taptap.sandbox.remote.FileInfo;

import java.io.File;

public class FileTransferImpl extends FileTransfer.FileTransferStub {
    private static final FileTransferImpl sInstance = new FileTransferImpl();
    public static FileTransferImpl getInstance() {
        return sInstance;
    }

    @Override
    public FileInfo[] listFiles2(String dir) {
        File root = new File(dir);
        File[] files = root.listFiles();
        if(files == null){
            return null;
        }
        FileInfo[] fileInfos = new FileInfo[files.length];
        for(int i = 0 ; i < files.length; ++i){
            fileInfos[i] = new FileInfo(files[i]);
        }
        return fileInfos;
    }

    @Override
    public void scheduleDelete(String path) {
        final File file = new File(path);
        // The file is only marked here; it is removed when this process's JVM exits normally.
        file.deleteOnExit();
    }

    @Override
    public ParcelFileDescriptor openFile(String file) {
        // Any failure to open, such as a missing file, is logged and yields null, which the stub
        // sends as flag 0.
        ParcelFileDescriptor pfd = null;
        try {
            pfd = ParcelFileDescriptor.open(new File(file), ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pfd;
    }

    @Override
    public void deleteFile(String filePath) {
        FileUtils.delete(filePath);
    }
}
