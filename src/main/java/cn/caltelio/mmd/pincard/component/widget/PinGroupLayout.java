/*
 * Horizontal row of member avatars, where each member gets an equal share of the width and the
 * first member is marked as the group leader. setMemberAvatars rebuilds the row from a list of
 * image URLs. Each entry inflates layout_pin_member and loads a circular avatar through GlideUtil,
 * using the default avatar as placeholder and fallback. The constructor sets the row's side
 * margins and orientation once the first layout pass happens, so the parent's layout params must
 * be LinearLayout.LayoutParams.
 */
package cn.caltelio.mmd.pincard.component.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.pincard.R;
import cn.caltelio.utillib.StringUtils;

import java.util.List;

public class PinGroupLayout extends LinearLayout {
    public void setMemberAvatars(List<String> memberList) {
        // A null or empty list leaves the current avatars unchanged instead of clearing them.
        if (memberList != null && memberList.size() != 0) {
            removeAllViews();
            for (int i = 0; i < memberList.size(); i++) {
                String headImgUrl = memberList.get(i);
                // The layout is inflated without a parent. addView then gives it this
                // LinearLayout's default params, which is why the cast below succeeds.
                View memberView = LayoutInflater.from(getContext()).inflate(R.layout.layout_pin_member, null);
                addView(memberView);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) memberView.getLayoutParams();
                // Width 0 with weight 1 splits the row evenly: three members each get one third of
                // the width.
                params.width = 0;
                params.weight = 1.0f;
                memberView.setLayoutParams(params);
                ImageView headImgView = (ImageView) memberView.findViewById(R.id.avatar_img);
                GlideUtil.with(getContext()).load(headImgUrl).placeholder(R.drawable.icon_default_avatar).error(R.drawable.icon_default_avatar).circleCrop().into(headImgView);
                // An empty URL shows only the default avatar, with its yellow ring hidden.
                if (StringUtils.isEmpty(headImgUrl)) {
                    memberView.findViewById(R.id.circle_yellow_img).setVisibility(View.GONE);
                }
                // the first member is the group leader and gets centred views
                if (i == 0) {
                    memberView.findViewById(R.id.pin_king_txt).setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams headImgLp = (RelativeLayout.LayoutParams) headImgView.getLayoutParams();
                    // CENTER_IN_PARENT is added to the first member's avatar and its ring.
                    headImgLp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    headImgView.setLayoutParams(headImgLp);
                    ImageView yellowView = (ImageView) memberView.findViewById(R.id.circle_yellow_img);
                    RelativeLayout.LayoutParams yellowLp = (RelativeLayout.LayoutParams) yellowView.getLayoutParams();
                    yellowLp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    yellowView.setLayoutParams(yellowLp);
                }
            }
        }
    }

    public PinGroupLayout(Context context) {
        this(context, null);
    }

    public PinGroupLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinGroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The margins are applied on the first global layout because getLayoutParams is not set
        // before the view is attached to its parent.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) PinGroupLayout.this.getLayoutParams();
                params.leftMargin = PinGroupLayout.this.getContext().getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_100px);
                params.rightMargin = PinGroupLayout.this.getContext().getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_100px);
                PinGroupLayout.this.setLayoutParams(params);
                PinGroupLayout.this.setOrientation(LinearLayout.HORIZONTAL);
                // The listener removes itself on API 16 and above, so setLayoutParams does not
                // trigger it again on every layout.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    PinGroupLayout.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }
}
