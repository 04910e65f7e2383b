/*
 * Serves as the common base for web-view activities: it registers each instance in the
 * application's activity stack and implements the page bridge calls that attach a photo or video
 * and report the upload result. A page call stores its upload params, callback name and ID, then
 * opens a camera or gallery picker, asking for permission first if it is missing. The picker's
 * answer arrives in onActivityResult, which re-encodes photos as JPEG while videos go as they are,
 * and uploadFile sends the file, shows progress and calls the page's JavaScript callback with
 * escaped result fields. The stored upload fields are saved and restored across recreation so a
 * late result still reaches the right callback. Most other bridge methods are left empty for
 * subclasses to override.
 */
package net.sytador.qsm.web

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.text.TextUtils
import android.webkit.WebView
import android.widget.ArrayAdapter
import com.loopj.android.http.AsyncHttpResponseHandler
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import net.sytador.qlibrary.utils.FileUploadResultMap
import net.sytador.qlibrary.web.QooWebBaseActivity
import net.sytador.qsm.QsmApplication
import net.sytador.qsm.R
import net.sytador.qsm.camera.VideoProgressDialog
import net.sytador.qsm.util.FileUploadTaskManager
import net.sytador.qsm.util.ImageUtils
import net.sytador.qsm.util.QMathUtils
import net.sytador.qsm.util.QsmUtils
import net.sytador.qsm.util.permission.PermissionUtils
import net.sytador.qsm.view.CommLoadingDialog

/**
 * 앱 - 웹뷰에서 노출되는 모든 액티비티가 구현하여야 하는 액티비티를 설계.
 * - 부모창, 또는 자식창에서 스택으로 관리되어야 하므로 구현함.
 * - 서비스를 위해서 구현해야하는 js_interface의 기본정의
 * - 기본적인 권한 및 파일 찍기 및 파일 검색후 첨부기능 구현
 */
open class CommWebBaseActivity : QooWebBaseActivity() {

    /**
     * Created lazily in uploadFile on the first upload and reused afterward; it shows byte
     * progress and offers a cancel button.
     */
    private var mVideoProgressDialog: VideoProgressDialog? = null

    /**
     * Looked up once in onCreate; executeJavascriptFunctionParent casts it to CommWebBaseActivity
     * to run script in that window.
     */
    private var parentActivity: Activity? = null // 부모창 액테비티

    /**
     * Shown in uploadFile for non-video uploads and dismissed when the upload succeeds, fails or
     * returns a non-OK result.
     */
    private var mLoadingDialog: CommLoadingDialog? = null

    /**
     * Points at the photo file in play: first the camera's output target, then the re-encoded JPEG
     * that encodingImageFile writes. The photo success path deletes the file at this URI, so it
     * must still point at the uploaded file when the server answers.
     */
    private var mImageCaptureUri: Uri? = null

    /**
     * Raw parameter string from the page; its ext key decides photo versus video and its size key
     * gives the byte limit. An empty value makes requestUploadImageFile skip the upload.
     */
    private var mStrReviewImageUploadParams: String = ""
    /**
     * Name of the page's JavaScript function that receives the upload result; it is placed into
     * the script text as given.
     */
    private var mStrReviewImageUploadCallback: String = ""
    /**
     * Caller's ID, passed back as the third callback argument so the page can tell which upload
     * slot the result belongs to.
     */
    private var mStrReviewImageUploadID: String = ""

    // --------------------------------------------------------------------------------
    // 액티비티 라이프 사이클에 의한 오버라이드
    // --------------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The picker runs as a separate activity, so this one can be recreated before the result
        // returns; restoring these fields lets onActivityResult and uploadFile still use the same
        // target file, params and callback. Missing strings fall back to empty.
        if (null != savedInstanceState) {
            mImageCaptureUri = savedInstanceState.getParcelable("mImageCaptureUri")
            mStrReviewImageUploadParams =
                savedInstanceState.getString("mStrReviewImageUploadParams") ?: ""
            mStrReviewImageUploadCallback =
                savedInstanceState.getString("mStrReviewImageUploadCallback") ?: ""
            mStrReviewImageUploadID =
                savedInstanceState.getString("mStrReviewImageUploadID") ?: ""
        }

        //---------------------------------
        // 스택 객체에 넣고
        //---------------------------------
        QsmApplication.addActivityStack(this)

        // Read after this instance has been added to the stack, so the lookup runs against a stack
        // that already holds it; stays null when the application reports no parent.
        parentActivity = QsmApplication.getParentActivity()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Removing and then adding re-registers this existing instance when it is brought forward
        // with a new intent, instead of adding a second entry for it.
        QsmApplication.removeActivityStack(this)
        QsmApplication.addActivityStack(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // These keys must match the ones read back in onCreate; a mismatch would quietly restore
        // empty values.
        outState.putParcelable("mImageCaptureUri", mImageCaptureUri)
        outState.putString("mStrReviewImageUploadParams", mStrReviewImageUploadParams)
        outState.putString("mStrReviewImageUploadCallback", mStrReviewImageUploadCallback)
        outState.putString("mStrReviewImageUploadID", mStrReviewImageUploadID)

        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        // After the base teardown, the application's current stack entry is removed, pairing with
        // the add made in onCreate.
        super.onDestroy()

        //---------------------------------
        // 객체 파괴한다.
        //---------------------------------
        QsmApplication.removeCurrentActivityStack()
    }

    // --------------------------------------------------------------------------------
    // 스택 관리에 의한 부모, 자식창 사이의 자바 스크립트 실행.
    // --------------------------------------------------------------------------------

    /**
     * 부모창이 존재하는지 체크.
     */
    protected open fun existsParent() = parentActivity != null

    /**
     * Activity객체 스택관리 => 부모창에 자바스크립트 실행시킨다
     */
    protected open fun executeJavascriptFunctionParent(js: String?) {
        (parentActivity as CommWebBaseActivity).evaluateJavascript(js)
    }

    /**
     * Check Install QPost
     */
    override fun checkInstallQtalk(): Boolean {
        // Checks through QsmUtils whether the net.sytador.qpost package is installed.
        return QsmUtils.isInstalledApplication(applicationContext, "net.sytador.qpost")
    }

    // region 자바 스크립트

    /**
     * 파일업로드
     * - ext: image(확장자명을 넣을 경우MIME-Type 확장자 텍스트)
     * - deviceType 카메라 또는 갤러리 구분하는 값이있다.
     * - C  :카메라 , G  :갤러리, 그외 : 카메라,갤러리
     */
    override fun uploadReviewImage(params: String?, callback: String?, id: String?, pickerType: String?) {
        // Fixes type to 0 and passes the picker choice on unchanged.
        uploadReviewImage(params, callback, id, 0, pickerType)
    }

    /**
     * type : 0 GoodsReview Image, 1: One2One Image
     */
    override fun uploadReviewImage(params: String?, callback: String?, id: String?, type: Int, pickerType: String?) {
        // The three fields are stored before any picker opens, because the result arrives later in
        // onActivityResult and uploadFile reads them from here. The type argument is not used
        // below: every photo path opens with 0.
        setStrReviewImageUploadCallback(callback)
        setStrReviewImageUploadParams(params)
        setStrReviewImageUploadID(id)

        // Picker choice: G opens the gallery, C the camera, and anything else, null included,
        // shows a dialog offering both. Within each branch isVideoType picks the video or photo
        // variant; for example pickerType C with ext=mp4 goes to the video camera.
        if ("G" == pickerType) {
            if (isVideoType(params ?: "")) {
                getVideoFromAlbum()
            } else {
                getPicFromAlbum(0)
            }
        } else if ("C" == pickerType) {
            if (isVideoType(params ?: "")) {
                getVideoFromCamera()
            } else {
                getPicFromCamera(0)
            }
        } else {
            if (isVideoType(params ?: "")) {
                showSelectVideoDialog()
            } else {
                showSelectImageDialog(0)
            }
        }
    }

    /**
     * Behaves like the five-argument form with no picker choice, so it always shows the
     * camera/gallery dialog.
     */
    override fun uploadReviewImage(params: String?, callback: String?, id: String?) {
        setStrReviewImageUploadCallback(callback)
        setStrReviewImageUploadParams(params)
        setStrReviewImageUploadID(id)

        if (isVideoType(params ?: "")) {
            showSelectVideoDialog()
        } else {
            showSelectImageDialog(0)
        }
    }

    /**
     * Leaves the stored params, callback and ID as they were, so an upload only goes ahead if an
     * earlier call left non-empty params.
     */
    override fun uploadReviewImage() {
        // 임의로 GoodsReview Image를 처리
        showSelectImageDialog(0)
    }

    /**
     * 리뷰업로드 콜백
     *
     * @param callback 콜백객체
     */
    private fun setStrReviewImageUploadCallback(callback: String?) {
        // Null is stored as empty so the field stays non-null for saving and for the emptiness
        // checks.
        mStrReviewImageUploadCallback = callback ?: ""
    }

    /**
     * 리뷰업로드 파라미터
     *
     * @param params 파라미터명
     */
    private fun setStrReviewImageUploadParams(params: String?) {
        // Same null-to-empty rule; requestUploadImageFile treats an empty value as nothing to
        // upload.
        mStrReviewImageUploadParams = params ?: ""
    }

    /**
     * 업로드ID
     *
     * @param uploadID ID
     */
    private fun setStrReviewImageUploadID(uploadID: String?) {
        // Same null-to-empty rule; the ID is only echoed back to the page.
        mStrReviewImageUploadID = uploadID ?: ""
    }

    /**
     * 비디오 확장자인지 아닌지 판별한다.
     *
     * @param params 업로드 하기전 정보
     * @return 비디오 확장자 true or false
     */
    private fun isVideoType(params: String): Boolean {
        // Reads the ext value from the params string; ext=video or ext=mp4 counts as video,
        // compared in lower case with the default locale, so VIDEO and MP4 also match. Any other
        // value, such as jpg, means photo.
        val valueString = FileUploadTaskManager.getValueString(params, "ext")
        if (!TextUtils.isEmpty(valueString)) {
            if ("video" == valueString.lowercase(Locale.getDefault())) {
                return true
            }
        }

        // 확장자명을 넣을 경우MIME-Type 확장자 텍스트
        return "mp4" == valueString.lowercase(Locale.getDefault())
    }

    //---------------------------------------------------------------
    // 비디오 파일 업로드 시작(동영상은 카메라 or 갤러리 하나만 진행)
    // 카메라,갤러리 권한처리도 한다.
    //---------------------------------------------------------------

    /**
     * 비디오 갤러리
     */
    private fun getVideoFromAlbum() {
        // Only storage permission is checked before the video gallery opens.
        if (PermissionUtils.permissionCheck(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // WRITE_EXTERNAL_STORAGE permission allowed
            doVideoGalleryAction()
        } else {
            // When not granted, only a permission request with code 102 is made; the gallery does
            // not open from this call.
            PermissionUtils.requestPermission(
                this, 102,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    /**
     * 비디오 갤러리
     */
    private fun doVideoGalleryAction() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "video/*"
        // The result returns to onActivityResult with this code, where the picked video's URI is
        // turned into a file and uploaded without re-encoding.
        startActivityForResult(intent, ImageUtils.PICK_VIDEO_FROM_ALBUM)
    }

    /**
     * 사진 갤러리
     */
    private fun getPicFromAlbum(type: Int) {
        // Same storage check as the video gallery, with the same request code 102.
        if (PermissionUtils.permissionCheck(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // WRITE_EXTERNAL_STORAGE permission allowed
            doGalleryAction(type)
        } else {
            PermissionUtils.requestPermission(
                this, 102,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    /**
     * 사진 갤러리
     */
    private fun doGalleryAction(type: Int) {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"

        // Type 0 uses the plain album code, which onActivityResult re-encodes and uploads; type 1
        // uses the crop album code, which onActivityResult in this class does not act on. Any
        // other type starts nothing.
        when (type) {
            0 -> startActivityForResult(intent, ImageUtils.PICK_FROM_ALBUM)
            1 -> startActivityForResult(intent, ImageUtils.PICK_FROM_CROP_ALBUM)
        }
    }

    /**
     * 비디오 카메라
     */
    private fun getVideoFromCamera() {
        if (PermissionUtils.permissionCheck(this, Manifest.permission.CAMERA)) {
            doVideoAction()
        } else {
            // Code 100 marks a camera permission request; as with storage, nothing is launched
            // from this call while the permission is missing.
            PermissionUtils.requestPermission(this, 100, Manifest.permission.CAMERA)
        }
    }

    /**
     * 비디오 카메라
     */
    private fun doVideoAction() {
        // No output URI is given, so the recorder picks where to save; onActivityResult takes the
        // video's location from the returned intent data.
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        startActivityForResult(intent, ImageUtils.PICK_VIDEO_FROM_CAMERA)
    }

    /**
     * 사진 카메라
     */
    private fun getPicFromCamera(type: Int) {
        if (PermissionUtils.permissionCheck(this, Manifest.permission.CAMERA)) {
            doCameraAction(type)
        } else {
            // Same camera permission request as for video, so photo and video share code 100.
            PermissionUtils.requestPermission(this, 100, Manifest.permission.CAMERA)
        }
    }

    /**
     * 사진 카메라
     */
    private fun doCameraAction(type: Int) {
        // Any failure while building the URI or starting the camera is printed and dropped, and
        // the page gets no callback.
        try {
            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // The camera writes the photo to this URI, and the field is saved in
            // onSaveInstanceState so the target survives recreation.
            mImageCaptureUri = ImageUtils.getImageFileUri(this, ImageUtils.IMAGE_NAME_ORIGIN)
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri)
            // Assigning flags replaces every existing flag with the read grant alone.
            cameraIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            // As with the gallery, 0 and 1 choose the plain or crop request code; any other value
            // launches nothing.
            when (type) {
                0 -> startActivityForResult(cameraIntent, ImageUtils.PICK_FROM_CAMERA)
                1 -> startActivityForResult(cameraIntent, ImageUtils.PICK_FROM_CROP_CAMERA)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Dialog_업로드 비디오(카메라+갤러리)
     */
    protected fun showSelectVideoDialog() {
        // Row 0 of items_upload_video is treated as camera and row 1 as gallery, so the order of
        // that string array must match the when below.
        val items = resources.getStringArray(R.array.items_upload_video)
        // Copied into a mutable list for the adapter.
        val itemList = ArrayList(listOf(*items))
        val adapter = ArrayAdapter(
            this,
            R.layout.shopping_upload_image_select_list_row,
            R.id.select_item_textview,
            itemList
        )

        val builder = AlertDialog.Builder(this)

        val dialog = builder
            .setTitle(R.string.upload_video_title).setAdapter(adapter)
            { _, which ->
                when (which) {
                    0 -> getVideoFromCamera()
                    1 -> getVideoFromAlbum()
                }
            }.create()
        dialog.show()
    }

    /**
     * Dialog_업로드 사진(카메라+갤러리)
     */
    protected fun showSelectImageDialog(type: Int) {
        // Any photo left at the capture location by an earlier pick is deleted before the user
        // chooses, so a stale picture cannot stand in for the new one.
        mImageCaptureUri = ImageUtils.getImageFileUri(this, ImageUtils.IMAGE_NAME_ORIGIN)
        ImageUtils.deleteTempImageFile(mImageCaptureUri)
        val items = resources.getStringArray(R.array.items_upload_image)
        val itemList = ArrayList(listOf(*items))
        val adapter = ArrayAdapter(
            this,
            R.layout.shopping_upload_image_select_list_row,
            R.id.select_item_textview,
            itemList
        )

        val builder = AlertDialog.Builder(this)

        val dialog = builder
            .setTitle(R.string.upload_image_title).setAdapter(adapter)
            { _, which ->
                when (which) {
                    // Row 0 of items_upload_image is camera and row 1 gallery; type is passed on
                    // unchanged to choose the plain or crop request code.
                    0 -> getPicFromCamera(type)
                    1 -> getPicFromAlbum(type)
                }
            }.create()
        dialog.show()
    }

    // --------------------------------------------------------------------------------
    // 파일 첨부 처리
    // --------------------------------------------------------------------------------
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // ---------------------------------------------------------------------------
        // 권한설정창으로 이동 후 다시 앱으로 돌아올 때의 callback 처리
        // ---------------------------------------------------------------------------
        if (requestCode == 16 && resultCode == Activity.RESULT_CANCELED) {
            // Request code 16 with a cancel result reopens the video gallery pick, going through
            // the storage permission check again.
            getVideoFromAlbum()
            return
        }
        // ---------------------------------------------------------------------------
        // 카메라 촬영 또는 갤러리에서 이미지 선택시 callback 처리
        // ---------------------------------------------------------------------------
        if (resultCode == Activity.RESULT_OK) {
            // Only a successful result of the two plain photo codes or the two video codes leads
            // to an upload; any other code or result ends here.
            if (requestCode == ImageUtils.PICK_FROM_CAMERA
                || requestCode == ImageUtils.PICK_FROM_ALBUM
            ) {
                // The default source is the review temp file. When the intent carries a URI, as a
                // gallery pick does, that URI is used instead; a camera shot whose intent has no
                // data keeps the default.
                var uri: Uri? =
                    Uri.fromFile(ImageUtils.getReviewTempImageFile(applicationContext, ImageUtils.IMAGE_NAME_ORIGIN))
                mImageCaptureUri = uri

                if (data != null && data.data != null) {
                    uri = data.data
                }
                // Google Photos content URIs are first resolved to a file path by
                // getGooglePhotoPathFromURI and turned into a file URI before re-encoding; the !!
                // requires that a path is found.
                if (uri.toString().startsWith("content://com.google.android.apps.photos.content")) {
                    val imageUri = Uri.fromFile(File(ImageUtils.getGooglePhotoPathFromURI(applicationContext, uri)!!.toURI()))
                    requestUploadImageFile(encodingImageFile(imageUri))
                } else {
                    requestUploadImageFile(encodingImageFile(uri))
                }
            } else if (requestCode == ImageUtils.PICK_VIDEO_FROM_ALBUM || requestCode == ImageUtils.PICK_VIDEO_FROM_CAMERA) {
                // Videos skip encodingImageFile: getVideoFile's result goes straight to the
                // upload, and nothing happens when the intent carries no URI.
                data?.data?.let { requestUploadImageFile(ImageUtils.getVideoFile(applicationContext, it)) }
            }
        }
    }

    /**
     * 업로드 파라미터 분석
     *
     * @param imageFile 이미지 파일
     */
    private fun requestUploadImageFile(imageFile: File?) {
        // image param 값이 없는 경우가 있을까? 없는 경우 파일전송을 어떻게 해야하지?
        if (!TextUtils.isEmpty(mStrReviewImageUploadParams)) {
            // param의 "\"는 %5c(16진수)로 변환하여 전송한다.
            val imagePath = mStrReviewImageUploadParams.replace("\\\\".toRegex(), "%5c")
            // For example params a\b become a%5cb. The upload gets this converted string, while
            // uploadFile still reads size and ext from the unconverted field; needDeleteFile is
            // true, so the exit paths that check it remove the local file.
            uploadFile(imagePath, imageFile, true)
        }
    }

    /**
     * 업로드 1) Image, 2) Video 모두 Progresschanged Callback 처리
     *
     * @param param 업로드 문서 Param
     * @param targetFile 파일
     * @param needDeleteFile 업로드 후 원본 파일 삭제 여부 확인
     */
    private fun uploadFile(param: String, targetFile: File?, needDeleteFile: Boolean) {
        // A null file, such as from a failed encode or a missing video, ends the upload with no
        // message and no callback.
        if (null == targetFile) {
            return
        }
        // Byte limit taken from the size key of the params; for example size=5242880 rejects any
        // file longer than 5,242,880 bytes.
        val limitSize =
            QMathUtils.parseLong(FileUploadTaskManager.getValueString(mStrReviewImageUploadParams, "size")) //byte

        // An oversized file is never sent: any open progress dialog closes, the limit message
        // shows, and the local file is deleted when needDeleteFile is set.
        if (limitSize < targetFile.length()) {
            mVideoProgressDialog?.dismiss()
            showSizeLimitDialog()
            if (targetFile.exists() && needDeleteFile) {
                targetFile.delete()
            }
            return
        }

        // The loading dialog is for photos only; a video relies on the progress dialog alone.
        if (!isVideoType(mStrReviewImageUploadParams)) {

            mLoadingDialog?.show()
        }

        // The request starts here, before the progress dialog is set up below; the returned client
        // is kept so the cancel listener can stop it.
        val client = FileUploadTaskManager.getInstance(application)
            .requestUploadFile(param, targetFile, object : AsyncHttpResponseHandler() {
                override fun onProgress(bytesWritten: Int, totalSize: Int) {
                    super.onProgress(bytesWritten, totalSize)
                    // Forwards written and total bytes to the progress dialog; the safe call
                    // matters because the dialog is only created after the request has started.
                    mVideoProgressDialog?.setProgress(bytesWritten, totalSize)
                }

                override fun onSuccess(result: String?) {
                    // With a null body none of the branches below run.
                    result?.let {
                        val jsonMap = FileUploadResultMap(result)
                        // Success requires result equal to OK in the parsed map; any other answer
                        // just closes the dialogs without calling the page.
                        if (jsonMap["result"] != null && jsonMap["result"] == "OK") {
                            //Image Upload Success
                            if (!isVideoType(mStrReviewImageUploadParams)) {

                                // Nine arguments in fixed order: result, path, upload ID,
                                // converted size, width and height, source file name and full
                                // path, and log number. Each value goes through escapeJsString so
                                // a quote or line break in it cannot end the single-quoted
                                // literal; a missing key arrives as the text null.
                                val js = String.format(
                                    "javascript:%s('%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s');",
                                    mStrReviewImageUploadCallback,
                                    escapeJsString(jsonMap["result"]),
                                    escapeJsString(jsonMap["path"]),
                                    escapeJsString(mStrReviewImageUploadID),
                                    escapeJsString(jsonMap["conv_file_size"]), escapeJsString(jsonMap["conv_width"]), escapeJsString(jsonMap["conv_height"]),
                                    escapeJsString(jsonMap["src_file_name"]), escapeJsString(jsonMap["src_file_full_path"]), escapeJsString(jsonMap["log_no"])
                                )
                                evaluateJavascript(js)

                                // 미리 업로드하기전 원본파일은 삭제한다.
                                val filePath = mImageCaptureUri?.path ?: ""
                                // Deletes the file at mImageCaptureUri, which for a photo is the
                                // JPEG that encodingImageFile produced and returned as targetFile.
                                val uploadedImageFile = File(filePath)

                                if (uploadedImageFile.exists() && needDeleteFile) {
                                    uploadedImageFile.delete()
                                }
                                mVideoProgressDialog?.dismiss()

                                mLoadingDialog?.dismiss()
                            }
                            //Video Upload Success
                            else {
                                // Video success waits 1500 ms on a Handler bound to the calling
                                // thread's looper before calling the page and cleaning up.
                                Handler().postDelayed({
                                    // Twelve arguments: the nine of the photo call plus video
                                    // duration, thumbnail path and vc_no, all escaped the same
                                    // way.
                                    val js = String.format(
                                        "javascript:%s('%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s');",
                                        mStrReviewImageUploadCallback,
                                        escapeJsString(jsonMap["result"]),
                                        escapeJsString(jsonMap["path"]),
                                        escapeJsString(mStrReviewImageUploadID),
                                        escapeJsString(jsonMap["conv_file_size"]), escapeJsString(jsonMap["conv_width"]), escapeJsString(jsonMap["conv_height"]),
                                        escapeJsString(jsonMap["src_file_name"]), escapeJsString(jsonMap["src_file_full_path"]), escapeJsString(jsonMap["log_no"]),
                                        escapeJsString(jsonMap["video_duration"]), escapeJsString(jsonMap["thumbnail_path"]), escapeJsString(jsonMap["vc_no"])
                                    )
                                    evaluateJavascript(js)

                                    if (targetFile.exists() && needDeleteFile) {
                                        targetFile.delete()
                                    }
                                    mVideoProgressDialog?.dismiss()

                                    mLoadingDialog?.dismiss()

                                    // This second check deletes the video file whether or not
                                    // needDeleteFile is set.
                                    if (targetFile.exists()) {
                                        targetFile.delete()
                                    }
                                }, 1500L)
                            }
                        } else {
                            mVideoProgressDialog?.dismiss()

                            mLoadingDialog?.dismiss()
                        }
                    }
                }

                // On failure both dialogs close and the local file is deleted regardless of
                // needDeleteFile; the page's callback is not called.
                override fun onFailure(throwable: Throwable, errorMessage: String?) {
                    mVideoProgressDialog?.dismiss()

                    mLoadingDialog?.dismiss()

                    if (targetFile.exists()) {
                        targetFile.delete()
                    }
                }
            })
        // The dialog is made once per activity and reused, so its cancel listener is replaced on
        // every upload to act on the current client and file.
        if (null == mVideoProgressDialog) {
            mVideoProgressDialog = VideoProgressDialog(this)
        }

        mVideoProgressDialog!!.setCancelListener(object : VideoProgressDialog.OnCancelListener {
            override fun onCancel() {
                mVideoProgressDialog!!.dismiss()
                // Cancels the client's requests tied to the application context, allowing
                // interruption; the file is removed only when needDeleteFile is set.
                client.cancelRequests(applicationContext, true)
                if (targetFile.exists() && needDeleteFile) {
                    targetFile.delete()
                }
            }
        })
        // Shown with mode 1 for photos and videos alike, and the size limit is passed in after
        // showing.
        mVideoProgressDialog!!.show(1)
        mVideoProgressDialog!!.setUploadLimitSize(limitSize)
    }

    /**
     * 자바스크립트 문자열 리터럴 안에 들어갈 값을 이스케이프한다.
     */
    private fun escapeJsString(value: Any?): String {
        // A null value becomes the text null through Kotlin's Any?.toString().
        val text = value.toString()
        val sb = StringBuilder(text.length)
        for (c in text) {
            when (c) {
                '\\' -> sb.append("\\\\")
                '\'' -> sb.append("\\'")
                '"' -> sb.append("\\\"")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '<' -> sb.append("\\u003C")
                '%' -> sb.append("\\u0025")
                '\u2028' -> sb.append("\\u2028")
                '\u2029' -> sb.append("\\u2029")
                else -> sb.append(c)
            }
        }
        return sb.toString()
    }

    /**
     * 리뷰 이미지 업로드 제한 여부 보여준다.
     */
    private fun showSizeLimitDialog() {
        // A plain one-button message; OK only closes it, and the page gets no callback for the
        // rejected file.
        val builder = AlertDialog.Builder(this)
        builder.setMessage(R.string.upload_file_size_limit)
        builder.setPositiveButton(android.R.string.ok) { dialog, which ->
            dialog?.dismiss()
        }
        builder.create().show()
    }

    /**
     * Encoding Image
     *
     * @param imgFileUri Upload Target Image
     */
    private fun encodingImageFile(imgFileUri: Uri?): File? {
        // The output always goes to the review temp file, whether the source is the camera URI or
        // a gallery pick.
        mImageCaptureUri =
            Uri.fromFile(ImageUtils.getReviewTempImageFile(applicationContext, ImageUtils.IMAGE_NAME_ORIGIN))

        val targetFile = File(mImageCaptureUri?.path ?: "")

        // A null source falls back to that same temp file.
        var targetImageFileUri = imgFileUri
        try {
            if (targetImageFileUri == null) {
                targetImageFileUri = mImageCaptureUri
            }
            if (targetImageFileUri != null) {
                // Decoding uses a sample size from calculateBitmapSampleSize to limit memory,
                // while full pixel decoding stays on.
                val decodingBitmapOptions = BitmapFactory.Options().apply {
                    inSampleSize = ImageUtils.calculateBitmapSampleSize(this@CommWebBaseActivity, targetImageFileUri)
                    inJustDecodeBounds = false
                }
                val input = contentResolver.openInputStream(targetImageFileUri)
                val decodingBitmap = BitmapFactory.decodeStream(input, null, decodingBitmapOptions)
                input?.close()
                // A stream that decodes to no bitmap closes this whole activity and returns null,
                // so nothing is uploaded.
                if (decodingBitmap == null) {
                    finish()
                    return null
                }

                // Orientation comes from the EXIF data of the file path resolved from the URI, and
                // the bitmap is rotated to match, so the uploaded JPEG shows upright without
                // depending on EXIF.
                val imgRealPath = ImageUtils.getRealPathFromURI(applicationContext, targetImageFileUri)
                val exif = ExifInterface(imgRealPath)
                val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                val rotatedDegrees = ImageUtils.exifOrientationToDegrees(orientation)

                val rotatedBitmap = ImageUtils.rotate(decodingBitmap, rotatedDegrees)
                // Scaled with RESOLUTION_1440 as the bound, then written as JPEG at quality 100
                // over the temp file.
                val resizeBitmap = ImageUtils.resize(rotatedBitmap, ImageUtils.RESOLUTION_1440.toFloat())
                // 비트맵 이미지 파일로 만든다.
                val out = FileOutputStream(targetFile)
                val compressQuality = 100 //0 ~ 100
                resizeBitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, out)
                out.flush()
                out.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // a file left from before must not go up in place of this image
            targetFile.delete()
        }

        // Returns the temp file only if it exists; after a caught exception it has been deleted,
        // so the result is null and uploadFile skips the upload.
        if (mImageCaptureUri == null) {
            mImageCaptureUri =
                Uri.fromFile(ImageUtils.getReviewTempImageFile(applicationContext, ImageUtils.IMAGE_NAME_ORIGIN))
        }
        val imgFile = File(mImageCaptureUri?.path ?: "")

        return if (imgFile.exists()) {
            imgFile
        } else {
            null
        }
    }

    // endregion

    // region Empty Javascript Interface Method

    override fun addCartCnt(count: Int) {
    }

    /**
     * Every method from here to the end of the class has an empty body or returns null, meeting
     * the bridge contract of QooWebBaseActivity; a subclass overrides the ones its page uses, and
     * any call left here does nothing.
     */
    override fun addFavoriteSpecialList(sid: String?) {
    }

    override fun addFoodBasketCnt(count: Int) {
    }

    override fun addTodaysViewSpecial(item: String?) {
    }

    override fun addWishItemList(json: String?) {
    }

    override fun addWishItemList(gd_no: String?, auction_no: String?) {
    }

    override fun addWishItemList(gd_no: String?, auction_no: String?, image_url: String?, link_url: String?) {
    }

    override fun appPayResult(resultCode: Int, transactionNo: String?, sign: String?) {
    }

    override fun applySetting(branchNo: String?, goodsNo: String?, tableNo: String?, themeCode: String?) {
    }

    override fun autoCompleteSearchKeyword(on: Boolean) {
    }

    override fun canOpenScanner(callbackFunc: String?) {
    }

    override fun changeGender(gender: String?) {
    }

    override fun changeMyLanguage(lang: String?) {
    }

    override fun changeSvcNationSetting(nationCode: String?) {
    }

    override fun changeUserAgent(goodsNo: String?, floorNo: String?, tableNo: String?) {
    }

    override fun changeWebSettingsForKcp(isKcpPage: Boolean) {
    }

    override fun checkEnableSamsungPass(callback: String?) {
    }

    override fun checkEnableSamsungPay(callback: String?) {
    }

    override fun clearContents() {
    }

    override fun clearSearchKeyword() {
    }

    /**
     * Empty here, so a page's close request has no effect unless a subclass overrides it.
     */
    override fun close() {
    }

    override fun closeAndAction(loadURL: String?) {
    }

    override fun closeEventPopupHour(hour: Int) {
    }

    override fun closePopupWebView() {
    }

    override fun copyClipboard(text: String?) {
    }

    override fun deleteBiometricsDataForLogin(callback: String?, encCustNo: String?) {
    }

    override fun excuteRedeemNFC() {
    }

    override fun execApp(execScheme: String?) {
    }

    override fun executeScan() {
    }

    override fun existsQCoinPassword(identifier: String?, func_name: String?) {
    }

    override fun facebookLogin() {
    }

    override fun getBiometricsDataForLogin(callback: String?) {
    }

    /**
     * Returns null, the only method in this block that returns a value.
     */
    override fun getIframeId(): String? { return null }

    override fun getInventoryInfo(info: String?) {
    }

    override fun getLocation() {
    }

    override fun getLocationWithCallback(func: String?) {
    }

    override fun getTotalAuthConfig(func: String?) {
    }

    override fun goHome() {
    }

    override fun goPlayStoreDetail(appPackageName: String?) {
    }

    override fun goPlayStoreSearch(searchKeyword: String?) {
    }

    override fun goodsDetailWebUrl(url: String?, isTargerSelf: Boolean) {
    }

    override fun goodsInfoResult(json: String?) {
    }

    override fun googleLogin() {
    }

    override fun hideOptionView() {
    }

    override fun hideTodaysViewList() {
    }

    override fun initCharityBadgeYN(visibleYN: String?) {
    }

    override fun initFellowingYN(isFellowingYN: String?) {
    }

    override fun initLeftButton(text: String?, executeFunction: String?) {
    }

    override fun initLiveTalkType(type: String?) {
    }

    override fun initQspecialTitle(json: String?) {
    }

    override fun initRightButton(text: String?, executeFunction: String?) {
    }

    override fun initTitle(title: String?) {
    }

    override fun initTitle(title: String?, textSize: Float, isCenterAlign: Boolean) {
    }

    override fun initTitle(title: String?, isCenterAlign: Boolean) {
    }

    override fun initiateSamsungPassAuthService(json: String?) {
    }

    override fun isAppLogin(callback: String?) {
    }

    override fun isGoodsDetailsWebView(isGoodsDetailsWebView: Boolean) {
    }

    override fun isGoodsUrl(isGoodsDetailsUrl: Boolean) {
    }

    override fun isLoginWebView(isLoginWebView: Boolean) {
    }

    override fun isStyleHomeDetailsWebView(b: Boolean) {
    }

    override fun keepWebViewTimer() {
    }

    override fun loadQCoinPassword(identifier: String?, func_name: String?) {
    }

    override fun loginWithQoo10App() {
    }

    override fun logout() {
    }

    override fun moveQStyleThemeSlot(slotNo: String?) {
    }

    override fun moveTab(index: Int, loadURL: String?) {
    }

    override fun notifyLoginDataChanged() {
    }

    override fun notifyTodaysViewDataChanged() {
    }

    /**
     * The page lifecycle hooks here are empty too; a subclass that must react to page start,
     * finish, resource loads or load errors has to override them.
     */
    override fun onPageFinishedForUi(view: WebView?, url: String?) {
    }

    override fun onPageLoadResource(view: WebView?, url: String?) {
    }

    override fun onPageStartedForUi(view: WebView?, url: String?, favicon: Bitmap?) {
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
    }

    override fun onRegisterComplete(cust_json_info: String?) {
    }

    override fun onSignInComplete(cust_json_info: String?) {
    }

    override fun openAllImageViews(code: String?) {
    }

    override fun openDeliveryConfirmPage(json: String?) {
    }

    override fun openEticketDetail(contrNo: String?) {
    }

    override fun openEticketList() {
    }

    override fun openPopup(url: String?, name: String?, opt: String?) {
    }

    override fun openPopupWebView(url: String?, name: String?, opt: String?) {
    }

    override fun openQCoinWalletSettingPage(identifier: String?, url: String?) {
    }

    override fun openSellerShopPage(url: String?) {
    }

    override fun openTab(url: String?, name: String?) {
    }

    override fun openerControl(functionScript: String?, openerFunctionScript: String?) {
    }

    override fun pageFinishedLogOut(url: String?) {
    }

    override fun print(jsonData: String?) {
    }

    override fun procOpenerFunc(functionName: String?, closeYN: String?, param1: String?, param2: String?, param3: String?) {
    }

    override fun pushPage(url: String?) {
    }

    override fun readyDocument() {
    }

    override fun removeFavoriteSpecialList(sid: String?) {
    }

    override fun removeWishItemList(gd_no: String?, auction_no: String?) {
    }

    override fun requestBiometricsLogin(callback: String?, custNo: String?) {
    }

    override fun requestNETSPayInApp(json: String?) {
    }

    override fun requestSamsungInAppPay(json: String?) {
    }

    override fun requestStoreReview() {
    }

    override fun requestWxPay(json: String?) {
    }

    override fun resetCartCnt(count: Int) {
    }

    override fun resetFoodBasketCnt(count: Int) {
    }

    /**
     * Both result hooks take a numeric function ID, and this class ignores both.
     */
    override fun returnResult(functionID: Int, result: String?) {
    }

    override fun returnResultForBool(functionID: Int, result: Boolean) {
    }

    override fun saveBiometricsDataForLogin(callback: String?, saveValue: String?, dspText: String?) {
    }

    override fun saveLoginKeyValue(keyValue: String?) {
    }

    override fun saveLoginKeyValue(keyValue: String?, isKeep: Boolean) {
    }

    override fun saveLoginKeyValue(keyValue: String?, isKeep: Boolean, loginInfoJson: String?) {
    }

    override fun saveQCoinPassword(identifier: String?, key: String?, func_name: String?) {
    }

    override fun scanCreditCardInfo(callbackFunc: String?) {
    }

    override fun searchKeyword(keyword: String?) {
    }

    override fun sendCriteoProductInfo(id: String?, price: Double) {
    }

    override fun sendCriteoTransactionInfo(id: String?, json: String?) {
    }

    override fun sendEQS(id: String?) {
    }

    override fun sendPurchaseConversionForGoogleAds(value: String?) {
    }

    override fun sendPurchaseInfoToTune(data: String?) {
    }

    override fun sendPurchaseRemarketingForGoogleAds(actionType: String?, category: String?) {
    }

    override fun sendRedeemResultByNFC(ticket: String?, returnCode: String?, msg: String?) {
    }

    override fun sendproductionInfoToLinePay(scheme: String?) {
    }

    override fun setAbleSwipeRefresh(isAble: Boolean) {
    }

    override fun setCurrentAffiliatecode(affilite_code: String?) {
    }

    override fun setDoNotShowAgainEventPopupHour(hour: Int) {
    }

    override fun setEnableBackButton(enable: Boolean) {
    }

    override fun setEnablePageScroll(enable: String?) {
    }

    override fun setIsAbleRefresh(isAble: Boolean) {
    }

    override fun setIsLogin(isLogin: Boolean) {
    }

    override fun setListViewChangeButton(listType: String?, executeFunction: String?) {
    }

    override fun setLocationRequestSettings(prioryty: String?, interval: String?, displacement: String?) {
    }

    override fun setNavigationType(t: String?) {
    }

    override fun setOpenAffiliateCode(code: String?) {
    }

    override fun setOpenAffiliateCode(code: String?, reviewerInfo: String?) {
    }

    override fun setReviewListChangeButton(listType: String?, executeFunction: String?) {
    }

    override fun setSelectedOption(level: Int, selKeyword: String?, isInventory: Boolean) {
    }

    override fun setWebHistoryBackFunction(functionName: String?) {
    }

    override fun shareLink(msg: String?, link: String?) {
    }

    override fun shareSns(url: String?, text: String?, type: String?) {
    }

    override fun shouldOverrideUrlLoadingForUi(view: WebView?, url: String?) {
    }

    override fun showAppAlert(message: String?, leftButtonInfo: String?, rightButtonInfo: String?) {
    }

    override fun showAppSetting() {
    }

    override fun showLeftButton(show: Boolean) {
    }

    override fun showListViewChangeButton(show: Boolean) {
    }

    override fun showOptionView() {
    }

    override fun showOrderButton(optionDataYN: String?, wishYN: String?) {
    }

    override fun showPremiumReviewImages(thumbnailImages: String?, images: String?) {
    }

    override fun showQsquareMngButton(visible: Boolean) {
    }

    override fun showReviewListChangeButton(show: Boolean) {
    }

    override fun showRightButton(show: Boolean) {
    }

    override fun showScrollTopButton(isShow: Boolean) {
    }

    override fun showSelectAllButton(selected: Boolean, executeFunction: String?) {
    }

    override fun showSelectNationDialog() {
    }

    override fun showShareDialog(url: String?, text: String?, imgPath: String?) {
    }

    override fun showTimeSaleButton(show: Boolean) {
    }

    override fun showTitle(show: Boolean) {
    }

    override fun showTodayDealsButton(show: Boolean) {
    }

    override fun showTodaysButton(visible: Boolean) {
    }

    override fun showTodaysViewList() {
    }

    override fun showTopButton(isShow: Boolean) {
    }

    override fun signOut() {
    }

    override fun speechToText(callbackFunc: String?) {
    }

    override fun startDeepLinkUrl(url: String?, packageName: String?) {
    }

    override fun startImageSearch(imageUrl: String?, groupCode: String?, gdlcCode: String?, gdmcCode: String?, gdscCode: String?) {
    }

    override fun startImageSearch(imageUrl: String?, groupCode: String?, gdlcCode: String?, gdmcCode: String?, gdscCode: String?, flowPathPageNo: String?) {
    }

    override fun startMarketBrowser(id: String?) {
    }

    override fun startNativeActivity(url: String?) {
    }

    override fun startPDFFileViewer(url: String?) {
    }

    override fun startWebActivity(url: String?) {
    }

    override fun startWebBrowser(url: String?) {
    }

    override fun startWebBrowserWithLogin(url: String?) {
    }

    override fun syncFollowTweet() {
    }

    override fun syncMultiOption() {
    }

    override fun syncTodaysView(goods: String?) {
    }

    override fun syncTodaysViewGoodsList(json: String?) {
    }

    override fun updateGenderInfoForMember(gender: String?) {
    }

    override fun updateUserAdultInfo(isAdult: String?) {
    }

    /**
     * The crop overloads do nothing here, while type 1 in showSelectImageDialog starts the crop
     * request codes that onActivityResult in this class does not act on; a subclass offering crop
     * must handle both sides.
     */
    override fun uploadCropImage() {
    }

    override fun uploadCropImage(params: String?, callback: String?, id: String?) {
    }

    override fun uploadCropImage(params: String?, callback: String?, id: String?, type: Int, pickerType: String?) {
    }

    /**
     * Last crop overload; like the other three it does nothing.
     */
    override fun uploadCropImage(params: String?, callback: String?, id: String?, pickerType: String?) {
    }

    // endregion
}
