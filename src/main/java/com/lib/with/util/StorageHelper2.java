/*
 * Manages one named directory under external storage. It can create or clear that directory and
 * write streams or strings to files inside it or in two-level subfolders. get() returns a new
 * Storage for each call, and every operation resolves its paths against the dir computed in the
 * constructor. Call makeDirs before save or writeFile, because those do not create the directory;
 * nestedFile creates its folders itself.
 */
package com.lib.with.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StorageHelper2 {

    public class Storage {
        private String basePath;
        private String name;
        private File dir;

        /**
         * The base path is set only while external storage is mounted. dir is set only then and for
         * a non-empty name; otherwise dir stays null and makeDirs, save and the writers return false.
         */
        private Storage(String sdCardDirName) {
            this.name = sdCardDirName;
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                basePath = Environment.getExternalStorageDirectory().getPath();
            }
            if (basePath != null && StringChecks.isNotEmpty(sdCardDirName)) {
                this.basePath += (File.separator + this.name);
                this.dir = new File(basePath);
            }
        }

        /**
         * Copies the stream into file in 1024-byte chunks until read returns -1. The output file
         * is truncated first. IOExceptions are rethrown unchecked to the caller. The input stream is
         * left open.
         */
        private void writeStream(InputStream is, File file) {
            try (FileOutputStream fos = new FileOutputStream(file)) {
                int size = 1024;
                byte[] mByte = new byte[size];
                while (true) {
                    int value = is.read(mByte);
                    if (value == -1)
                        break;
                    fos.write(mByte, 0, value);
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        /**
         * Deletes depth first, so children go before their parent, because File.delete only
         * removes an empty directory. The boolean results of delete are ignored. If listFiles
         * returns null, the exception reaches clear, which returns false.
         */
        private void deleteRecursive(File file) throws Exception {
            File[] flist;
            if (file.isDirectory()) {
                flist = file.listFiles();
                File child = null;

                for (File value : flist) {
                    child = value;
                    deleteRecursive(child);
                }
            }
            file.delete();
        }

        /**
         * Builds the path dir/folderName/subFolderName/fileName, so ("a","b","c.txt") gives
         * <dir>/a/b/c.txt. mkdirs also creates any missing parents, including dir. Callers must
         * ensure that dir is non-null.
         */
        private File nestedFile(String folderName, String subFolderName, String fileName, boolean andCreate) {
            File folder = new File(dir.getAbsolutePath() + File.separator + folderName);
            folder.mkdirs();
            File subFolder = new File(dir.getAbsolutePath() + File.separator + folderName + File.separator + subFolderName);
            subFolder.mkdirs();
            File target = new File(dir.getAbsolutePath() + File.separator + folderName + File.separator + subFolderName + File.separator + fileName);
            if (andCreate) {
                try {
                    if (!target.exists()) {
                        target.createNewFile();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return target;
        }

        /**
         * Unlike nestedFile, this creates no directories. If dir does not exist, createNewFile
         * fails, the error is printed and the File is still returned, so the later write fails
         * instead.
         */
        private File file(String fileName, boolean andCreate) {
            File file = new File(dir.getAbsolutePath() + File.separator + fileName);
            if (andCreate) {
                try {
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return file;
        }

        /**
         * Removes dir itself along with its contents, not just the contents. A null dir throws
         * inside deleteRecursive and returns false.
         */
        public boolean clear() {
            try {
                deleteRecursive(this.dir);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        /**
         * An existing directory is kept as it is unless clearIfExist is set. In that case it is
         * deleted, recreated by mkdirs and the result of that call returned. It also returns false
         * when dir is null or creation fails.
         */
        public boolean makeDirs(boolean clearIfExist) {
            if (dir == null)
                return false;
            if (dir.exists()) {
                if (clearIfExist) {
                    if (!this.clear())
                        return false;
                } else {
                    return true;
                }
            }
            return dir.mkdirs();
        }

        /**
         * The file is created if missing and then truncated by writeStream. The input stream is
         * not closed here, and any write failure returns false.
         */
        public boolean save(InputStream recvInputStream, String fileName) {
            if (recvInputStream == null || dir == null)
                return false;
            File file = this.file(fileName, true);
            try {
                writeStream(recvInputStream, file);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }


        }

        /**
         * An empty string returns false without creating a file. Otherwise the result is whatever
         * the UTF-8 writer from FileUtils reports.
         */
        public boolean writeFile(String s, String fileName) {
            if (dir != null && StringChecks.isNotEmpty(s)) {
                return FileUtils.openWriterUtf8(this.file(fileName, true)).write(s);
            } else {
                return false;
            }
        }

        /**
         * This works like writeFile, but it first creates the folder and subfolder under dir, so
         * it does not need makeDirs to have been called.
         */
        public boolean writeNestedFile(String folderName, String subFolderName, String fileName, String s) {
            if (dir != null && StringChecks.isNotEmpty(s)) {
                return FileUtils.openWriterUtf8(this.nestedFile(folderName, subFolderName, fileName, true)).write(s);
            } else {
                return false;
            }
        }
    }

    private StorageHelper2() {
    }

    private static StorageHelper2 instance;

    private Storage newStorage(String sdCardDirName) {
        return new Storage(sdCardDirName);
    }

    /**
     * SD 카드에 파일에 저장할 지판 디렉토리 명 등록하고 인스턴스 얻기
     */
    public static Storage get(String sdCardDirName) {
        if (instance == null)
            instance = new StorageHelper2();
        return instance.newStorage(sdCardDirName);
    }

}
