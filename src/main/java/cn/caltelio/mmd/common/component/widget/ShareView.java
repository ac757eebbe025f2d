/*
 * Panel that inflates the share layout into itself and turns taps on its five share labels and
 * close image into listener calls. Each label maps to a fixed integer code and the close image to
 * onCloseClicked; with no listener set, taps are ignored. release drops both the context and
 * listener references.
 */
package cn.caltelio.mmd.common.component.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.caltelio.mmd.common.R;

public class ShareView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private OnShareListener listener;

    public ShareView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    private void initViews() {
        // Passing this as root attaches the inflated children directly to the layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.common_dialog_share, this);
        TextView wechatTxt = (TextView) view.findViewById(R.id.share_weixin_txt);
        TextView wechatGroupTxt = (TextView) view.findViewById(R.id.share_weixin_relationship_txt);
        TextView qqTxt = (TextView) view.findViewById(R.id.share_qq_txt);
        TextView qzoneTxt = (TextView) view.findViewById(R.id.share_qzone_txt);
        TextView weiboTxt = (TextView) view.findViewById(R.id.share_weibo_txt);
        ImageView closeImg = (ImageView) view.findViewById(R.id.share_close_img);
        wechatTxt.setOnClickListener(this);
        wechatGroupTxt.setOnClickListener(this);
        qqTxt.setOnClickListener(this);
        qzoneTxt.setOnClickListener(this);
        weiboTxt.setOnClickListener(this);
        closeImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Codes follow the ids, not the layout order: weixin 0, weixin_relationship 1, weibo 2, qq
        // 3, qzone 4.
        if (v.getId() == R.id.share_weixin_txt) {
            if (listener == null) {
                return;
            }
            listener.onShareTypeSelected(0);
        } else if (v.getId() == R.id.share_weixin_relationship_txt) {
            if (listener == null) {
                return;
            }
            listener.onShareTypeSelected(1);
        } else if (v.getId() == R.id.share_qq_txt) {
            if (listener == null) {
                return;
            }
            listener.onShareTypeSelected(3);
        } else if (v.getId() == R.id.share_qzone_txt) {
            if (listener == null) {
                return;
            }
            listener.onShareTypeSelected(4);
        } else if (v.getId() == R.id.share_weibo_txt) {
            if (listener == null) {
                return;
            }
            listener.onShareTypeSelected(2);
        } else if (v.getId() == R.id.share_close_img) {
            if (listener == null) {
                return;
            }
            listener.onCloseClicked();
        }
    }

    public void setListener(OnShareListener listener) {
        this.listener = listener;
    }

    /**
     * After release, taps do nothing since the listener is null.
     */
    public void release() {
        mContext = null;
        listener = null;
    }

    public interface OnShareListener {
        void onShareTypeSelected(int shareType);

        void onCloseClicked();
    }
}
