/*
 * Non-cancelable dialog that shows an upload's file count, size limit and percent progress through
 * a view binding, and hands its cancel button to an OnCancelListener. Callers set the limit and
 * listener, open it with show(fileCount), then feed byte counts to setProgress as the upload runs.
 */
package net.sytador.qsm.camera;

import android.app.Dialog;
import android.content.Context;
import android.text.format.Formatter;
import android.view.Window;

import net.sytador.qsm.R;
import net.sytador.qsm.databinding.DialogVideoProgressBinding;

/**
 * 업로드 진행 다이얼로그: 올리는 파일 수, 크기 제한, 진행률(%)을 보여주고 취소 버튼을 리스너에 넘긴다.
 */
public class VideoProgressDialog extends Dialog {
    private final DialogVideoProgressBinding mBinding;
    private OnCancelListener mCancelListener;

    public VideoProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBinding = DialogVideoProgressBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // Back presses and outside taps do not close it; the cancel button only reaches the
        // listener, which decides what happens.
        setCancelable(false);

        mBinding.cancelBtn.setOnClickListener(v -> {
            if (mCancelListener != null) {
                mCancelListener.onCancel();
            }
        });
    }

    /**
     * @param fileCount 올리는 파일 수
     */
    public void show(int fileCount) {
        mBinding.progressTitle.setText(getContext().getString(R.string.upload_progress_title, fileCount));
        // Resets a reused dialog to 0% before it appears.
        setProgress(0, 0);
        show();
    }

    public void setProgress(int written, int total) {
        // The long multiplication avoids int overflow: 30000000 of 40000000 bytes gives 3000000000
        // / 40000000 = 75%; a total of 0 shows 0%.
        int percent = total > 0 ? (int) (written * 100L / total) : 0;
        mBinding.progressText.setText(getContext().getString(R.string.upload_progress_percent, percent));
        mBinding.contentLoadingProgressBar.setProgress(percent);
    }

    /**
     * @param limitSize 업로드 가능한 최대 크기(byte)
     */
    public void setUploadLimitSize(long limitSize) {
        mBinding.infoText.setText(getContext().getString(R.string.upload_limit_info, Formatter.formatShortFileSize(getContext(), limitSize)));
    }

    public void setCancelListener(OnCancelListener listener) {
        mCancelListener = listener;
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
