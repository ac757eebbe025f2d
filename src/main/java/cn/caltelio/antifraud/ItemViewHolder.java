package cn.caltelio.antifraud;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface ItemViewHolder<T> {
    public View createView(Context context, ViewGroup parent);

    public void bindView(Context context, int position, T data, String extraInfo);
}
