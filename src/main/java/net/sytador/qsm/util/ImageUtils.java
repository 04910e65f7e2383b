/*
 * Static helpers that manage temporary image and video files and transform bitmaps on Android.
 * Temporary images live in a QSM folder under the app's external files directory.
 * getReviewTempImageFile creates that folder and a .nomedia marker, getImageFileUri wraps a file
 * as a URI, and isFileExists and deleteAllTempImageFile read the same folder. getVideoFile,
 * getGooglePhotoPathFromURI and copy copy content URIs into app-private storage, while the bitmap
 * methods rotate, downscale, mask and stretch images and map between EXIF orientation codes and
 * degrees.
 */
package net.sytador.qsm.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.core.content.FileProvider;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.sytador.qsm.R;

import org.apache.commons.compress.utils.IOUtils;

public class ImageUtils {
    public static final String TAG_CAMERA = "CAMERA";
    public static final String TAG_CROP = "CROP";

    /**
     * =============IMAGE_NAME========================
     */
    public static final String IMAGE_NAME_CROP = "cropTemp.jpg";
    public static final String IMAGE_NAME_ORIGIN = "originTemp.jpg";
    public static final String IMAGE_NAME_REMOTE = "remoteTemp.jpg";

    /**
     * =============PICK TYPE========================
     */
    public static final int PICK_FROM_CAMERA = 0x0a;
    /**
     * Request codes run consecutively from PICK_FROM_CAMERA through PICK_FROM_CROP_CAMERA, so each
     * value is distinct.
     */
    public static final int PICK_FROM_ALBUM = 0x0b;
    public static final int SEARCH_IMAGE = 0x0c;                // 이미지 검색
    public static final int SEARCH_REFINE_IMAGE = 0x0d;         // 이미지 재검색
    public static final int PICK_VIDEO_FROM_ALBUM = 0x0e;       // 비디오 앨범
    public static final int PICK_VIDEO_FROM_CAMERA = 0x0f;      // 비디오 카메라
    public static final int VIDEO_VIEW = 0x10;                  // 비디오 뷰
    public static final int PICK_FROM_CROP_ALBUM = 0x11;
    public static final int PICK_FROM_CROP_CAMERA = 0x12;

    /**
     * =============비디오 파일명================
     */
    public static final String UPLOAD_FILE_NAME_VIDEO = "videoTemp.mp4";
    public static final String UPLOAD_FILE_NAME_ORIGIN_VIDEO = "videoOriginTemp.mp4";
    public static final String UPLOAD_FILE_ENCODING_NAME_VIDEO = "videoEncodingTemp.mp4";

    /**
     * =============CAMERA CATCH FILE NAME========================
     */
    public static final String UPLOAD_FILE_NAME_CAMERA = "cameraTemp.jpg";

    /**
     * =============ZOOM_TYPE========================
     */
    public static final int ORIGINAL = 0;
    public static final int CROP = 1;

    /**
     * =============RESOLUTION========================
     */
    public static final int RESOLUTION_1440 = 1440;
    public static final int RESOLUTION_720 = 720;

    /**
     * Resolves name inside the QSM folder, creating the folder first; the file itself need not
     * exist yet, so the URI can be handed out before anything is written to it.
     */
    public static Uri getImageFileUri(Context context, String name) {
        File imageFile = getReviewTempImageFile(context, name);
        Uri takePhotoUri;
        // From Android N, passing a file URI to another app through an Intent throws
        // FileUriExposedException, so a FileProvider content URI is built instead; getUriForFile
        // throws IllegalArgumentException if the file lies outside the provider's configured
        // paths.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            takePhotoUri = FileProvider.getUriForFile(context, context.getString(R.string.provider_authorities), imageFile);
        } else {
            takePhotoUri = Uri.fromFile(imageFile);
        }
        return takePhotoUri;
    }

    public static Uri getImageFileUri(Context context, File imageFile) {
        Uri takePhotoUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            takePhotoUri = FileProvider.getUriForFile(context, context.getString(R.string.provider_authorities), imageFile);
        } else {
            takePhotoUri = Uri.fromFile(imageFile);
        }
        return takePhotoUri;
    }

    /**
     * Only the folder and its .nomedia marker are created on disk; the returned File is just a
     * path, so the same name always yields the same location and whatever was written there
     * before. mkdir creates only the last directory level and its result is not checked.
     */
    public static File getReviewTempImageFile(Context context, String name) {
        String DEFAULT_PATH = context.getExternalFilesDir(null) + "/QSM";
        File imageFolder = new File(DEFAULT_PATH);
        if (!imageFolder.exists())
            imageFolder.mkdir();

        //nomedia 파일불러오는 부분
        File file = new File(DEFAULT_PATH + "/" + ".nomedia");
        // The .nomedia marker keeps the media scanner from indexing the folder, so temporary
        // images stay out of gallery apps; a failure to create it is only logged.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //파일 생성
        String path = DEFAULT_PATH + "/" + name; //file path 확인.
        File newFile = new File(path);

        return newFile;
    }

    /**
     * Checks the same path as getReviewTempImageFile but creates nothing, so it returns false
     * before that folder exists.
     */
    public static Boolean isFileExists(Context context, String fileName) {
        String DEFAULT_PATH = "/QSM/" + fileName;

        String resultPath = context.getExternalFilesDir(null) + DEFAULT_PATH;
        File file = new File(resultPath);

        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Swallows any Throwable from close, Errors included, so it can run in a finally block without
     * replacing the result or exception already in flight.
     */
    public static void closeSilently(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (Throwable t) {
            // do nothing
        }
    }

    /**
     * Reads the first row of a MediaStore query. For the gallery3d authority the display name is
     * returned, so the result is a bare file name there. With no row or an empty value the URI's
     * own path is returned, e.g. /external/images/media/42. A missing column makes
     * getColumnIndexOrThrow throw IllegalArgumentException.
     */
    public static String getRealPathFromURI(Context con, Uri contentUri) throws SecurityException {
        String[] proj = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
        Cursor cursor = con.getContentResolver().query(contentUri, proj, null, null, null);

        String realPath = null;
        if (cursor != null && cursor.moveToFirst()) {
            int column_index = 0;
            if (contentUri.toString().startsWith("content://com.google.android.gallery3d")) {
                column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
            } else {
                column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            }

            realPath = cursor.getString(column_index);
        }
        if (cursor != null) {
            cursor.close();
        }

        if (TextUtils.isEmpty(realPath)) {
            realPath = contentUri.getPath();
        }
        return realPath;
    }

    /**
     * The copy goes to one fixed name in the app's private data directory, so only one copied
     * video exists at a time.
     */
    public static File getVideoFile(Context con, Uri videoUri) throws SecurityException {
        ContentResolver resolver = con.getContentResolver();
        // An existing target is returned without copying, whatever videoUri points to, so it must
        // be deleted to get a fresh copy. On IOException the partial copy is deleted and null is
        // returned.
        File target = new File(con.getApplicationInfo().dataDir + "/" + ImageUtils.UPLOAD_FILE_NAME_ORIGIN_VIDEO);
        if (target.exists()) {
            return target;
        }

        try (InputStream inputStream = resolver.openInputStream(videoUri);
             FileOutputStream fileOutputStream = new FileOutputStream(target)) {
            byte[] buffer = new byte[1024];

            int numByte;

            // read returns -1 at the end of the stream, ending the loop; the 1 KB buffer bounds
            // memory however large the video is.
            while ((numByte = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, numByte);
            }

        } catch (IOException e) {
            e.printStackTrace();
            target.delete();
            return null;
        }

        return target;
    }

    /**
     * 콘텐츠 URI의 파일을 내부 files 폴더로 복사해서 반환한다.
     *
     * @param context
     * @param contentUri
     */
    public static File getGooglePhotoPathFromURI(Context context, Uri contentUri) {
        // The target name is the URI's last path segment, so an existing file of the same name in
        // files is overwritten. If the copy failed, the returned file does not exist.
        String filename = getFileName(contentUri);
        // getFileName gives null for a path without a slash and an empty string for a trailing
        // slash; both skip the copy and return null. A URI ending in /media/123 is copied to
        // files/123.
        if (!TextUtils.isEmpty(filename)) {
            File temp = new File(context.getFilesDir() + File.separator + filename);
            copy(context, contentUri, temp);
            return temp;
        }
        return null;
    }

    /**
     * Takes the text after the last slash of the decoded path, e.g. /a/b/photo.jpg gives
     * photo.jpg; a null URI or a slash-free path gives null.
     */
    public static String getFileName(Uri uri) {
        if (uri == null) return null;
        String fileName = null;
        String path = uri.getPath();
        int cut = path.lastIndexOf('/');
        if (cut != -1) {
            fileName = path.substring(cut + 1);
        }

        return fileName;
    }

    /**
     * Both streams are closed by try-with-resources. A FileNotFoundException from openInputStream
     * is also an IOException, so an unreadable source deletes dstFile too, even one that existed
     * beforehand.
     */
    public static void copy(Context con, Uri srcUri, File dstFile) {
        try (InputStream inputStream = con.getContentResolver().openInputStream(srcUri)) {
            // A null stream leaves dstFile untouched; a failed copy deletes it.
            if (inputStream == null) return;
            try (OutputStream outputStream = new FileOutputStream(dstFile)) {
                IOUtils.copy(inputStream, outputStream);
            }
        } catch (IOException e) {
            e.printStackTrace();
            dstFile.delete();
        }
    }

    /**
     * Rotates about the centre, and the result is sized to the rotated bounds, so 400x300 turned
     * 90 degrees comes back 300x400. When a new bitmap is made the input is recycled, so callers
     * must use only the return value. Zero degrees, a null bitmap or an OutOfMemoryError return
     * the input unrotated.
     */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (degrees != 0 && bitmap != null) {
            Matrix m = new Matrix();
            m.setRotate(degrees, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
            try {
                Bitmap converted = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                if (bitmap != converted) {
                    bitmap.recycle();
                    bitmap = converted;
                }
            } catch (OutOfMemoryError ex) {
                // 메모리가 부족하여 회전을 시키지 못할 경우 그냥 원본을 반환합니다.
            }
        }
        return bitmap;
    }

    /**
     * Keeps the aspect ratio and never enlarges: 4000x3000 with 1440 gives 1440x1080, while
     * 800x600 stays as is. Squares take the height branch, and the int casts truncate.
     * createScaledBitmap returns the source itself when the size is unchanged, and the input is
     * never recycled.
     */
    public static Bitmap resize(Bitmap bitmap, float maxResolution) {
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        float newWidth = width;
        float newHeight = height;

        if (width > height) {
            if (maxResolution < width) {
                newWidth = maxResolution;
                newHeight = (height * (newWidth / width));
            }
        } else {
            if (maxResolution < height) {
                newHeight = maxResolution;
                newWidth = (width * (newHeight / height));
            }
        }
        return Bitmap.createScaledBitmap(bitmap, (int) newWidth, (int) newHeight, true);
    }

    /**
     * 이미지 사이즈를 적용시켜준다.
     *
     * @param activity
     * @param bitmapUri
     * @return
     * @throws Exception
     */
    public static int calculateBitmapSampleSize(Activity activity, Uri bitmapUri) throws Exception {
        InputStream is = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inJustDecodeBounds = true;
        int result_width = 0;
        int result_height = 0;
        try {
            is = activity.getContentResolver().openInputStream(bitmapUri);
            BitmapFactory.decodeStream(is, null, options); // 비트맵 사이즈만 읽어드림.
            int width = options.outWidth;
            int height = options.outHeight;
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

            result_width = dm.widthPixels;
            result_height = dm.heightPixels;

            int longestSide = Math.max(width, height);
            int longestResolution = Math.max(result_width, result_height);

            int zoomFactor = Math.max(1, longestSide / longestResolution);
            return zoomFactor;
        } finally {
            closeSilently(is);
        }
    }

    /**
     * Treats the URI's path directly as a file-system path; a missing file is skipped and the
     * delete result is ignored.
     */
    public static void deleteTempImageFile(Uri fileUri) {
        File deleteFile = new File(fileUri.getPath());
        if (deleteFile.exists()) {
            deleteFile.delete();
        }
    }

    /**
     * Deletes every entry, the .nomedia marker included, which getReviewTempImageFile recreates on
     * its next call. File.delete leaves non-empty subfolders in place, and a missing folder makes
     * list return null, so nothing happens.
     */
    public static void deleteAllTempImageFile(Context context) {
        String path = context.getExternalFilesDir(null) + "/QSM/";
        File files = new File(path);
        String fileNames[] = files.list();

        if (fileNames != null) {
            for (String s : fileNames) {
                File f = new File(path + s);
                if (f.exists()) {
                    f.delete();
                }
            }
        }
    }

    /**
     * 9 patch 이미지 가져오기
     *
     * @param resourceId   이미지 아이디
     * @param destWidth    비트맵 넓이
     * @param destHeight   비트맵 높이
     * @param context 컨텍스트
     * @return
     */
    public static Bitmap getNinepatchDrawable(int resourceId, int destWidth, int destHeight, final Context context) {
        final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);

        byte[] chunk = bitmap.getNinePatchChunk();
        NinePatchDrawable bgNinePatch = new NinePatchDrawable(bitmap, chunk, new Rect(), null);
        final Bitmap bitmapView = Bitmap.createBitmap(destWidth, destHeight, Bitmap.Config.ARGB_8888);

        Canvas can = new Canvas(bitmapView);
        bgNinePatch.setBounds(0, 0, destWidth, destHeight);
        bgNinePatch.draw(can);

        return bitmapView;
    }

    /**
     * Both inputs are scaled without filtering, then each row keeps RGB from src and takes alpha
     * from the mask's red channel, shifted from bits 16-23 to 24-31: src 0xFF112233 with mask
     * 0xFF80FFFF gives 0x80112233. Only one row of each is held at a time.
     */
    public static Bitmap compositeDrawableWithMask(Bitmap src, Bitmap mask, int width, int height) {
        Bitmap bitmapSrc = Bitmap.createScaledBitmap(src, width, height, false);
        Bitmap bitmapMask = Bitmap.createScaledBitmap(mask, width, height, false);
        Bitmap bitmapNew = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        int[] pixel = new int[width];
        int[] maskPixel = new int[width];


        int y = 0;
        while (y < height) {
            bitmapSrc.getPixels(pixel, 0, width, 0, y, width, 1); //원본비트맵 배열에 값대입
            bitmapMask.getPixels(maskPixel, 0, width, 0, y, width, 1); //마스킹비트맵 배열에 값대입


            int x = 0;
            while (x < width) {
                pixel[x] = ((maskPixel[x] << 8) & 0xFF000000) | (pixel[x] & 0xFFFFFF);
                x++;
            }

            bitmapNew.setPixels(pixel, 0, width, 0, y, width, 1);
            y++;
        }
        return bitmapNew;
    }

    /**
     * Degree 각도를 Orientation 코드로 바꿔주는 함수
     *
     * @param from
     * @return
     */
    public static int degreeToOrientation(int from) {
        // Only exactly 90, 180 and 270 map to rotation codes; 0, negative angles or 360 give
        // ORIENTATION_UNDEFINED, which exifOrientationToDegrees turns back into 0.
        int to = ExifInterface.ORIENTATION_UNDEFINED;

        if (from == 90) {
            // Rotate 90 clockwise
            to = ExifInterface.ORIENTATION_ROTATE_90;
        } else if (from == 180) {
            // Rotate 180 clockwise
            to = ExifInterface.ORIENTATION_ROTATE_180;
        } else if (from == 270) {
            // Rotate 270 clockwise
            to = ExifInterface.ORIENTATION_ROTATE_270;
        }

        return to;
    }

    /**
     * Orientation 코드를 Degree 각도로 바꿔주는 함수
     *
     * @param exifOrientation
     * @return
     */
    public static int exifOrientationToDegrees(int exifOrientation) {
        // Every other code, including NORMAL and the flipped or transposed ones, gives 0, so
        // mirroring is dropped and only rotation is kept.
        int degree = 0;

        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            // Rotate 90 clockwise
            degree = 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            // Rotate 180 clockwise
            degree = 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            // Rotate 270 clockwise
            degree = 270;
        }

        return degree;
    }
}
