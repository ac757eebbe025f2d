/*
 * Borderless dialog that shows a seek time, a total time and a forward or backward image as a
 * progress indicator. The constructor prepares the window before inflating the layout, and
 * setProgress updates all three views on each call.
 */
package cn.caltelio.mmd.pgc.component.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.caltelio.mmd.common.model.helper.FontUtils;
import cn.caltelio.mmd.pgc.R;

public class VideoProgressDialog extends Dialog {
    private Context mContext;
    private ImageView progressImage;
    private TextView seekTimeText;
    private TextView totalTimeText;

    public VideoProgressDialog(Context context) {
        super(context);
        setupWindow();
        setupViews(context);
    }

    private void setupViews(Context context) {
        this.mContext = context;
        // The three views are looked up right after setContentView, and setProgress relies on all
        // of them being found.
        setContentView(R.layout.pgc_layout_video_progress);
        this.progressImage = (ImageView) findViewById(R.id.video_progress_img);
        this.seekTimeText = (TextView) findViewById(R.id.video_progress_seek_time);
        this.totalTimeText = (TextView) findViewById(R.id.video_progress_total_time);
        // Both time texts get their typeface from FontUtils.loadUniSansBookFont, which is called
        // once for each text view.
        this.seekTimeText.setTypeface(FontUtils.loadUniSansBookFont(this.mContext));
        this.totalTimeText.setTypeface(FontUtils.loadUniSansBookFont(this.mContext));
    }

    private void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            // FEATURE_NO_TITLE is requested before setContentView in setupViews.
            // FLAG_DIM_BEHIND is added, but the zero dim amount leaves the content behind the
            // dialog unchanged.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.0f);
        }
    }

    public void setProgress(float delta, String seekTime, String totalTime) {
        this.seekTimeText.setText(seekTime);
        this.totalTimeText.setText(totalTime);
        // Only a positive delta shows the forward image; zero and negative deltas show the
        // backward one.
        this.progressImage.setBackgroundResource(delta > 0.0f ? R.drawable.pgc_video_progress_go : R.drawable.pgc_video_progress_back);
    }
}
