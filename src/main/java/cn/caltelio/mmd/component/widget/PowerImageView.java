/*
 * Shows an animated image, decoded as a Movie from the raw resource that the view's XML points at,
 * and falls back to ordinary ImageView drawing when there is none. The constructor decodes the
 * movie and its frame size, and onMeasure sizes the view to that frame. onDraw either replays the
 * animation without end or, when looping is off, holds the first frame until a click starts one
 * full pass. drawMovie keeps the start time that links successive frames of a pass.
 */
package cn.caltelio.mmd.component.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import cn.caltelio.antifraud.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

public class PowerImageView extends ImageView implements View.OnClickListener {

    private Movie movie;
    private Bitmap cachedBitmap;
    private int movieWidth, movieHeight;
    /**
     * Uptime in ms at which the current pass began; 0 means no pass is running, and the next
     * drawMovie call starts one.
     */
    private long movieStartTime;
    /**
     * Set by a click and cleared when a non-looping pass completes.
     */
    private boolean clicked;
    private boolean loop;

    public PowerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PowerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PowerImageView);
        // The id comes from reflection and is 0 when nothing could be read; then no movie is set
        // and the view draws like a plain ImageView.
        int source = getResourceId(a, context, attrs);
        if (source != 0) {
            InputStream is = getResources().openRawResource(source);
            movie = Movie.decodeStream(is);
            if (movie != null) {
                loop = a.getBoolean(0, false);

                // The same stream is decoded again as a Bitmap only to learn the frame size, and
                // the bitmap is released right away.
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                movieWidth = bitmap.getWidth();
                movieHeight = bitmap.getHeight();
                bitmap.recycle();
                // Only a non-looping movie needs clicks to start playback.
                if (!loop) {
                    setOnClickListener(this);
                }
            }
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the resourceId of the TypedValue held in TypedArray's private mValue field through
     * reflection; any exception is printed and yields 0. The array is recycled whether or not the
     * lookup works.
     */
    private int getResourceId(TypedArray a, Context context, AttributeSet attrs) {
        int resourceId = 0;
        try {
            Field value = TypedArray.class.getDeclaredField("mValue");
            value.setAccessible(true);
            TypedValue typedValue = (TypedValue) value.get(a);

            resourceId = typedValue.resourceId;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
        return resourceId;
    }

    /**
     * Draws the frame for the time elapsed since movieStartTime and reports whether a full pass
     * has elapsed. Example: with a duration of 2000 ms and 2500 ms since the start, relTime is
     * 500, so frame 500 is drawn; since 2500 >= 2000, the start is reset to 0 and true is
     * returned.
     */
    private boolean drawMovie(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        if (movieStartTime == 0) {
            movieStartTime = now;
        }
        int duration = movie.duration();
        // A movie reporting zero duration is treated as lasting 1000 ms, which also keeps the
        // modulo below from dividing by zero.
        if (duration == 0) {
            duration = 1000;
        }
        int relTime = (int) ((now - movieStartTime) % duration);
        movie.setTime(relTime);
        movie.draw(canvas, 0, 0);
        if ((now - movieStartTime) >= duration) {
            movieStartTime = 0;
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == getId()) {
            clicked = true;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            super.onDraw(canvas);
        } else {
            // Looping redraws on every frame. A clicked pass runs until drawMovie reports
            // completion; then clicked is cleared and the idle branch shows frame 0 on the next
            // draw.
            if (loop) {
                drawMovie(canvas);
            } else if (clicked) {
                if (drawMovie(canvas)) {
                    clicked = false;
                }
            } else {
                // Idle state: frame 0 plus, if present, cachedBitmap centred on the movie frame (a
                // 40x40 bitmap on a 100x80 frame lands at 30,20). Returning here skips invalidate,
                // so no redraw loop runs while idle.
                movie.setTime(0);
                movie.draw(canvas, 0, 0);
                if (cachedBitmap != null) {
                    int x = (movieWidth - cachedBitmap.getWidth()) / 2;
                    int y = (movieHeight - cachedBitmap.getHeight()) / 2;
                    canvas.drawBitmap(cachedBitmap, x, y, null);
                }
                return;
            }
            // Requesting another draw keeps the animation advancing.
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (movie != null) {
            // The movie's frame size replaces whatever the measure specs allowed.
            setMeasuredDimension(movieWidth, movieHeight);
        }
    }
}
