/*
 * Supplies banner pages for a store detail pager, with the same flow as the sponsor banner but a
 * different page layout. createView inflates a page and keeps its image view and the context, and
 * bindView loads the URL into that view. createView must come first on a holder, because bindView
 * uses the stored context instead of its own argument.
 */
package cn.caltelio.mmd.pincard.component.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.component.widget.scaleviewpager.ItemHolder;
import cn.caltelio.mmd.pincard.R;

public class StoreDetailBannerHolder implements ItemHolder<String> {

    private Context mContext;
    private ImageView bannerImg;

    @Override
    public void bindView(Context context, int position, String data) {
        // A null or empty URL skips the load, so the view keeps the image it showed before.
        if (!TextUtils.isEmpty(data)) {
            GlideUtil.with(mContext).load(data)
                    .error(R.color.common_gray_light)
                    .placeholder(R.color.common_gray_light)
                    .into(bannerImg);
        }
    }

    @Override
    public View createView(Context context) {
        this.mContext = context;

        // Inflated with no parent, so the root's layout attributes from the XML are ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.item_store_detail_banner, null);
        bannerImg = (ImageView) view.findViewById(R.id.card_img);

        return view;
    }
}
