/*
 * Turns the EXIF orientation tag of an image file into a rotation in degrees, and gives a fixed
 * rotation for camera frames based on which way the camera faces. The outer class is a lazily
 * created singleton so that each getInstance call can return a new inner OrientationReader.
 */
package com.lib.with.vtil;

import android.media.ExifInterface;

import java.io.IOException;

public class ExifOrientationFactory {

    public static final int ROTATION_0 = 0;
    public static final int ROTATION_90 = 90;
    public static final int ROTATION_180 = 180;
    public static final int ROTATION_270 = 270;

    private static ExifOrientationFactory instance;

    private ExifOrientationFactory() {
    }

    private OrientationReader createReader() {
        return new OrientationReader();
    }

    public static OrientationReader getInstance() {
        if (instance == null) {
            instance = new ExifOrientationFactory();
        }
        return instance.createReader();
    }

    public class OrientationReader {

        private OrientationReader() {
        }

        public int readRotation(String imagePath) {
            ExifInterface exif = null;
            String orientation = null;
            try {
                exif = new ExifInterface(imagePath);
                orientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A missing tag, or an IOException while opening the file, counts as
            // ORIENTATION_NORMAL and yields 0. Mirrored and transposed tag values also fall
            // through to 0, since only the three plain rotations are matched.
            int orientationValue = orientation != null ? Integer.parseInt(orientation) : ExifInterface.ORIENTATION_NORMAL;
            if (orientationValue == ExifInterface.ORIENTATION_ROTATE_90) {
                return ROTATION_90;
            } else if (orientationValue == ExifInterface.ORIENTATION_ROTATE_180) {
                return ROTATION_180;
            } else if (orientationValue == ExifInterface.ORIENTATION_ROTATE_270) {
                return ROTATION_270;
            }
            return ROTATION_0;
        }


        // The orientation argument is not used; the result depends only on the facing flag
        public int getCameraRotation(boolean isBackFacingCamera, int cameraOrientation) {
            // Back-facing gives 270 and front-facing gives 90.
            return isBackFacingCamera ? 270 : 90;
        }
    }
}
