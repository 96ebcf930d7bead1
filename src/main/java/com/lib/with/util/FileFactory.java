/*
 * Creates FolderPath and FileHandle wrappers around java.io.File through static methods that build
 * one shared FileFactory on first use, because that object is the enclosing instance these inner
 * classes need. Both wrappers join parent and child with File.separator only when both are
 * non-null; otherwise file and path stay null. FileHandle adds create, delete, copy, move, read
 * and write operations. It hands copying to FileCopierFactory and UTF-8 text input and output to
 * FileUtils, and most of its operations report failure by returning false after printing any
 * exception.
 */
package com.lib.with.util;

import java.io.File;
import java.util.ArrayList;

public class FileFactory {
    private static FileFactory instance;

    private FileFactory() {
    }

    private FileHandle newFileHandle(File file) {
        return new FileHandle(file);
    }

    private FileHandle newFileHandleAt(String path) {
        return new FileHandle(path);
    }

    private FileHandle newFileHandleIn(String parent, String child) {
        return new FileHandle(parent, child);
    }

    private FolderPath newFolder(String path) {
        return new FolderPath(path);
    }

    private FolderPath newFolderIn(String parent, String child) {
        return new FolderPath(parent, child);
    }

    /**
     * Every static method here repeats the lazy-instance step before delegating to the matching
     * private builder.
     */
    public static FolderPath folderAt(String path) {
        if (instance == null) {
            instance = new FileFactory();
        }
        return instance.newFolder(path);
    }

    public static FolderPath folderIn(String parent, String child) {
        if (instance == null) {
            instance = new FileFactory();
        }
        return instance.newFolderIn(parent, child);
    }

    public static FileHandle fileOf(File file) {
        if (instance == null) {
            instance = new FileFactory();
        }
        return instance.newFileHandle(file);
    }

    public static FileHandle fileAt(String path) {
        if (instance == null) {
            instance = new FileFactory();
        }
        return instance.newFileHandleAt(path);
    }

    public static FileHandle fileIn(String parent, String child) {
        if (instance == null) {
            instance = new FileFactory();
        }
        return instance.newFileHandleIn(parent, child);
    }

    public class FolderPath {
        private File file;
        private String path;
        private String parent;
        private String child;

        private FolderPath(String path) {
            file = new File(path);
            this.path = path;
        }

        /**
         * With a null parent or child, file and path remain null, and create() then throws
         * NullPointerException.
         */
        private FolderPath(String parent, String child) {
            this.parent = parent;
            this.child = child;
            if (parent != null && child != null) {
                file = new File(parent + File.separator + child);
                this.path = file.getPath();
            }
        }

        /**
         * Returns true whenever the path exists, even if it is a regular file rather than a
         * folder; otherwise mkdirs creates it together with any missing parents.
         */
        public boolean create() {
            if (!file.exists()) {
                return file.mkdirs();
            }
            return true;
        }

        public String getPath() {
            return path;
        }

        public String getParent() {
            return parent;
        }
    }

    public class FileHandle {
        private File file;
        private String path;
        private String parent;
        private String child;

        private FileHandle(File file) {
            this.file = file;
            this.path = file.getPath();
        }

        /**
         * Leaves path unset, so getPath returns null for handles made by fileAt. A null filePath
         * makes new File throw, which is printed and leaves file null.
         */
        private FileHandle(String filePath) {
            try {
                file = new File(filePath);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        private FileHandle(String parent, String child) {
            this.parent = parent;
            this.child = child;
            if (parent != null && child != null) {
                file = new File(parent + File.separator + child);
                this.path = file.getPath();
            }
        }

        /**
         * Deletes children before their directory, because File.delete fails on a non-empty
         * directory. The results of delete are ignored, and if listFiles returns null the loop
         * throws, which deleteTree turns into false.
         */
        private void deleteRecursive(File fileOrDirectory) throws Exception {
            if (fileOrDirectory.isDirectory()) {
                for (File child : fileOrDirectory.listFiles()) {
                    deleteRecursive(child);
                }
            }
            fileOrDirectory.delete();
        }

        /**
         * mkdirs creates name and any missing parents beneath file, and returns false when that
         * directory already exists.
         */
        public boolean makeDirectory(String name) {
            if (file == null)
                createIfAbsent();
            return new File(file, name).mkdirs();
        }

        public boolean copyTo(File out) {
            if (file != null && file.exists()) {
                return FileCopierFactory.getCopier(file).copyToFile(out);
            }
            return false;
        }

        public boolean copyChildTo(String name) {
            if (file != null && file.exists()) {
                // name is resolved against parent, or against the file's own folder when parent is unset.
                return FileCopierFactory.getCopier(file).copyToFile(parent != null ? new File(parent + File.separator + name)
                        : new File(file.getParent(), name));
            }
            return false;
        }

        /**
         * Deletes only the direct child called name; File.delete fails if that child is a
         * non-empty directory.
         */
        public boolean deleteChild(String name) {
            if (file != null && file.exists()) {
                return new File(file, name).delete();
            }
            return false;
        }

        /**
         * Removes an existing file first and returns false if that fails. A null file makes
         * createNewFile throw, which is printed and returns false.
         */
        public boolean recreate() {
            try {
                if (file != null && file.exists()) {
                    if (!file.delete())
                        return false;
                }
                return file.createNewFile();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return false;
        }

        /**
         * createNewFile does not create missing parent folders; the IOException it throws then is
         * printed and false is returned.
         */
        public boolean createIfAbsent() {
            try {
                if (file != null && file.exists()) {
                    return true;
                }
                return file.createNewFile();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return false;
        }

        /**
         * A missing file counts as already deleted and gives true; a null file gives false.
         */
        public boolean deleteFile() {
            if (file != null) {
                if (file.exists()) {
                    try {
                        return file.delete();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                } else {
                    return true;
                }
            }
            return false;
        }

        /**
         * True means no exception occurred, not that every entry was removed.
         */
        public boolean deleteTree() {
            try {
                deleteRecursive(file);
                return true;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return false;
        }

        public File getFile() {
            return file;
        }

        public String getPath() {
            return path;
        }

        public String getParent() {
            return parent;
        }

        public boolean exists() {
            return file.exists();
        }

        public boolean isReadableFile() {
            return file.exists() && file.isFile() && file.canRead();
        }

        /**
         * Reads the whole file through the UTF-8 reader from FileUtils; readLines below does the
         * same but splits the text into lines.
         */
        public String readText() {
            if (file == null)
                createIfAbsent();
            return FileUtils.openReaderUtf8(file).getText();
        }

        public ArrayList<String> readLines() {
            if (file == null)
                createIfAbsent();
            return FileUtils.openReaderUtf8(file).getLines();
        }

        public boolean moveTo(File toFile) {
            return file.renameTo(toFile);
        }

        /**
         * Renames within parent when it is set, otherwise within the file's current folder;
         * renameTo returns false on failure instead of throwing.
         */
        public boolean moveInside(String fileName) {
            return file.renameTo(parent != null ? new File(parent + File.separator + fileName)
                    : new File(file.getParent(), fileName));
        }

        public boolean moveToPath(String destinationPath) {
            return file.renameTo(new File(destinationPath));
        }

        public String getAbsolutePath() { return file.getAbsolutePath(); }
        public String getFilePath() { return getPath(); }
        public boolean isDirectory() { return file.isDirectory(); }
        public boolean isReady() { return file.isDirectory() && file.canWrite(); }
        public boolean isWritable() { return file.canWrite(); }
        /**
         * File.length also returns 0 for a missing file, so a missing file counts as empty.
         */
        public boolean isEmpty() { return file.length() == 0; }
        public boolean renameTo(String fileName) { return moveInside(fileName); }
        public boolean writeText(String text) { return write(text); }

        public boolean write(String text) {
            if (file == null)
                createIfAbsent();
            // Writes text to the file through a UTF-8 writer and returns the writer's result.
            return FileUtils.openWriterUtf8(file).write(text);
        }
    }
}
