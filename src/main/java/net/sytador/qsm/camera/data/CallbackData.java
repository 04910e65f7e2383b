/*
 * Holds the upload settings a page asked for, fixed at construction and kept as the strings they
 * arrived as, except the video-encoded flag. Extra parameters go in a separate list that callers
 * fill after construction.
 */
package net.sytador.qsm.camera.data;

import java.util.ArrayList;

/**
 * 페이지가 정한 업로드 조건(크기 제한, 폴더, 콜백, 이미지 크기, 비디오 인코딩 여부)과 추가 파라미터.
 */
public class CallbackData {
    private final String fileSize;
    private final String folder;
    private final String basePath;
    private final String callback;
    private final String width;
    private final String height;
    private final boolean videoEncoded;
    private final String videoSize;
    /**
     * The reference is final but the list is mutable; getExtParams hands out this same list, so
     * callers append extras to it directly.
     */
    private final ArrayList<ParamData> extParams = new ArrayList<>();

    public CallbackData(String fileSize, String folder, String basePath, String callback, String width, String height,
                        boolean videoEncoded, String videoSize) {
        this.fileSize = fileSize;
        this.folder = folder;
        this.basePath = basePath;
        this.callback = callback;
        this.width = width;
        this.height = height;
        this.videoEncoded = videoEncoded;
        this.videoSize = videoSize;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getFolder() {
        return folder;
    }

    public String getBasePath() {
        return basePath;
    }

    public String getCallback() {
        return callback;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public boolean isVideoEncoded() {
        return videoEncoded;
    }

    public String getVideoSize() {
        return videoSize;
    }

    /**
     * 고정 파라미터 뒤에 붙는 추가 파라미터(비어 있으면 붙지 않는다).
     */
    public ArrayList<ParamData> getExtParams() {
        return extParams;
    }
}
