/*
 * Shows an icon next to a ViewFlipper that cycles through one-line text messages from a
 * LoopMessageContentBean. setData loads the icon, builds one TextView per message unit in list
 * order, and restarts the flipping. onClick reads which child the flipper is showing and opens and
 * logs the link of the unit at that index. This only lines up when the flipper's children and the
 * stored unit list come from the same setData.
 */
package cn.caltelio.mmd.common.configcomponent.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;

import cn.caltelio.antifraud.StatisticsUtils;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.configcomponent.bean.BaseComponentBean;
import cn.caltelio.mmd.common.configcomponent.bean.LoopMessageContentBean;
import cn.caltelio.mmd.common.configcomponent.bean.unit.MessageUnit;
import cn.caltelio.mmd.common.model.helper.FontUtils;

import java.util.HashMap;
import java.util.List;

public class LoopMessageView extends BaseComponentView implements View.OnClickListener {
    private ImageView messageImg;
    private ViewFlipper mViewFlipper;

    /**
     * Stored on every setData with non-null content, even when its message list turns out to be
     * empty.
     */
    private LoopMessageContentBean contentBean;

    public LoopMessageView(Context context) {
        super(context);
    }

    public LoopMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoopMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds one message row: a single line cut with an ellipsis at the end, centred vertically,
     * with the typeface from FontUtils and the dialog content colour.
     */
    private TextView createMessageView(String text) {
        TextView messageTxt = new TextView(this.getContext());
        messageTxt.setTypeface(FontUtils.loadFangZhengNormalFont(this.getContext()));
        messageTxt.setGravity(Gravity.CENTER_VERTICAL);
        // The dimension resource is already in pixels, so COMPLEX_UNIT_PX applies it with no
        // further scaling.
        messageTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                this.getContext().getResources().getDimension(R.dimen.common_text_size_24px));
        messageTxt.setTextColor(ContextCompat.getColor(this.getContext(), R.color.common_color_dialog_content));
        messageTxt.setText(text);
        messageTxt.setLines(1);
        messageTxt.setEllipsize(TextUtils.TruncateAt.END);
        return messageTxt;
    }

    @Override
    public void onClick(View v) {

        if (contentBean == null || this.contentBean.getMessageUnitList() == null) {
            return;
        }

        List<MessageUnit> units = this.contentBean.getMessageUnitList();

        // the message currently shown by the flipper
        int index = this.mViewFlipper.getDisplayedChild();

        // The index can exceed the list: if the flipper still has three old children showing index
        // 2 and a later setData stored an empty list, the tap is ignored.
        if (index < units.size()) {
            this.openLink(units.get(index).getLink());

            HashMap<String, Object> map = new HashMap<>();
            // The displayed index is logged as event_subindex, so the logged click tells which
            // message was showing.
            map.put("event_subindex", index);
            map.put("event_link", units.get(index).getLink());
            StatisticsUtils.getInstance()
                    .onEventWithParams(
                            getContext().getString(R.string.event_name_on_click, this.componentBean.getId()),
                            map);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.messageImg = this.findViewById(R.id.message_img);
        this.mViewFlipper = this.findViewById(R.id.view_flipper);
        // The listener is on the whole view, so a tap on the icon also opens the message currently
        // shown.
        this.setOnClickListener(this);
    }

    @Override
    public void setData(BaseComponentBean bean) {
        super.setData(bean);
        // A null bean or null content returns early and keeps the icon, the messages and the
        // stored content.
        if (bean == null || bean.getContent() == null) {
            return;
        }

        this.contentBean = (LoopMessageContentBean) bean.getContent();
        GlideUtil.with(this.getContext())
                .load(this.contentBean.getImgUrl())
                .placeholder(R.color.common_gray_light)
                .error(R.color.common_gray_light)
                .into(this.messageImg);

        List<MessageUnit> units = this.contentBean.getMessageUnitList();

        // A null or empty list returns after the icon has loaded, so the flipper keeps its
        // previous messages.
        if (units == null || units.isEmpty()) {
            return;
        }

        // Clearing first keeps new messages from being appended to old ones, so child i matches
        // unit i.
        this.mViewFlipper.removeAllViews();
        for (MessageUnit unit : units) {
            this.mViewFlipper.addView(this.createMessageView(unit.getTitle()));
        }

        // Flipping is stopped if it is running and then started again, so every setData that
        // builds messages leaves the flipper cycling through the new children.
        if (this.mViewFlipper.isFlipping()) {
            this.mViewFlipper.stopFlipping();
        }
        this.mViewFlipper.startFlipping();

    }
}
