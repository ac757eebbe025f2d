/*
 * Builds a two-button dialog from a fluent builder: DialogBuilder collects texts, colors,
 * typefaces and a listener, and create() or build() passes it to the constructor. The constructor
 * strips the window title and background and inflates the layout. applyBuilder then finds the
 * views, wires both buttons and applies each option the builder holds. A button click calls the
 * listener first, then dismisses unless setAutoDismiss(false) was called. Once the dialog is
 * attached, its window width is set from the screen's shorter side.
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
import android.widget.TextView;

import cn.caltelio.lib.R;

public class CommonDialog extends Dialog{
  private final Context mContext;
  private final DisplayMetrics displayMetrics;
  private LinearLayout layout;
  private TextView titleView;
  private TextView contentView;
  private View verticalLine;
  private View horizontalLine;
  private TextView positiveButton;
  private TextView negativeButton;
  private ConfirmDialogListener listener;
  /**
   * When true, either button dismisses the dialog after the listener has run.
   */
  private boolean autoDismiss;
  /**
   * Share of the screen's shorter side used as the window width.
   */
  private float widthRatio;



  public CommonDialog(DialogBuilder builder) {
    super(builder.context);
    this.autoDismiss = true;
    this.mContext = builder.context;
    this.displayMetrics = builder.context.getResources().getDisplayMetrics();
    this.widthRatio = 0.72f;
    // The window feature has to be requested before setContentView or Android throws, so
    // configureWindow runs first.
    configureWindow(builder.context);
    setContentView(R.layout.normal_dialog);
    setCanceledOnTouchOutside(false);
    // applyBuilder looks views up in the inflated layout, so it has to come after setContentView.
    applyBuilder(builder);
  }

  /**
   * A numeric option equal to 0 or a null object counts as unset and leaves the layout's default,
   * so a color value of 0 cannot be applied this way.
   */
  private void applyBuilder(DialogBuilder builder) {
    this.listener = builder.listener;
    this.layout = findViewById(R.id.normal_layout);
    this.titleView = findViewById(R.id.normal_title);
    this.contentView = findViewById(R.id.normal_content);
    this.verticalLine = findViewById(R.id.normal_ver_line);
    this.horizontalLine = findViewById(R.id.normal_hor_line);
    this.positiveButton = findViewById(R.id.normal_button_pos);
    this.negativeButton = findViewById(R.id.normal_button_neg);
    // Both buttons call the listener before dismissing, and autoDismiss is read afterwards, so a
    // listener can still call setAutoDismiss(false) to keep the dialog open.
    positiveButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onPositiveClick(CommonDialog.this);
        }
        if (autoDismiss) CommonDialog.this.dismiss();
      }
    });
    negativeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onNegativeClick(CommonDialog.this);
        }
        if (autoDismiss) CommonDialog.this.dismiss();
      }
    });

    // A null button text hides that button.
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
    // The divider between the buttons shows only when both buttons have text.
    if (builder.positiveText != null && builder.negativeText != null) {
      verticalLine.setVisibility(View.VISIBLE);
    } else {
      verticalLine.setVisibility(View.GONE);
    }
    if (builder.content != null) {
      contentView.setText(builder.content);
      contentView.setVisibility(View.VISIBLE);
    } else {
      // Missing content is INVISIBLE and keeps its space, unlike a missing title, which is GONE.
      contentView.setVisibility(View.INVISIBLE);
    }
    if (builder.title != null) {
      titleView.setText(builder.title);
      titleView.setVisibility(View.VISIBLE);
    } else {
      titleView.setVisibility(View.GONE);
    }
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
    // A background color replaces the layout background with a rounded drawable that uses the
    // dialog corner dimension.
    if (builder.backgroundColor != 0) {
      GradientDrawable drawable = new GradientDrawable();
      drawable.setCornerRadius(builder.context.getResources().getDimension(R.dimen.normal_dialog_background_corner));
      drawable.setColor(builder.backgroundColor);
      ViewBackgroundUtils.setBackground(layout, drawable);
    }

    // Sizes are raw pixels, not sp, because of COMPLEX_UNIT_PX.
    if (builder.titleTextSize != 0f) {
      titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.titleTextSize);
    }
    if (builder.contentTextSize != 0f) {
      contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.contentTextSize);
    }
    if (builder.contentTextSize != 0f) {
      contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.contentTextSize);
    }
    // Gravity 0 counts as unset, so the layout's alignment stays.
    if (builder.gravity != 0) {
      contentView.setGravity(builder.gravity);
    }

    // The shared typeface is applied first, so the per-view typefaces below override it.
    if (builder.typeface != null) {
      titleView.setTypeface(builder.typeface);
      contentView.setTypeface(builder.typeface);
      negativeButton.setTypeface(builder.typeface);
      positiveButton.setTypeface(builder.typeface);
    }

    if (builder.titleTypeface != null) {
      titleView.setTypeface(builder.titleTypeface);
    }
    if (builder.contentTypeface != null) {
      contentView.setTypeface(builder.contentTypeface);
    }
    if (builder.positiveTypeface != null) {
      positiveButton.setTypeface(builder.positiveTypeface);
    }
    if (builder.negativeTypeface != null) {
      negativeButton.setTypeface(builder.negativeTypeface);
    }
  }

  /**
   * Color 0 is fully transparent, so only the layout's own background shows, and FLAG_DIM_BEHIND
   * dims the screen behind the dialog.
   */
  private void configureWindow(Context context) {
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    Window window = getWindow();
    window.setBackgroundDrawable(new ColorDrawable(0));
    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
  }

  /**
   * Affects later clicks only, and it can be called from inside a listener callback.
   */
  public void setAutoDismiss(boolean autoDismiss) {
    this.autoDismiss = autoDismiss;
  }

  /**
   * Same as setContent; it also shows the content view if the builder left it invisible.
   */
  public void setMessage(String modifyFail) {
    contentView.setText(modifyFail);
    contentView.setVisibility(View.VISIBLE);
  }

  /**
   * Text set here shows even if the builder had no content.
   */
  public void setContent(String msg) {
    contentView.setText(msg);
    contentView.setVisibility(View.VISIBLE);
  }

  /**
   * Takes a string resource id.
   */
  public void setMessage(int msg) {
    contentView.setText(msg);
    contentView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    Window window = getWindow();
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    // Example: a 1080 x 1920 screen gives 1080 * 0.72 = 777.6, truncated to 777 px, in either
    // orientation.
    layoutParams.width = (int) (Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) * widthRatio);
    window.setAttributes(layoutParams);
  }

  /**
   * Writes to the layout's title view, because the window title bar was removed.
   */
  @Override
  public void setTitle(int title) {
    titleView.setText(title);
    titleView.setVisibility(View.VISIBLE);
  }

  /**
   * Both callbacks are empty by default, so a subclass overrides only what it needs, and the final
   * Object methods keep identity-based equality and the default string form.
   */
  public abstract static class ConfirmDialogListener {
    public void onPositiveClick(CommonDialog dialog) {
    }

    public void onNegativeClick(CommonDialog dialog) {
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
   * Each setter returns the builder for chaining, and nothing is applied until create().
   */
  public static class DialogBuilder {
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

    /**
     * Kept as CharSequence so styled text survives; null hides the button.
     */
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
    /** 标题字型 */
    private Typeface titleTypeface;
    /** 内容字型 */
    private Typeface contentTypeface;
    /** positive字型 */
    private Typeface positiveTypeface;
    /** negative字型 */
    private Typeface negativeTypeface;

    /** 背景颜色 */
    private int backgroundColor;
    /** 分割线颜色 */
    private int lineColor;
    /** 回调监听 */
    private ConfirmDialogListener listener;
    /** content 对齐方式 */
    private int gravity;
    /**
     * The context is used both to resolve resource ids and as the dialog's context.
     */
    public DialogBuilder(Context context) {
      this.context = context;
    }

    /**
     * 设置回调监听
     * @param listener ConfirmDialogListener
     * @return DialogBuilder
     */
    public DialogBuilder setListener(ConfirmDialogListener listener) {
      // May be null; clicks then only dismiss the dialog while autoDismiss is on.
      this.listener = listener;
      return this;
    }

    /**
     * 设置 title 显示的内容
     * @param message string
     * @return DialogBuilder
     */
    public DialogBuilder setTitle(String message) {
      // A null title hides the title view when the dialog is built.
      this.title = message;
      return this;
    }
    /**
     * 设置 content 显示的内容
     * @param msg string
     * @return DialogBuilder
     */
    public DialogBuilder setContent(String msg) {
      // A null content leaves the content view invisible but still taking space.
      this.content = msg;
      return this;
    }
    /**
     * 设置 positive 按钮显示的内容
     * @param resId int
     * @return DialogBuilder
     */
    public DialogBuilder setPositiveText(int resId) {
      // Uses getString, which drops any styling in the resource, while setNegativeText(int) uses
      // getText and keeps it.
      return setPositiveText(context.getString(resId));
    }
    /**
     * 设置 negative 按钮显示的内容
     * @param resId int
     * @return DialogBuilder
     */
    public DialogBuilder setNegativeText(int resId) {
      return setNegativeText(context.getText(resId));
    }
    /**
     * 设置 title 显示的内容
     * @param titleId int
     * @return DialogBuilder
     */
    public DialogBuilder setTitle(int titleId) {
      this.title = context.getString(titleId);
      return this;
    }
    /**
     * 设置 content 显示的内容
     * @param contentId int
     * @return DialogBuilder
     */
    public DialogBuilder setContent(int contentId) {
      this.content = context.getString(contentId);
      return this;
    }
    /**
     * 设置 negative 字体颜色
     * @param color int
     * @return DialogBuilder
     */
    public DialogBuilder setNegativeTextColor(int color) {
      // 0 leaves the layout's color.
      this.negativeTextColor = color;
      return this;
    }
    /**
     * 设置 positive 字体颜色
     * @param color int
     * @return DialogBuilder
     */
    public DialogBuilder setPositiveTextColor(int color) {
      this.positiveTextColor = color;
      return this;
    }
    /**
     * 设置 title 字体颜色
     * @param color int
     * @return DialogBuilder
     */
    public DialogBuilder setTitleColor(int color) {
      this.titleColor = color;
      return this;
    }
    /**
     * 设置 content 字体颜色
     * @param color int
     * @return DialogBuilder
     */
    public DialogBuilder setContentColor(int color) {
      this.contentColor = color;
      return this;
    }
    // 设置 content 对齐方式
    public DialogBuilder setGravity(int gravity) {
      // Gravity flags for the content text, such as Gravity.CENTER; 0 leaves the layout's own
      // alignment.
      this.gravity = gravity;
      return this;
    }
    /**
     * 设置 negative 字型
     * @param negativeTypeface Typeface
     * @return DialogBuilder
     */
    public DialogBuilder setNegativeTypeface(Typeface negativeTypeface) {
      // Applied after any shared typeface, so it wins for this button.
      this.negativeTypeface = negativeTypeface;
      return this;
    }

    /** 设置 positive 字型 */
    public DialogBuilder setPositiveTypeface(Typeface positiveTypeface) {
      this.positiveTypeface = positiveTypeface;
      return this;
    }

    /** 设置 title 字体字型*/
    public DialogBuilder setTitleTypeface(Typeface titleTypeface) {
      this.titleTypeface = titleTypeface;
      return this;
    }

    /** 设置 content 字型 */
    public DialogBuilder setContentTypeface(Typeface contentTypeface) {
      this.contentTypeface = contentTypeface;
      return this;
    }

    /**
     * Alias of create().
     */
    public CommonDialog build() {
      return create();
    }

    /** 设置两个按钮的字型 */
    public DialogBuilder setButtonTypeface(Typeface buttonTypeface) {
      // Sets both button typefaces at once; a later single-button setter overrides one of them.
      this.positiveTypeface = buttonTypeface;
      this.negativeTypeface = buttonTypeface;
      return this;
    }


    /**
     * Each call makes a new dialog from the builder's current values.
     */
    public CommonDialog create() {
      return new CommonDialog(this);
    }
    public DialogBuilder setPositiveText(CharSequence positiveText) {
      this.positiveText = positiveText;
      return this;
    }
    public DialogBuilder setNegativeText(CharSequence negativeText) {
      this.negativeText = negativeText;
      return this;
    }
  }
}
