/*
 * Pages through a list of cards in a ViewPager, each page showing a background picture cropped to
 * fit, the remaining value and a description line. instantiateItem builds or reuses a page view,
 * caches it in views by position and adds it to the container; destroyItem only removes it from
 * the container, leaving the cached view for the next instantiateItem at that position. The page
 * view itself is the key object, so isViewFromObject compares by identity. Card taps reach the
 * listener with the position and the card's id.
 */
package cn.caltelio.mmd.common.configcomponent.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.configcomponent.widget.PinCardTopCardComponentView.PinCardInfo;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PinCardPagerAdapter extends PagerAdapter {
    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * Held by reference; getCount and instantiateItem read it directly, so it has to be set before
     * the pager asks for pages.
     */
    private List<PinCardInfo> items;
    /**
     * Cached page views indexed by position; entries are replaced or appended in instantiateItem
     * and never removed.
     */
    private List<View> views = new ArrayList<>();

    public PinCardPagerAdapter(Context context, List<PinCardInfo> items) {
        mContext = context;
        this.items = items;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(final PinCardClickListener listener) {
        this.listener = listener;
    }

    public interface PinCardClickListener {
        void onCardClick(int position, String id);

    }

    private PinCardClickListener listener;

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final PinCardInfo info = items.get(position);

        View view = null;
        // Reuses the cached view for this position when one exists, so a page that scrolls back in
        // keeps the same view.
        if (views.size() > position) {
            view = views.get(position);
        }
        if (view == null) {
            view = layoutInflater.inflate(R.layout.layout_common_widget_pin_card_item, container, false);
        }

        final ImageView cardBgImg = view.findViewById(R.id.card_bg_img);
        // The crop needs the image view's measured size, so the load waits for a layout pass; the
        // listener removes itself after that pass so the picture is requested once per listener.
        cardBgImg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                GlideUtil.with(mContext).asBitmap()
                        .load(info.getCardPicture())
                        .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .into(new CustomViewTarget<ImageView, Bitmap>(cardBgImg) {
                            @Override
                            public void onLoadFailed(Drawable drawable) {

                            }

                            @Override
                            protected void onResourceCleared(Drawable drawable) {

                            }

                            // crop the top of the bitmap to the image view's aspect ratio
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                int imgWidth = cardBgImg.getWidth();
                                int imgHeight = cardBgImg.getHeight();
                                // With no measured width or height nothing is set, and the view
                                // keeps its current image.
                                if (imgWidth > 0 && imgHeight > 0) {
                                    // Takes the view's height-to-width ratio times the bitmap
                                    // width, clamped to the range 1 to the bitmap height, and
                                    // keeps that many rows from the top. A view 300 wide and 150
                                    // high with a 600 by 800 bitmap gives 0.5 * 600 = 300 rows.
                                    int cutLong = (int) (imgHeight * 1.0 / imgWidth * resource.getWidth());
                                    cutLong = Math.max(1, Math.min(cutLong, resource.getHeight()));
                                    Bitmap bitmap = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), cutLong);
                                    cardBgImg.setImageBitmap(bitmap);
                                }
                            }
                        });
                cardBgImg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Appending puts the view at index views.size(), which equals position only when every
        // earlier page is already cached.
        if (views.size() > position) {
            views.set(position, view);
        } else {
            views.add(view);
        }

        String number;
        int descId;
        // Type "04" shows the remaining amount divided by 100 before formatting, so 12345 becomes
        // 123.45; every other type shows the remaining times.
        if (info.getCardType().equals("04")) {// 余额卡
            number = mContext.getString(R.string.common_available_prepaid_card_amount,
                    StringUtils.formatAmount(info.getRemainAmount() / 100.0));
            descId = R.string.common_available_prepaid_card_tip;
        } else {// 计次卡
            number = mContext.getString(R.string.common_available_times_card_times, info.getRemainTimes());
            descId = R.string.common_available_times_card_tip;
        }
        ((TextView) view.findViewById(R.id.card_value_txt)).setText(number);
        ((TextView) view.findViewById(R.id.card_desc_txt)).setText(descId);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCardClick(position, info.getId());
                }
            }
        });
        // The same view is added and returned, which is what lets isViewFromObject match it by
        // identity.
        container.addView(view);

        return view;
    }
}
