/*
 * Shows a two-button dialog with a determinate progress bar, configured through Builder and
 * inflated from progressbar_dialog. Builder gathers texts, colors, a maximum and a listener, and
 * create() hands them to the constructor. The constructor prepares the window, inflates the layout
 * and applies the options. Once the dialog is shown, callers push progress with setProgress, which
 * moves the bar and rewrites the content text as a percentage of maxProgress. The buttons call the
 * listener and then dismiss while autoDismiss is true.
 */
package cn.caltelio.antifraud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.caltelio.lib.R;

import java.text.NumberFormat;

public class ConfirmDialog extends Dialog{
  private final Context mContext;
  private final DisplayMetrics displayMetrics;
  private LinearLayout layout;
  private TextView titleView;
  private TextView contentView;
  private ProgressBar mProgressBar;
  private View verticalLine;
  private View horizontalLine;
  private TextView positiveButton;
  private TextView negativeButton;
  /**
   * Null when none was set; clicks then only dismiss.
   */
  private ClickListener listener;
  private boolean autoDismiss;
  /**
   * Share of the shorter screen side used as the window width.
   */
  private float widthRatio;
  /**
   * Denominator for the percentage text; it matches the bar's max.
   */
  private int maxProgress;



  /**
   * Window setup has to come before setContentView, and applyBuilder needs the inflated views, so
   * the order is fixed.
   */
  public ConfirmDialog(Builder builder) {
    super(builder.context);
    this.autoDismiss = true;
    this.mContext = builder.context;
    this.displayMetrics = builder.context.getResources().getDisplayMetrics();
    this.widthRatio = 0.72f;
    configureWindow(builder.context);
    setContentView(R.layout.progressbar_dialog);
    setCanceledOnTouchOutside(false);
    applyBuilder(builder);
  }

  /**
   * Options left at 0, null or -1 in the builder keep the layout's defaults.
   */
  private void applyBuilder(Builder builder) {
    this.listener = builder.listener;
    this.layout = findViewById(R.id.normal_layout);
    this.titleView = findViewById(R.id.normal_title);
    this.contentView = findViewById(R.id.normal_content);
    this.mProgressBar = findViewById(R.id.progressDeterminate);
    this.verticalLine = findViewById(R.id.normal_ver_line);
    this.horizontalLine = findViewById(R.id.normal_hor_line);
    this.positiveButton = findViewById(R.id.normal_button_pos);
    this.negativeButton = findViewById(R.id.normal_button_neg);
    // Each button calls the listener, then dismisses while autoDismiss is true.
    positiveButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onPositiveClick(ConfirmDialog.this);
        }
        if (autoDismiss) ConfirmDialog.this.dismiss();
      }
    });
    negativeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onNegativeClick(ConfirmDialog.this);
        }
        if (autoDismiss) ConfirmDialog.this.dismiss();
      }
    });

    // A null text hides that button, and the divider shows only when both buttons have text.
    if (builder.positiveText != null) {
      positiveButton.setText(builder.positiveText);
    } else {
      positiveButton.setVisibility(View.GONE);
    }

    if (builder.negativeText != null) {
      negativeButton.setText(builder.negativeText);
    } else {
      negativeButton.setVisibility(View.GONE);
    }
    if (builder.positiveText != null && builder.negativeText != null) {
      verticalLine.setVisibility(View.VISIBLE);
    } else {
      verticalLine.setVisibility(View.GONE);
    }
    if (builder.content != null) {
      contentView.setText(builder.content);
      contentView.setVisibility(View.VISIBLE);
    } else {
      // Missing content stays INVISIBLE so its space is kept, and setProgress later fills it.
      contentView.setVisibility(View.INVISIBLE);
    }
    if (builder.title != null) {
      titleView.setText(builder.title);
      titleView.setVisibility(View.VISIBLE);
    } else {
      titleView.setVisibility(View.GONE);
    }
    // A color of 0 counts as unset, so the layout's colors stay.
    if (builder.positiveTextColor != 0) {
      positiveButton.setTextColor(builder.positiveTextColor);
    }
    if (builder.negativeTextColor != 0) {
      negativeButton.setTextColor(builder.negativeTextColor);
    }
    if (builder.contentColor != 0) {
      contentView.setTextColor(builder.contentColor);
    }
    if (builder.titleColor != 0) {
      titleView.setTextColor(builder.titleColor);
    }
    if (builder.lineColor != 0) {
      verticalLine.setBackgroundColor(builder.lineColor);
      horizontalLine.setBackgroundColor(builder.lineColor);
    }
    if (builder.backgroundColor != 0) {
      GradientDrawable drawable = new GradientDrawable();
      drawable.setCornerRadius(builder.context.getResources().getDimension(R.dimen.normal_dialog_background_corner));
      drawable.setColor(builder.backgroundColor);
      // Rounded background in the given color, using the dialog corner dimension.
      ViewBackgroundUtils.setBackground(layout, drawable);
    }

    // Text sizes are raw pixels.
    if (builder.titleTextSize != 0f) {
      titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.titleTextSize);
    }
    if (builder.contentTextSize != 0f) {
      contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.contentTextSize);
    }
    if (builder.contentTextSize != 0f) {
      contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.contentTextSize);
    }
    // Gravity 0 leaves the layout's alignment.
    if (builder.gravity != 0) {
      contentView.setGravity(builder.gravity);
    }

    // A shared typeface is applied to the title, the content and both buttons.
    if (builder.typeface != null) {
      titleView.setTypeface(builder.typeface);
      contentView.setTypeface(builder.typeface);
      negativeButton.setTypeface(builder.typeface);
      positiveButton.setTypeface(builder.typeface);
    }
    // A builder max of 0 leaves the bar's layout max; otherwise the bar restarts at 0.
    if (builder.maxProgress != 0) {
      this.maxProgress = builder.maxProgress;
      mProgressBar.setMax(builder.maxProgress);
      mProgressBar.setProgress(0);
    }
    // -1 keeps the layout's progress drawable; any other value is loaded as a drawable resource.
    if (builder.progressDrawableRes != -1) {
      // ContextCompat resolves the drawable against the dialog's context.
      mProgressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, builder.progressDrawableRes));
    }
  }

  private void configureWindow(Context context) {
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    Window window = getWindow();
    // The window is transparent so only the layout's own background shows, and the screen behind
    // is dimmed.
    window.setBackgroundDrawable(new ColorDrawable(0));
    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
  }

  /**
   * Uses the default locale's percent format: 45 of 180 gives 0.25, shown as 25% in an English
   * locale; the division is float, so a max of 0 gives infinity or NaN text instead of an
   * exception.
   */
  private CharSequence formatPercent(float progress, float maxProgress) {
    NumberFormat numberFormat = NumberFormat.getPercentInstance();
    return numberFormat.format(progress / maxProgress);
  }

  public void setContent(String msg) {
    // Also shows the content view if the builder left it invisible.
    contentView.setText(msg);
    contentView.setVisibility(View.VISIBLE);
  }

  /**
   * Unlike the builder path, this does not reset the current progress.
   */
  public void setMaxProgress(int maxProgress) {
    this.maxProgress = maxProgress;
    mProgressBar.setMax(maxProgress);
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    Window window = getWindow();
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    // Width is 72% of the shorter screen side, e.g. 720 px of a 1000 px side.
    layoutParams.width = (int) (Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) * widthRatio);
    window.setAttributes(layoutParams);
  }

  /**
   * Overwrites the content text on every call, so text set with setContent is replaced.
   */
  public void setProgress(int progress) {
    mProgressBar.setProgress(progress);
    setContent(formatPercent(progress, maxProgress).toString());
  }

  /**
   * The window title bar was removed, so the layout's title view shows the text.
   */
  @Override
  public void setTitle(int title) {
    titleView.setText(title);
    titleView.setVisibility(View.VISIBLE);
  }

  /**
   * Callbacks are empty by default, so subclasses override only what they need, and the final
   * Object methods cannot be changed.
   */
  public abstract static class ClickListener {
    public void onPositiveClick(ConfirmDialog dialog) {
    }

    public void onNegativeClick(ConfirmDialog dialog) {
    }

    @Override
    protected final Object clone() throws CloneNotSupportedException {
      return super.clone();
    }

    @Override
    public final boolean equals(Object o) {
      return super.equals(o);
    }

    @Override
    protected final void finalize() throws Throwable {
      super.finalize();
    }

    @Override
    public final int hashCode() {
      return super.hashCode();
    }

    @Override
    public final String toString() {
      return super.toString();
    }
  }

  /**
   * Setters chain, and create() builds a new dialog from the current values each time.
   */
  public static class Builder {
    /** 上下文 */
    protected Context context;
    /** 标题 */
    private String title;
    /** 内容 */
    private String content;

    /** 标题文字大小 */
    private float titleTextSize;
    /** 内容文字大小 */
    private float contentTextSize;

    private CharSequence positiveText;
    private CharSequence negativeText;

    /** 标题颜色 */
    private int titleColor;
    /** 内容颜色 */
    private int contentColor;

    /** positive按钮颜色 */
    private int positiveTextColor;
    /** negative按钮颜色 */
    private int negativeTextColor;

    /** 字体字型 */
    private Typeface typeface;

    /** 背景颜色 */
    private int backgroundColor;
    /** 分割线颜色 */
    private int lineColor;
    /** content 对齐方式 */
    private int gravity;
    /** progressbar叠加的背景图片 */
    private int progressDrawableRes =-1;
    /**
     * 0 means keep the progress bar's own max from the layout.
     */
    private int maxProgress;
    /** 回调监听 */
    private ClickListener listener;
    /**
     * The context resolves resource ids and becomes the dialog's context.
     */
    public Builder(Context context) {
      this.context = context;
    }

    /**
     * 设置回调监听
     * @param listener ClickListener
     * @return Builder
     */
    public Builder setListener(ClickListener listener) {
      // May be null; clicks then only dismiss the dialog.
      this.listener = listener;
      return this;
    }
    /**
     * 设置 positive 按钮显示的内容
     * @param resId int
     * @return Builder
     */
    public Builder setPositiveText(int resId) {
      // getString drops styling, while setNegativeText(int) uses getText, which keeps styled
      // spans.
      return setPositiveText(context.getString(resId));
    }
    /**
     * 设置 negative 按钮显示的内容
     * @param resId int
     * @return Builder
     */
    public Builder setNegativeText(int resId) {
      return setNegativeText(context.getText(resId));
    }
    /**
     * 设置 title 显示的内容
     * @param titleId int
     * @return Builder
     */
    public Builder setTitle(int titleId) {
      // Resolved at once into a String.
      this.title = context.getString(titleId);
      return this;
    }
    /**
     * 设置 negative 字体颜色
     * @param color int
     * @return Builder
     */
    public Builder setNegativeTextColor(int color) {
      // 0 leaves the layout's color.
      this.negativeTextColor = color;
      return this;
    }
    /**
     * 设置 positive 字体颜色
     * @param color int
     * @return Builder
     */
    public Builder setPositiveTextColor(int color) {
      this.positiveTextColor = color;
      return this;
    }
    /**
     * 设置 title 字体颜色
     * @param color int
     * @return Builder
     */
    public Builder setTitleColor(int color) {
      this.titleColor = color;
      return this;
    }
    /**
     * 设置 content 字体颜色
     * @param color int
     * @return Builder
     */
    public Builder setContentColor(int color) {
      this.contentColor = color;
      return this;
    }

    /**
     * Also used as the denominator of the percentage shown by setProgress.
     */
    public Builder setMaxProgress(int maxProgress) {
      this.maxProgress = maxProgress;
      return this;
    }
    /**
     * 创建Dialog
     * @return ConfirmDialog
     */
    public ConfirmDialog create() {
      return new ConfirmDialog(this);
    }
    /**
     * positive 按钮显示的内容
     * @param positiveText CharSequence
     * @return Builder
     */
    public Builder setPositiveText(CharSequence positiveText) {
      // Null leaves this button hidden.
      this.positiveText = positiveText;
      return this;
    }
    /**
     * negative 按钮显示的内容
     * @param negativeText CharSequence
     * @return Builder
     */
    public Builder setNegativeText(CharSequence negativeText) {
      this.negativeText = negativeText;
      return this;
    }
  }
}
