package cn.caltelio.antifraud;

import android.content.Context;
import android.media.MediaPlayer;

import cn.caltelio.mmd.common.R;

import com.megvii.livenessdetection.Detector;

/**
 * Plays the liveness check's spoken prompts, one at a time; a step's prompt can be queued to
 * follow the one playing.
 */
public class VoicePlayer {

    public MediaPlayer mediaPlayer;
    private final Context context;
    private int queued;

    public VoicePlayer(Context context) {
        this.context = context;
        mediaPlayer = new MediaPlayer();
    }

    public void play(int rawRes) {
        if (mediaPlayer == null || rawRes == 0) {
            return;
        }
        mediaPlayer.reset();
        try {
            android.content.res.AssetFileDescriptor fd = context.getResources().openRawResourceFd(rawRes);
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            fd.close();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    int next = queued;
                    queued = 0;
                    play(next);
                }
            });
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            LogUtil.logError("prompt not played: " + e);
        }
    }

    public int getStepSound(Detector.DetectionType type) {
        switch (type) {
            case BLINK: return R.raw.liveness_eye_blink;
            case MOUTH: return R.raw.liveness_mouth_open;
            case POS_YAW: return R.raw.liveness_yaw;
            case POS_PITCH: return R.raw.liveness_pitch;
            default: return 0;
        }
    }

    /** Plays the step's prompt once the one playing has ended. */
    public void queueStepSound(Detector.DetectionType type) {
        queued = getStepSound(type);
    }

    /** Drops what is queued: nothing follows the result's prompt. */
    public void finishQueue() {
        queued = 0;
    }

    public void reset() {
        queued = 0;
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    public void close() {
        queued = 0;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
