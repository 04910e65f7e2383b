/*
 * Robolectric tests of the ImageUtils bitmap helpers: resizing to a maximum longer side, rotating
 * by quarter turns, and converting between EXIF orientation codes and degrees. Every bitmap is a
 * blank ARGB_8888 image made in memory, so only its sizes matter.
 */
package net.sytador.qsm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {

    private static Bitmap bitmap(int width, int height) {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    private static void assertSize(int width, int height, Bitmap bitmap) {
        // Sizes are compared as "WxH" strings, so a failure shows both dimensions at once.
        assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    @Test
    public void resizeScalesTheLongerSideDownAndNeverUp() {
        // A 400 by 300 image scaled for 144 uses 144 / 400 = 0.36, giving 144 by 108. A tall 100
        // by 200 image gives 72 by 144, a square stays square, and a 30 by 20 image already under
        // the limit is kept as it is.
        assertSize(144, 108, ImageUtils.resize(bitmap(400, 300), 144f));
        assertSize(72, 144, ImageUtils.resize(bitmap(100, 200), 144f));
        assertSize(144, 144, ImageUtils.resize(bitmap(200, 200), 144f));
        assertSize(30, 20, ImageUtils.resize(bitmap(30, 20), 144f));
    }

    @Test
    public void rotateTurnsQuarterTurnsAndRecyclesTheInput() {
        Bitmap source = bitmap(30, 20);
        // A zero turn hands back the same object without copying it.
        assertSame(source, ImageUtils.rotate(source, 0));
        assertSize(20, 30, ImageUtils.rotate(source, 90));
        // A real rotation recycles its input, so the caller must not use the source bitmap
        // afterwards.
        assertTrue(source.isRecycled());
        assertSize(30, 20, ImageUtils.rotate(bitmap(30, 20), 180));
        assertNull(ImageUtils.rotate(null, 90));
    }

    @Test
    public void exifOrientationAndDegreesMapBothWays() {
        for (int degrees : new int[]{90, 180, 270}) {
            // Each quarter turn survives a round trip from degrees to an orientation code and
            // back.
            assertEquals(degrees, ImageUtils.exifOrientationToDegrees(ImageUtils.degreeToOrientation(degrees)));
        }
        assertEquals(90, ImageUtils.exifOrientationToDegrees(ExifInterface.ORIENTATION_ROTATE_90));
        // A flip code is not a rotation, so it maps to 0 degrees.
        assertEquals(0, ImageUtils.exifOrientationToDegrees(ExifInterface.ORIENTATION_FLIP_HORIZONTAL));
        assertEquals(0, ImageUtils.exifOrientationToDegrees(ExifInterface.ORIENTATION_NORMAL));
        // An angle outside the quarter turns has no code and yields ORIENTATION_UNDEFINED.
        assertEquals(ExifInterface.ORIENTATION_UNDEFINED, ImageUtils.degreeToOrientation(-90));
    }
}
