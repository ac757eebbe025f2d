/*
 * Extends the JCVideoPlayer base with its own layout and chooses which controls show for each
 * player state and screen mode. Every state change passes through setUiWitStateAndScreen into an
 * onState handler, then a show or hide method, then applyControlVisibility, which sets the seven
 * views and the status text together. Controls hide themselves 3 seconds after
 * scheduleHideControls through a static Timer that all instances share. A thin bottomProgressBar
 * mirrors playback, buffering and seek gestures. Static methods act on the library's current
 * player to pause it, toggle it, or react to network changes, measured against the stored
 * lastNetState; the static pausedExternally flag makes most state handlers do nothing until the
 * next click.
 */
package cn.caltelio.mmd.pgc.component.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.DefaultUiHelper;
import cn.caltelio.antifraud.DebugLogger;
import cn.caltelio.antifraud.SafeHandler;
import cn.caltelio.mmd.common.model.helper.FontUtils;
import cn.caltelio.mmd.pgc.R;
import cn.caltelio.utillib.NetworkUtils;
import cn.caltelio.utillib.StringUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class MmdVideoPlayer extends JCVideoPlayer {

    /**
     * init replaces these defaults with pixel sizes read from dimension resources; being static,
     * they are shared by every instance.
     */
    private static int smallTextSize = 20;
    private static int mediumTextSize = 24;
    private static int largeTextSize = 28;

    /**
     * In the shown code this is only ever set to true, in the start-click dialog, so one
     * confirmation lets every player start on a mobile network afterwards.
     */
    private static boolean mobilePlayConfirmed = false;
    /**
     * Set only by pauseIfPlaying and cleared at the top of onClick. While it is true, onPrepared
     * and every onState handler except onStateError return early, so state changes leave the
     * controls as they were.
     */
    private static boolean pausedExternally = false;

    public ImageView thumbImage;
    private TextView playInfoView;
    /**
     * Text restored in playInfoView by release, and by completion when progress is short of its
     * max; only setVideoLength assigns it.
     */
    private String videoLength;

    public ProgressBar bottomProgressBar;
    private ProgressBar loadingBar;
    private LinearLayout bottomLayout;
    private SeekBar bottomSeekBar;
    private ImageView backButton;

    private Context mContext;

    /**
     * Each instance keeps its own task, but hideTimer is static, so scheduling on one player
     * cancels a timer started by another.
     */
    protected HideControlsTask hideTask;
    protected static Timer hideTimer;
    /**
     * Starts at -100, which matches no branch in setNetState, so unless initNetState ran first,
     * the first setNetState call only records the state.
     */
    private static int lastNetState = -100;

    /**
     * Maps url to the last duration seen in setProgressAndText; onProgressChanged reads it to turn
     * a drag percentage into a time.
     */
    private HashMap<String, Integer> durations = new HashMap<>();

    public MmdVideoPlayer(Context context) {
        super(context);
    }

    public MmdVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns true only when a playing video was paused. With currentState 1 the player is released and
     * false is returned. Any other currentState, or no player, also returns false.
     */
    public static boolean pauseIfPlaying() {
        MmdVideoPlayer player = (MmdVideoPlayer) fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager.getCurrentJcvd();
        if (player != null) {
            DebugLogger.logDebug("Pause current video, the video is exist, current state is [" + player.currentState + "]");
            // Clicking startButton sends the toggle through this class's onClick, which also
            // clears pausedExternally, instead of calling the media player directly.
            if (player.currentState == 2) {
                player.startButton.performClick();
                return true;
            } else if (player.currentState == 3) {
                // The UI is set to pause before pausedExternally becomes true, so onStatePause
                // still runs once, showing the stopped controls and cancelling the hide timer;
                // only the state changes after that are suppressed.
                fm.jiecao.jcvideoplayer_lib.JCMediaManager.instance().mediaPlayer.pause();
                player.setUiWitStateAndScreen(CURRENT_STATE_PAUSE);
                pausedExternally = true;
                return true;
            } else if (player.currentState == 1) {
                player.release();
                return false;
            } else {
                return false;
            }
        } else {
            DebugLogger.logDebug("Pause current video, the video is not exist");
            return false;
        }
    }

    /**
     * Does nothing when JCVideoPlayerManager.getCurrentJcvd() returns null.
     */
    public static void togglePlayCurrent() {
        MmdVideoPlayer player = (MmdVideoPlayer) fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager.getCurrentJcvd();
        if (player != null) {
            // Goes through onClick, so the mobile-network confirmation and the no-network toast
            // apply here as well.
            player.startButton.performClick();
        }
    }

    /**
     * Codes 2, 3 and 4 form the group this class treats as mobile; setNetState checks the same
     * three values.
     */
    private boolean isMobileNetwork() {
        int netType = NetworkUtils.getNetWorkType(mContext);
        return netType == 2 || netType == 3 || netType == 4;
    }

    /**
     * -1 is the same value that the "no net" branches of setNetState compare with.
     */
    private boolean isNetworkDisconnected() {
        return NetworkUtils.getNetWorkType(mContext) == -1;
    }

    /**
     * Only the positive button has a listener, so cancelling leaves the player in the state it was
     * in when the dialog opened.
     */
    private void showConfirmDialog(String title, String okContent, CommonDialog.ConfirmDialogListener listener) {
        DefaultUiHelper.createDialogBuilder(mContext).setPositiveText(okContent).setNegativeText(R.string.action_cancel)
                .setContent(title).setListener(listener).build().show();
    }

    /**
     * Records the current network state.
     *
     * @param context context
     */
    public static void initNetState(Context context) {
        // Call this before the first setNetState so that the first change is compared with a real
        // reading instead of the -100 default.
        lastNetState = NetworkUtils.getNetWorkType(context);
    }

    private String getString(int resId) {
        return mContext.getString(resId);
    }

    /**
     * Compares the stored state with the new one and handles four transitions. For example, with
     * lastNetState 1 and state 3 while a video is half buffered, playback pauses and a dialog
     * appears; confirming calls prepareMediaPlayer on that same player.
     */
    public static void setNetState(int state) {
        if (lastNetState == 1 && (state == 2 || state == 3 || state == 4)) {
            DebugLogger.logDebug("Net state changed from wifi to operator");
            final MmdVideoPlayer player = (MmdVideoPlayer) fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager.getCurrentJcvd();
            // The prompt is skipped once progressBar's secondary progress has reached its max, and when
            // currentState is 7, 0 or 6.
            if (player != null && !player.isIdleOrFinished() && player.progressBar.getSecondaryProgress() < player.progressBar.getMax()) {
                // Pausing comes before the dialog so playback does not go on while the user
                // decides; cancelling leaves it paused.
                fm.jiecao.jcvideoplayer_lib.JCMediaManager.instance().mediaPlayer.pause();
                player.setUiWitStateAndScreen(CURRENT_STATE_PAUSE);
                String content = player.getString(R.string.pgc_video_wifi_to_operate_state);
                String okContent = player.getString(R.string.pgc_video_play_keep_play);
                player.showConfirmDialog(content, okContent, new CommonDialog.ConfirmDialogListener() {
                    @Override
                    public void onPositiveClick(CommonDialog dialog) {
                        player.prepareMediaPlayer();
                    }
                });
            }
        } else if ((lastNetState == 2 || lastNetState == 3 || lastNetState == 4) && state == 1) {
            DebugLogger.logDebug("Net state changed from operator to wifi");
            MmdVideoPlayer player = (MmdVideoPlayer) fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager.getCurrentJcvd();
            // Only currentState 5, 2, 3 or 1 gets the toast; other states switch to Wi-Fi without
            // any notice.
            if (player != null && (player.currentState == 5 || player.currentState == 2 || player.currentState == 3 || player.currentState == 1)) {
                DefaultUiHelper.showToastRes(R.string.pgc_video_play_with_wifi_tip).show();
            }
        } else if (lastNetState == -1 && (state == 2 || state == 3 || state == 4)) {
            DebugLogger.logDebug("Net state changed from no net to operator");
            final MmdVideoPlayer player = (MmdVideoPlayer) fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager.getCurrentJcvd();
            // Only a player in currentState 7 is offered a restart; unlike the Wi-Fi-to-mobile
            // branch, nothing is paused first.
            if (player != null && player.currentState == 7) {
                String content = player.getString(R.string.pgc_video_wifi_to_operate_state);
                String okContent = player.getString(R.string.pgc_video_play_keep_play);
                player.showConfirmDialog(content, okContent, new CommonDialog.ConfirmDialogListener() {
                    @Override
                    public void onPositiveClick(CommonDialog dialog) {
                        player.prepareMediaPlayer();
                    }
                });
            }
        } else if (lastNetState == -1 && state == 1) {
            DebugLogger.logDebug("Net state changed from no net to wifi");
            MmdVideoPlayer player = (MmdVideoPlayer) fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager.getCurrentJcvd();
            if (player != null && player.currentState == 7) {
                // Returning to Wi-Fi from no network restarts a player in currentState 7 without
                // asking.
                player.prepareMediaPlayer();
            }
        }
        // Every call stores its state, including unmatched or repeated ones, so each call is
        // compared only with the call before it.
        lastNetState = state;
    }

    private void onStatePlaying() {
        if (pausedExternally) return;
        showPlayingControls();
    }

    private void onStatePreparing() {
        if (pausedExternally) return;
        showLoadingControls();
        // The loading controls stay up for 3 seconds and then HideControlsTask hides them.
        scheduleHideControls();
    }

    /**
     * Only screens 0, 1 and 2 are handled; any other currentScreen keeps its current controls.
     * Visible here: startButton and thumbImage.
     */
    public void showPlayButtonOnly() {
        if (currentScreen == 0
                || currentScreen == 1
                || currentScreen == 2) {
            applyControlVisibility(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE,
                    INVISIBLE, VISIBLE, INVISIBLE);
            updatePlayIcon();
        }
    }

    /**
     * currentState 2 gets the pause icon and an empty status text, 7 gets the replay icon, and
     * every other state gets the play icon.
     */
    public void updatePlayIcon() {
        if (currentState == 2) {
            startButton.setImageResource(R.drawable.icon_video_pause);
            playInfoView.setText("");
        } else if (currentState == 7) {
            startButton.setImageResource(R.drawable.icon_video_replay);
        } else {
            startButton.setImageResource(R.drawable.icon_video_play);
        }
    }

    /**
     * The old timer is cancelled first so only one hide is pending. A new Timer is created each
     * time because a cancelled java.util.Timer cannot schedule again. The delay is 3000 ms.
     */
    public void scheduleHideControls() {
        cancelHideControls();
        hideTimer = new Timer();
        hideTask = new MmdVideoPlayer.HideControlsTask();
        hideTimer.schedule(hideTask, 3000);
    }

    /**
     * Cancelling the Timer drops its queued tasks and ends its thread, and cancelling the task as
     * well stops a run that has not started yet. Each step is skipped when its field is null.
     */
    public void cancelHideControls() {
        if (hideTimer != null) {
            hideTimer.cancel();
        }

        if (hideTask != null) {
            hideTask.cancel();
        }
    }

    /**
     * The same three states that HideControlsTask excludes and that stop the Wi-Fi-to-mobile
     * prompt in setNetState.
     */
    public boolean isIdleOrFinished() {
        return currentState == 7 ||
                currentState == 0 ||
                currentState == 6;
    }

    /**
     * When pausedExternally is set, super.onPrepared is skipped as well, not only the control
     * changes.
     */
    @Override
    public void onPrepared() {
        if (pausedExternally) return;
        super.onPrepared();
        hideProgressControls();
        scheduleHideControls();
    }

    private void onStatePause() {
        if (pausedExternally) return;
        // The hide timer is cancelled so the controls stay on screen while paused.
        showStoppedControls();
        cancelHideControls();
    }

    private void onStateBuffering() {
        if (pausedExternally) return;
        showLoadingOnly();
    }

    private void onStateNormal() {
        if (pausedExternally) return;
        showPlayButtonOnly();
    }

    private void onStateAutoComplete() {
        if (pausedExternally) return;
        showPrepareControls();
        cancelHideControls();
        // Fills the thin bottom bar to 100, which setProgressAndText would not do by itself if the
        // last sample fell short of the end.
        bottomProgressBar.setProgress(100);
    }

    /**
     * Dismisses gestureDialog on the main handler; the callback does not read the message code.
     */
    private SafeHandler dismissHandler = new SafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (gestureDialog != null) {
                gestureDialog.dismiss();
            }
            return false;
        }
    });

    @Override
    public void dismissProgressDialog() {
        super.dismissProgressDialog();
        // The gesture dialog closes 100 ms after the base dismisses its own progress dialog.
        dismissHandler.sendEmptyMessageDelayed(273, 100);
    }

    @Override
    public void onSeekComplete() {
        super.onSeekComplete();
    }

    @Override
    public void onVideoSizeChanged() {
        super.onVideoSizeChanged();
    }

    @Override
    public void startWindowFullscreen() {
        super.startWindowFullscreen();
        // Runs only when both floors exist, and copies the visible tip text from the first-floor
        // player to the fullscreen one so the message carries over.
        if (fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager.getFirstFloor() != null && fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager.getSecondFloor() != null) {
            MmdVideoPlayer last = (MmdVideoPlayer) fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager.getFirstFloor();
            MmdVideoPlayer cur = (MmdVideoPlayer) fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager.getSecondFloor();
            cur.setTipTextView(last.getCurrentTipTextView());
        }
    }

    @Override
    public void resetProgressAndTime() {
        super.resetProgressAndTime();
        // Clears both values of the thin bar along with the base's progress and time.
        bottomProgressBar.setProgress(0);
        bottomProgressBar.setSecondaryProgress(0);
    }

    private void onStateError() {
        // Only topContainer and bottomProgressBar are visible, and applyControlVisibility replaces
        // the status text with the error text when currentState is 7.
        applyControlVisibility(VISIBLE, INVISIBLE, INVISIBLE,
                INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE);
        scheduleHideControls();
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        cancelHideControls();
        // Shows the finished text when progressBar is at its max, otherwise videoLength, which stays null
        // until setVideoLength is given a value.
        playInfoView.setText(progressBar.getProgress() == progressBar.getMax() ?
                getResources().getString(fm.jiecao.jcvideoplayer_lib.R.string.play_finished) : videoLength);
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        cancelHideControls();
        // Same finished-or-length choice as onAutoCompletion, applied on the base completion path.
        playInfoView.setText(progressBar.getProgress() == progressBar.getMax() ?
                getResources().getString(fm.jiecao.jcvideoplayer_lib.R.string.play_finished) : videoLength);
    }

    /**
     * For each currentState, switches between two layouts depending on whether bottomContainer is currently visible;
     * other currentState values do nothing.
     */
    public void toggleControls() {
        if (currentState == 1) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                showPausedControls();
            } else {
                showLoadingControls();
            }
        } else if (currentState == 2) {
            // Example: currentState 2 with bottomContainer visible calls showReplayControls,
            // leaving only bottomProgressBar visible; a second tap calls hideProgressControls and
            // brings bottomContainer back.
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                showReplayControls();
            } else {
                hideProgressControls();
            }
        } else if (currentState == 5) {
            if (bottomContainer.getVisibility() == VISIBLE) {
                hideAllControls();
            } else {
                showStoppedControls();
            }
        } else if (currentState == 6) {
            if (bottomContainer.getVisibility() == VISIBLE) {
                showErrorControls();
            } else {
                showPrepareControls();
            }
        } else if (currentState == 3) {
            if (bottomContainer.getVisibility() == VISIBLE) {
                showCompletedControls();
            } else {
                showLoadingOnly();
            }
        }
    }

    /**
     * Like toggleControls but only reapplies the layout while bottomContainer is visible, except for currentState 3,
     * which is always reapplied.
     */
    public void refreshControls() {
        if (currentState == 1) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                showPausedControls();
            }
        } else if (currentState == 2) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                showReplayControls();
            }
        } else if (currentState == 5) {
            if (bottomContainer.getVisibility() == VISIBLE) {
                hideAllControls();
            }
        } else if (currentState == 6) {
            if (bottomContainer.getVisibility() == VISIBLE) {
                showErrorControls();
            }
        } else if (currentState == 3) {
            // currentState 3 is reapplied even while bottomContainer is hidden, which differs from
            // every other branch here.
            showCompletedControls();
        }
    }

    /**
     * Shows topContainer, startButton and thumbImage; bottomContainer, loadingBar and
     * bottomProgressBar are hidden.
     */
    public void showPlayingControls() {
        if (currentScreen == 0
                || currentScreen == 1
                || currentScreen == 2) {
            applyControlVisibility(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE,
                    VISIBLE, VISIBLE, INVISIBLE);
            updatePlayIcon();
        }
    }

    /**
     * Shows topContainer, loadingBar and thumbImage, with startButton and bottomProgressBar
     * hidden; the status text becomes the loading string.
     */
    public void showLoadingControls() {
        if (currentScreen == 0
                || currentScreen == 1
                || currentScreen == 2) {
            applyControlVisibility(VISIBLE, INVISIBLE, INVISIBLE, VISIBLE,
                    VISIBLE, VISIBLE, INVISIBLE);
        }
    }

    /**
     * Screens 0 and 1 also show loadingBar; screen 2 hides it. Other screens are left unchanged.
     */
    public void showPausedControls() {
        if (currentScreen == 0 ||
                currentScreen == 1) {
            applyControlVisibility(VISIBLE, INVISIBLE, INVISIBLE, VISIBLE,
                    VISIBLE, VISIBLE, INVISIBLE);
        } else if (currentScreen == 2) {
            applyControlVisibility(VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE,
                    VISIBLE, VISIBLE, INVISIBLE);
        }
    }

    /**
     * Despite the name, this shows topContainer, bottomContainer and startButton, and hides
     * loadingBar, thumbImage and bottomProgressBar.
     */
    public void hideProgressControls() {
        if (currentScreen == 0 ||
                currentScreen == 1 ||
                currentScreen == 2) {
            applyControlVisibility(VISIBLE, VISIBLE, VISIBLE, INVISIBLE,
                    INVISIBLE, INVISIBLE, INVISIBLE);
            updatePlayIcon();
        }
    }

    /**
     * Only bottomProgressBar stays visible, which matches what HideControlsTask leaves behind.
     */
    public void showReplayControls() {
        if (currentScreen == 0
                || currentScreen == 1
                || currentScreen == 2) {
            applyControlVisibility(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE,
                    INVISIBLE, INVISIBLE, VISIBLE);
        }
    }

    /**
     * Produces the same visibility as hideProgressControls.
     */
    public void showStoppedControls() {
        if (currentScreen == 0
                || currentScreen == 1
                || currentScreen == 2) {
            applyControlVisibility(VISIBLE, VISIBLE, VISIBLE, INVISIBLE,
                    INVISIBLE, INVISIBLE, INVISIBLE);
            updatePlayIcon();
        }
    }

    /**
     * Everything is hidden; the status text stays visible only in currentState 7.
     */
    public void hideAllControls() {
        if (currentScreen == 0
                || currentScreen == 1
                || currentScreen == 2) {
            applyControlVisibility(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE,
                    INVISIBLE, INVISIBLE, INVISIBLE);
        }
    }

    /**
     * Shows topContainer, bottomContainer and loadingBar, so the loading text appears while
     * startButton is hidden.
     */
    public void showLoadingOnly() {
        if (currentScreen == 0
                || currentScreen == 1
                || currentScreen == 2) {
            applyControlVisibility(VISIBLE, VISIBLE, INVISIBLE, VISIBLE,
                    INVISIBLE, INVISIBLE, INVISIBLE);
        }
    }

    /**
     * Screens 0 and 1 show loadingBar and bottomProgressBar, screen 2 shows only
     * bottomProgressBar, and any other screen returns before the icon is updated.
     */
    public void showCompletedControls() {
        if (currentScreen == 0 ||
                currentScreen == 1) {
            applyControlVisibility(INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE,
                    INVISIBLE, INVISIBLE, VISIBLE);
        } else if (currentScreen == 2) {
            applyControlVisibility(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE,
                    INVISIBLE, INVISIBLE, VISIBLE);
        } else {
            return;
        }
        updatePlayIcon();
    }

    /**
     * Shows topContainer, bottomContainer, startButton and thumbImage; in currentState 6
     * applyControlVisibility adds the finished text.
     */
    public void showPrepareControls() {
        if (currentScreen == 0 ||
                currentScreen == 1 ||
                currentScreen == 2) {
            applyControlVisibility(VISIBLE, VISIBLE, VISIBLE, INVISIBLE,
                    VISIBLE, INVISIBLE, INVISIBLE);
            updatePlayIcon();
        }
    }

    /**
     * Shows startButton, thumbImage and bottomProgressBar, with topContainer and bottomContainer
     * hidden.
     */
    public void showErrorControls() {
        if (currentScreen == 0
                || currentScreen == 1
                || currentScreen == 2) {
            applyControlVisibility(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE,
                    VISIBLE, INVISIBLE, VISIBLE);
            updatePlayIcon();
        }
    }

    /**
     * Created on the first seek gesture and reused afterwards; dismissHandler closes it.
     */
    private VideoProgressDialog gestureDialog;

    @Override
    public void showProgressDialog(float scrollPercent, String forwardTime, int forwardScreen, String totalTime, int totalVideoDuration) {
        super.showProgressDialog(scrollPercent, forwardTime, forwardScreen, totalTime, totalVideoDuration);

        // mContext is set in init, so a gesture has to come after init has run.
        if (gestureDialog == null) {
            gestureDialog = new VideoProgressDialog(mContext);
        }

        if (!gestureDialog.isShowing()) {
            gestureDialog.show();
        }
        gestureDialog.setProgress(scrollPercent, forwardTime, totalTime);

        int duration = getDuration();
        // Converts mSeekTimePosition to a percentage of the duration, e.g. 30000 of 120000 gives 25. A duration
        // of 0 is treated as 1 to avoid division by zero.
        int seekTo = mSeekTimePosition * 100 / (duration == 0 ? 1 : duration);
        // The thin bar previews the seek target while the finger moves, before the seek takes
        // place.
        bottomProgressBar.setProgress(seekTo);
        // Reapplies the current layout so the controls match the state during the gesture.
        refreshControls();
    }

    @Override
    public int getLayoutId() {
        return R.layout.pgc_layout_mime_video;
    }

    /**
     * Order is topContainer, bottomContainer, startButton, loadingBar, thumbImage, then bottomProgressBar from progressVisible.
     */
    public void applyControlVisibility(int topVisible, int centerVisible,
                                       int startVisible, int loadingVisible,
                                       int thumbVisible, int bottomVisible,
                                       int progressVisible) {
        // The sixth argument is not read; bottomProgressBar follows progressVisible.
        topContainer.setVisibility(topVisible);
        bottomContainer.setVisibility(centerVisible);
        startButton.setVisibility(startVisible);
        loadingBar.setVisibility(loadingVisible);
        // playInfoView text first follows loadingVisible; for currentState 6 the VISIBLE set below is then
        // replaced by the else branch, so only the finished text stays; currentState 7 forces the error
        // text and keeps it visible.
        playInfoView.setText(loadingVisible == VISIBLE ?
                getResources().getString(R.string.pgc_video_play_loading) : "");
        if (currentState == 6) {
            playInfoView.setVisibility(VISIBLE);
            playInfoView.setText(getResources().getString(fm.jiecao.jcvideoplayer_lib.R.string.play_finished));
        }
        if (currentState == 7) {
            playInfoView.setVisibility(VISIBLE);
            playInfoView.setText(getResources().getString(fm.jiecao.jcvideoplayer_lib.R.string.play_error));
        } else {
            // Without state 7, the text follows loadingBar when that is visible, otherwise
            // startButton. Example: showReplayControls hides both, so the text is hidden too.
            playInfoView.setVisibility(loadingVisible == VISIBLE ? loadingVisible : startVisible);
        }
        thumbImage.setVisibility(thumbVisible);
        bottomProgressBar.setVisibility(progressVisible);
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        // With no extra objects, setUp applies no layout, and the layout from init or an earlier
        // call stays.
        if (objects.length == 0) return;
        if (currentScreen == 2) {
            applyScreenLayout(true);
        } else if (currentScreen == 0 || currentScreen == 1) {
            applyScreenLayout(false);
        } else if (currentScreen == 3) {
            // Screen 3 hides every control, and HideControlsTask also keeps bottomProgressBar
            // hidden there.
            applyControlVisibility(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE,
                    INVISIBLE, INVISIBLE, INVISIBLE);
        }
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        // Sets the library's error string by resource id, after the base has handled the error.
        playInfoView.setText(fm.jiecao.jcvideoplayer_lib.R.string.play_error);
    }

    /**
     * Picks one set of resource ids for fullscreen (true) or normal (false), reads them as pixel
     * values, and applies them to the shared views. currentScreen also decides the bottom padding,
     * so call this after currentScreen is set.
     */
    public void applyScreenLayout(boolean isFull) {
        int buttonSizeId;
        int textMarginTopId;
        int shrinkIcon;
        int shrinkSize;
        int shrinkMargin;
        int seekbarMarginBottomId;
        int progressHeightId;
        int textSize;
        int timeTextSize;
        int padding14;
        int seekProgressRes;
        int progressRes;
        int thumbRes;
        int seekMarginRes;
        // Read for both modes, but only used when currentScreen is 1.
        int seekMargin = mContext.getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_100px);

        if (isFull) {
            shrinkIcon = R.drawable.icon_video_shrink;
            buttonSizeId = fm.jiecao.jcvideoplayer_lib.R.dimen.memi_play_button_w_h_fullscreen;
            textMarginTopId = fm.jiecao.jcvideoplayer_lib.R.dimen.memi_play_text_margin_top_fullscreen;
            textSize = largeTextSize;
            timeTextSize = mediumTextSize;
            shrinkSize = fm.jiecao.jcvideoplayer_lib.R.dimen.memi_screen_shrink_wh;
            shrinkMargin = fm.jiecao.jcvideoplayer_lib.R.dimen.memi_screen_shrink_margin;
            seekbarMarginBottomId = fm.jiecao.jcvideoplayer_lib.R.dimen.memi_seekbar_current_margin_left_fullscreen;
            progressHeightId = fm.jiecao.jcvideoplayer_lib.R.dimen.mar_pad_len_14px;
            padding14 = fm.jiecao.jcvideoplayer_lib.R.dimen.mar_pad_len_5px;
            seekProgressRes = R.drawable.pgc_mime_bottom_seek_progress_fullscreen;
            progressRes = R.drawable.pgc_mime_bottom_progress_fullscreen;
            thumbRes = R.drawable.pgc_mime_bottom_seek_thumb_fullscreen;
            seekMarginRes = R.dimen.common_mar_pad_len_22px;
        } else {
            shrinkIcon = R.drawable.icon_video_expand;
            buttonSizeId = fm.jiecao.jcvideoplayer_lib.R.dimen.memi_play_button_w_h_normal;
            textMarginTopId = fm.jiecao.jcvideoplayer_lib.R.dimen.memi_play_text_margin_top_normal;
            textSize = smallTextSize;
            timeTextSize = smallTextSize;
            shrinkSize = fm.jiecao.jcvideoplayer_lib.R.dimen.memi_screen_expand_wh;
            shrinkMargin = fm.jiecao.jcvideoplayer_lib.R.dimen.memi_screen_expand_margin;
            seekbarMarginBottomId = R.dimen.common_mar_pad_len_20px;
            progressHeightId = fm.jiecao.jcvideoplayer_lib.R.dimen.mar_pad_len_4px;
            padding14 = fm.jiecao.jcvideoplayer_lib.R.dimen.mar_pad_len_4px;
            seekProgressRes = R.drawable.pgc_mime_bottom_seek_progress_normal;
            progressRes = R.drawable.pgc_mime_bottom_progress_normal;
            thumbRes = R.drawable.pgc_mime_bottom_seek_thumb_normal;
            seekMarginRes = R.dimen.common_mar_pad_len_12px;
        }

        // getDimension returns a float, and the cast drops the fraction.
        int playBtnRadius = (int) getResources().getDimension(buttonSizeId);
        int playInfoMarginTop = (int) getResources().getDimension(textMarginTopId);
        // marginBottom ends up as the side margins of fullscreenButton and marginRight as its width and height;
        // go by the resource each is read from.
        int marginBottom = (int) getResources().getDimension(shrinkMargin);
        int marginRight = (int) getResources().getDimension(shrinkSize);
        int margin20 = (int) getResources().getDimension(seekbarMarginBottomId);
        int progressHeight = (int) getResources().getDimension(progressHeightId);
        int padding14px = (int) getResources().getDimension(padding14);
        int seekBarPadding = (int) getResources().getDimension(seekMarginRes);

        ViewGroup.LayoutParams playBtnParams = startButton.getLayoutParams();
        playBtnParams.width = playBtnRadius;
        playBtnParams.height = playBtnRadius;
        ViewGroup.LayoutParams loadingBarParams = loadingBar.getLayoutParams();
        loadingBarParams.width = playBtnRadius;
        loadingBarParams.height = playBtnRadius;
        // startButton and loadingBar share one size, so the loading spinner sits exactly where the
        // play button was.
        LinearLayout.LayoutParams cRqParams = (LinearLayout.LayoutParams) fullscreenButton.getLayoutParams();
        cRqParams.width = marginRight;
        cRqParams.height = marginRight;
        fullscreenButton.setImageResource(shrinkIcon);
        playInfoView.setPadding(0, playInfoMarginTop, 0, 0);
        playInfoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // margin20 becomes the left margin of the current-time text.
        LinearLayout.LayoutParams cRrParams = (LinearLayout.LayoutParams) this.currentTimeTextView.getLayoutParams();
        cRrParams.setMargins(margin20, 0, 0, 0);

        // padding14px sets the thin bar's height, while progressHeight is used further down as
        // bottomContainer's bottom padding; go by where each value is used, not by its name.
        RelativeLayout.LayoutParams bottomProgressBarParams = (RelativeLayout.LayoutParams) bottomProgressBar.getLayoutParams();
        bottomProgressBarParams.height = padding14px;
        bottomProgressBar.setLayoutParams(bottomProgressBarParams);
        this.currentTimeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeTextSize);
        totalTimeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeTextSize);
        progressBar.setProgressDrawable(getResources().getDrawable(seekProgressRes));
        progressBar.setThumb(getResources().getDrawable(thumbRes));
        bottomProgressBar.setProgressDrawable(getResources().getDrawable(progressRes));
        bottomContainer.setPadding(0, 0, 0, progressHeight);
        // The back button is shown only in fullscreen.
        backButton.setVisibility(isFull ? View.VISIBLE : View.GONE);
        bottomSeekBar.setPadding(seekBarPadding, 0, seekBarPadding, 0);

        // Only currentScreen 1 pads bottomLayout on the right by seekMargin and drops the fullscreenButton
        // margins.
        if (currentScreen == 1) {
            bottomLayout.setPadding(0, 0, seekMargin, 0);
            cRqParams.setMargins(0, 0, 0, 0);
        } else {
            bottomLayout.setPadding(0, 0, 0, 0);
            cRqParams.setMargins(marginBottom, 0, marginBottom, 0);
        }
    }

    /**
     * Returns an empty string when the view is not bound yet or the text is hidden, so
     * startWindowFullscreen then copies nothing, since setTipTextView skips that value.
     */
    public String getCurrentTipTextView() {
        if (playInfoView != null && playInfoView.getVisibility() == View.VISIBLE) {
            return playInfoView.getText().toString();
        } else {
            return "";
        }
    }

    @Override
    public void init(Context context) {
        super.init(context);
        mContext = context;
        // This writes a static field of the library, so it affects every JCVideoPlayer in the
        // process, not only this instance.
        JCVideoPlayer.BACKUP_PLAYING_BUFFERING_STATE = 0;
        // Each init rewrites the shared static text sizes from resources.
        smallTextSize = context.getResources().getDimensionPixelSize(R.dimen.common_text_size_20px);
        mediumTextSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_24px);
        largeTextSize = context.getResources().getDimensionPixelSize(R.dimen.common_text_size_28px);


        bottomProgressBar = (ProgressBar) findViewById(R.id.bottom_progress);
        thumbImage = (ImageView) findViewById(R.id.thumb);
        loadingBar = (ProgressBar) findViewById(R.id.loading);
        backButton = (ImageView) findViewById(R.id.back);
        bottomSeekBar = (SeekBar) findViewById(R.id.bottom_seek_progress);
        bottomLayout = (LinearLayout) findViewById(R.id.layout_bottom);

        // backButton and thumbImage clicks go through onClick; the back id is handled there after
        // super.onClick.
        backButton.setOnClickListener(this);
        // Removing the container's click listener leaves taps on the video area to onTouch.
        textureViewContainer.setOnClickListener(null);
        thumbImage.setOnClickListener(this);

        playInfoView = (TextView) findViewById(R.id.play_info_textview);
        playInfoView.setTypeface(FontUtils.loadUniSansBookFont(context));
        this.currentTimeTextView.setTypeface(FontUtils.loadUniSansBookFont(context));
        totalTimeTextView.setTypeface(FontUtils.loadUniSansBookFont(context));

        // Starts in the normal layout; setUp switches to fullscreen later when the screen is 2.
        applyScreenLayout(false);
    }

    @Override
    public void setUiWitStateAndScreen(int state) {
        // super runs first so that currentState already holds the new state; the switch reads
        // currentState, not the argument. States without a case leave the controls unchanged.
        super.setUiWitStateAndScreen(state);
        // The player's state decides which controls show.
        switch (currentState) {
            case CURRENT_STATE_NORMAL:
                onStateNormal();
                break;
            case CURRENT_STATE_PREPARING:
                onStatePreparing();
                break;
            case CURRENT_STATE_PLAYING:
                onStatePlaying();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                onStateBuffering();
                break;
            case CURRENT_STATE_PAUSE:
                onStatePause();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                onStateAutoComplete();
                break;
            case CURRENT_STATE_ERROR:
                onStateError();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Any click clears the external-pause flag, including back and thumbnail clicks, so state
        // handlers run again.
        pausedExternally = false;
        int id = v.getId();
        // A start click on a mobile network with currentState 0, 7 or 5 asks for confirmation first.
        // Confirming sets the static flag, so later start clicks from any player pass this gate,
        // then re-clicks startButton.
        if (id == fm.jiecao.jcvideoplayer_lib.R.id.start
                && isMobileNetwork()
                && !mobilePlayConfirmed
                && (currentState == 0
                || currentState == 7
                || currentState == 5)) {
            String content = mContext.getString(R.string.pgc_video_play_remind_operate_state);
            String contentOk = mContext.getString(R.string.pgc_video_play_keep_play);
            showConfirmDialog(content, contentOk, new CommonDialog.ConfirmDialogListener() {
                @Override
                public void onPositiveClick(CommonDialog dialog) {
                    mobilePlayConfirmed = true;
                    // The served player asks again off Wi-Fi unless its own flag holds the answer.
                    WIFI_TIP_DIALOG_SHOWED = true;
                    startButton.performClick();
                }
            });
            return;
        } else if (id == fm.jiecao.jcvideoplayer_lib.R.id.start && isNetworkDisconnected()) {
            DefaultUiHelper.showToastRes(R.string.common_network_disconnect).show();
            return;
        }
        super.onClick(v);

        if (id == R.id.back) {
            // Runs after super.onClick, so the base handles the back click before backPress.
            backPress();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        // Nothing is saved until setProgressAndText has recorded a duration for this url. Example:
        // duration 200000 and progress 30 save 60000 and show stringForTime(60000).
        Integer duration = durations.get(url);
        if (duration != null && fromUser) {
            fm.jiecao.jcvideoplayer_lib.JCUtils.saveProgress(getContext(), url, duration * progress / 100);
            this.currentTimeTextView.setText(fm.jiecao.jcvideoplayer_lib.JCUtils.stringForTime(progress * duration / 100));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        super.onStartTrackingTouch(seekBar);
        // The controls stay visible while the seek bar is dragged.
        cancelHideControls();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
        // The 3-second hide countdown starts again from the moment the drag is released.
        scheduleHideControls();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        // On touch-up the hide timer restarts, and unless mChangePosition or mChangeVolume is set the controls toggle.
        // super.onTouch always runs afterwards.
        if (id == fm.jiecao.jcvideoplayer_lib.R.id.surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:
                    scheduleHideControls();
                    if (!mChangePosition && !mChangeVolume) {
                        // Passes event 102 to the base before the controls are toggled for a plain
                        // tap.
                        onEvent(102);
                        toggleControls();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
            }

        } else if (id == fm.jiecao.jcvideoplayer_lib.R.id.bottom_seek_progress) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Pressing the seek bar stops the hide timer, and lifting the finger restarts
                    // it.
                    cancelHideControls();
                    break;
                case MotionEvent.ACTION_UP:
                    scheduleHideControls();
                    break;
            }
        }
        return super.onTouch(v, event);
    }

    @Override
    public void setProgressAndText() {
        super.setProgressAndText();
        int position = getCurrentPositionWhenPlaying();
        int duration = getDuration();
        // Example: position 45000 of duration 180000 gives 25. A duration of 0 becomes 1 so the
        // division cannot fail.
        int progress = position * 100 / (duration == 0 ? 1 : duration);
        // A result of 0 is skipped, so the thin bar keeps its last value; only
        // resetProgressAndTime brings it back to 0.
        if (progress != 0) {
            bottomProgressBar.setProgress(progress);
        }
        // Stored on every call, including a duration of 0, which onProgressChanged would then use
        // and turn into a time of zero.
        durations.put(url, duration);
    }

    @Override
    public void release() {
        super.release();
        // After the base releases, the status text goes back to the video length, or to null if
        // setVideoLength never stored one.
        playInfoView.setText(videoLength);
    }

    @Override
    public void setBufferProgress(int bufferProgress) {
        super.setBufferProgress(bufferProgress);
        // A buffer value of 0 is ignored, so the thin bar's secondary progress is cleared only by
        // resetProgressAndTime.
        if (bufferProgress != 0) {
            bottomProgressBar.setSecondaryProgress(bufferProgress);
        }
    }

    public void setTipTextView(String tip) {
        // Values that StringUtils.isNull rejects leave the current text and its visibility
        // unchanged.
        if (!StringUtils.isNull(tip)) {
            playInfoView.setText(tip);
            playInfoView.setVisibility(VISIBLE);
        }
    }

    public void setVideoLength(String videoLength) {
        if (!StringUtils.isNull(videoLength)) {
            // Stored so that release and completion can show the length again; the text uses the
            // medium size instead of the layout's size.
            this.videoLength = videoLength;
            playInfoView.setText(videoLength);
            playInfoView.setVisibility(VISIBLE);
            playInfoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumTextSize);
        }
    }

    /**
     * Hides the controls and shows the bottom progress bar while a video is active.
     */
    private class HideControlsTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer thread: currentState is checked there and the views are changed only
            // through runOnUiThread.
            if (currentState != 0
                    && currentState != 7
                    && currentState != 6) {
                // With a context that is not an Activity, nothing is hidden and the controls stay
                // on screen.
                if (getContext() != null && getContext() instanceof Activity) {
                    ((Activity) getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bottomContainer.setVisibility(INVISIBLE);
                            topContainer.setVisibility(INVISIBLE);
                            startButton.setVisibility(INVISIBLE);
                            // Screen 3 keeps bottomProgressBar hidden; other screens show it once
                            // the controls disappear.
                            if (currentScreen != 3) {
                                bottomProgressBar.setVisibility(VISIBLE);
                            }
                        }
                    });
                }
            }
        }
    }

}
