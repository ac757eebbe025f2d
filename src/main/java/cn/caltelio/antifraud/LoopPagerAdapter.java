package cn.caltelio.antifraud;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.component.widget.loopviewpager.view.CBLoopViewPager;

import java.util.List;

public class LoopPagerAdapter<T> extends PagerAdapter {

    protected ViewHolderCreator viewHolderCreator;
    protected List<T> mData;
    protected String extraInfo;

    private final int loopMultiplier = 100;
    private boolean canLoop = true;
    private CBLoopViewPager viewPager;

    public void setViewPager(CBLoopViewPager viewPager){
        this.viewPager = viewPager;
    }

    /**
     * 构造函数
     *
     * @param holderCreator view创建器
     * @param data          数据源
     */

    public LoopPagerAdapter(ViewHolderCreator holderCreator, List<T> data, String mExtraInfo) {
        this.viewHolderCreator = holderCreator;
        this.mData = data;
        this.extraInfo = mExtraInfo;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        //获取当前的位置
        int position = viewPager.getCurrentItem();
        //如果当前位置是第一个，跳到 getFirstItem() 的位置
        if (position == 0) {
            position = viewPager.getFirstItem();
            //如果当前位置是最后一个，跳到 getLastItem() 的位置
        } else if (position == getCount() - 1) {
            position = viewPager.getLastItem();
        }

        try {
            //设置当前的位置
            viewPager.setCurrentItem(position, false);
        }catch (IllegalStateException e){
            //防止极端情况
        }

    }

    /**
     * 获取真实的位置
     */
    public int getRealPosition(int position) {
        int realCount = getRealCount();
        if (realCount == 0)
            return 0;
        int currentPosition = position % realCount;
        return currentPosition;
    }

    @Override
    public int getCount() {
        //设置成最大，使用户看不到边界
        return canLoop ? getRealCount() * loopMultiplier : getRealCount();
    }


    public View getView(int position, View convertView, ViewGroup container) {
        ItemViewHolder<T> holder;
        if (convertView == null){
            holder = (ItemViewHolder<T>) viewHolderCreator.createHolder();
            convertView = holder.createView(container.getContext(), container);
            convertView.setTag(R.id.cb_item_tag, holder);//缓存一下。
        } else {
            holder = (ItemViewHolder<T>) convertView.getTag(R.id.cb_item_tag);
        }
        if(mData != null && !mData.isEmpty()) {
            holder.bindView(container.getContext(), position, mData.get(position), this.extraInfo);
        }
        return convertView;
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition = getRealPosition(position);
        View view = getView(realPosition, null, container);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 是否可以循环播放
     */
    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public int getRealCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * 设置数据
     */
    public void setData(List<T> mDatas) {
        mData = mDatas;
    }

}
