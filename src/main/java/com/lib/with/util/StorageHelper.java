/*
 * Resolves a folder in app-private storage, in external storage or in the external DCIM/Camera
 * folder, and wraps it in a StorageDirectory. Except for the asset variant, the folder is created
 * on construction. The directory's methods act on files named relative to that folder. Static
 * getters lazily create one shared StorageHelper, which the non-static inner StorageDirectory
 * needs as its enclosing instance; each call returns a new directory object. File work goes to
 * FileFactory and bitmap work to BitmapLoader2, using paths built from the stored folder path.
 */
package com.lib.with.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import com.lib.with.vtil.BitmapLoader2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class StorageHelper {
    /**
     * Created on first use by any static getter and kept for later calls.
     */
    private static StorageHelper instance;
    private StorageHelper() {
    }
    private StorageDirectory createCameraDirectory(Context context) throws Exception {
        return new StorageDirectory(context, true);
    }
    private StorageDirectory createInternalDirectory(Context context) {
        return new StorageDirectory(context);
    }
    private StorageDirectory createDirectory(String mainDir, String subDir, String nestedDir, boolean isExternal, Context context) throws Exception {
        return new StorageDirectory(mainDir, subDir, nestedDir, isExternal, context);
    }
    /**
     * Returns a directory over the app's asset URL; no folder is checked or created, so this
     * getter declares no exception.
     */
    public static StorageDirectory getInternalDirectory(Context context) {
        if (instance == null) {
            instance = new StorageHelper();
        }
        return instance.createInternalDirectory(context);
    }
    /**
     * Throws when external storage isn't mounted or the Camera folder can't be created.
     */
    public static StorageDirectory getCameraDirectory(Context context) throws Exception {
        if (instance == null) {
            instance = new StorageHelper();
        }
        return instance.createCameraDirectory(context);
    }
    public static StorageDirectory getDirectory(Context context, String mainDir) throws Exception {
        if (instance == null) {
            instance = new StorageHelper();
        }
        return instance.createDirectory(mainDir, null, null, false, context);
    }
    public static StorageDirectory getSubDirectory(Context context, String mainDir, String subDir) throws Exception {
        if (instance == null) {
            instance = new StorageHelper();
        }
        return instance.createDirectory(mainDir, subDir, null, false, context);
    }
    public static StorageDirectory getNestedDirectory(Context context, String mainDir, String subDir, String nestedDir) throws Exception {
        if (instance == null) {
            instance = new StorageHelper();
        }
        return instance.createDirectory(mainDir, subDir, nestedDir, false, context);
    }
    /**
     * The external getters pass no context, so scanning needs a directory from a getter that takes
     * a context.
     */
    public static StorageDirectory getExternalDirectory(String mainDir) throws Exception {
        if (instance == null) {
            instance = new StorageHelper();
        }
        return instance.createDirectory(mainDir, null, null, true, null);
    }
    public static StorageDirectory getExternalSubDirectory(String mainDir, String subDir) throws Exception {
        if (instance == null) {
            instance = new StorageHelper();
        }
        return instance.createDirectory(mainDir, subDir, null, true, null);
    }
    public static StorageDirectory getExternalNestedDirectory(String mainDir, String subDir, String nestedDir) throws Exception {
        if (instance == null) {
            instance = new StorageHelper();
        }
        return instance.createDirectory(mainDir, subDir, nestedDir, true, null);
    }
    public class StorageDirectory {
        private Context context;
        private String path;
        public static final String TXT_EXTENSION = ".txt";
        public static final String JPG_EXTENSION = ".jpg";
        public static final String PNG_EXTENSION = ".png";
        /**
         * Keeps the context and the asset URL; unlike the other constructors, it checks and
         * creates nothing.
         */
        private StorageDirectory(Context context) {
            this.context = context;
            path = "file:///android_asset/";
        }
        // Points at the DCIM camera folder on external storage; the flag is not read.
        private StorageDirectory(Context context, boolean isInternal) throws Exception {
            this.context = context;
            // This asset value is replaced below once the mount check passes; if the check throws,
            // the object is never returned.
            path = "file://android_asset/";
            String status = Environment.getExternalStorageState();
            // Any state other than mounted, including read-only, fails here with a plain Exception
            // that has no message.
            if (!Environment.MEDIA_MOUNTED.equals(status))
                throw new Exception();
            path = Environment.getExternalStorageDirectory().getPath() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera";
            if(!FileFactory.folderAt(path).create()) {
                throw new Exception();
            }
        }
        /**
         * Builds base/main/sub/nested, using a level only when all shallower levels are present.
         * For example, main a, sub null and nested c give base/a, and a null main leaves the bare
         * base. Internal storage dereferences context, so context must not be null there.
         */
        private StorageDirectory(String mainDir, String subDir, String nestedDir, boolean isExternal, Context context) throws Exception {
            this.context = context;
            File startFile = null;
            if (isExternal) {
                String status = Environment.getExternalStorageState();
                if (!Environment.MEDIA_MOUNTED.equals(status))
                    throw new Exception();
                startFile = Environment.getExternalStorageDirectory();
            } else {
                startFile = context.getFilesDir();
            }
            path = startFile.getPath();
            if (nestedDir != null && subDir != null && mainDir != null) {
                path = path + File.separator + mainDir + File.separator + subDir + File.separator +nestedDir;
            } else if (subDir != null && mainDir != null) {
                path = path + File.separator + mainDir + File.separator + subDir;
            } else if (mainDir != null) {
                path = path + File.separator + mainDir;
            }
            // The constructor fails rather than return a directory whose folder could not be
            // created.
            if(!FileFactory.folderAt(path).create()) {
                throw new Exception();
            }
        }
        public Bitmap loadBitmap(String fileName) {
            return BitmapLoader2.fromPath(FileFactory.fileIn(path, fileName).getAbsolutePath())
                    .getBitmap();
        }
        /**
         * Saves as PNG; saveBitmapCompressed below writes JPEG instead.
         */
        public boolean saveBitmap(String fileName, Bitmap bitmap) {
            return BitmapLoader2.fromBitmap(bitmap)
                    .savePngDefault(FileFactory.fileIn(path,fileName).getAbsolutePath());

        }
        public boolean saveBitmapCompressed(String fileName, Bitmap bitmap) {
            return BitmapLoader2.fromBitmap(bitmap)
                    .saveJpegDefault(FileFactory.fileIn(path, fileName).getAbsolutePath());
        }
        public boolean exists(String fileName) {
            return FileFactory.fileIn(path, fileName).exists();
        }
        public boolean isDirectory(String fileName) {
            return FileFactory.fileIn(path, fileName).isDirectory();
        }
        public boolean isReady() {
            return FileFactory.fileAt(path).isReady();
        }
        public boolean isWritable(String fileName) {
            return FileFactory.fileIn(path, fileName).isWritable();
        }
        /**
         * Checks the path argument itself, not a file inside this directory, because the parameter
         * shadows the field.
         */
        public boolean isValidPath(String path) {
            return FileFactory.fileAt(path).isWritable();
        }
        public boolean renameFile(String from, String to) {
            return FileFactory.fileIn(path, from).renameTo(to);
        }
        /**
         * Only the source is resolved inside this directory; to is used as a full path.
         */
        public boolean copyFile(String from, String to) {
            return FileFactory.fileIn(path, from).copyTo(new File(to));
        }
        public String getFilePath(String file) {
            return FileFactory.fileIn(path, file).getFilePath();
        }
        public ArrayList<String> readLines(String fileName) {
            return FileFactory.fileIn(path, fileName).readLines();
        }
        /**
         * Matching is by substring, and replace removes every occurrence. .txt is checked first,
         * then .jpg, then .png, so x.jpg.txt becomes x.jpg and a.txt.bak becomes a.bak.
         */
        public void stripExtensions() {
            String extension;
            ArrayList<String> list = listFileNames();
            for(int i = 0; i < list.size(); i++) {
                if (list.get(i).contains(TXT_EXTENSION))
                    extension = TXT_EXTENSION;
                else if (list.get(i).contains(JPG_EXTENSION))
                    extension = JPG_EXTENSION;
                else if (list.get(i).contains(PNG_EXTENSION))
                    extension = PNG_EXTENSION;
                else extension = "";
                if (!extension.equals("")) {
                    renameFile(list.get(i), list.get(i).replace(extension, ""));
                }
            }
        }
        public boolean writeText(String fileName, String text) {
            return FileFactory.fileIn(path, fileName).writeText(text);
        }
        /**
         * Returns the absolute path whenever getFile gives a file, even if opening or writing
         * failed and was only logged; it returns null only when getFile returns null.
         */
        public String writeBytes(String fileName, byte[] byteArray) {
            File f = getFile(fileName); // find the file's location
            OutputStream out = null;
            if(f != null){
                try {
                    out = new FileOutputStream(f); // open a new file stream
                    out.write(byteArray); // write the bytes to the stream
                    out.close(); // close the file stream
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure after the stream was opened still closes the stream here.
                    if (out != null) {
                        try {
                            out.close(); // close the file stream
                        } catch (IOException ioe) {
                            ioe.printStackTrace();
                        }
                    }
                }
                return f.getAbsolutePath(); // resolve final path
            }
            return null;
        }
        /**
         * Scans filePath exactly as given, while scanFile resolves a name inside this directory.
         * Both ignore the scan result.
         */
        public void scanMediaFile(String filePath){
            MediaScannerConnection.scanFile(context.getApplicationContext(),
                    new String[] { filePath }, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        }
        public void scanFile(String filePath){
            MediaScannerConnection.scanFile(context,
                    new String[] { FileFactory.fileIn(path, filePath).getAbsolutePath() }, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        }
        public File getFile(String filename) {
            return FileFactory.fileIn(path, filename).getFile();
        }
        public String resolve(String filename) { return getAbsolutePath(filename); }
        public String getAbsolutePath(String filename) {
            return FileFactory.fileIn(path, filename).getAbsolutePath();
        }
        public String getPath() { return getPath3(); }
        /**
         * java.io.File normalizes the stored path, for example by dropping a trailing separator.
         */
        public String getPath3() {
            File file = new File(path);
            return file.getPath();
        }
        public File getDirectoryFile() {
            return new File(path);
        }
        public ArrayList<String> listFileNames() {
            ArrayList<String> tempList = new ArrayList<String>();
            File[] list;
            try {
                // listFiles gives null when the folder is missing or unreadable. The exception
                // that follows is caught, and an empty list is returned.
                list = getDirectoryFile().listFiles();
                for (int i = 0; i < list.length; i++) {
                    tempList.add(list[i].getName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return tempList;
        }
        /**
         * Returns an empty string if the storage root can't be read.
         */
        public String getExternalStoragePath() {
            try {
                return Environment.getExternalStorageDirectory().getPath();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
        /**
         * Removes every occurrence of the directory path, then every separator. With path /d, the
         * name /d/a/b.jpg becomes ab.jpg.
         */
        public String toRelativePath(String file) {
            String rel = file.replace(path, "");
            rel = rel.replace(File.separator,"");
            return rel;
        }
        /**
         * A substring test: any name containing .txt, .jpg or .png counts, for example a.png.bak.
         */
        public boolean hasMediaFiles() {
            ArrayList<String> list = listFileNames();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).contains(".txt") || list.get(i).contains(".jpg") || list.get(i).contains(".png")) {
                    return true;
                }
            }
            return false;
        }
        public boolean isFileEmpty(String fileName) {
            return FileFactory.fileIn(path, fileName).isEmpty();
        }
    }
}
