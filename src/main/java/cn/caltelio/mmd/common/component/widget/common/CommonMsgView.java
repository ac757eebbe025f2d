package cn.caltelio.mmd.common.component.widget.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import cn.caltelio.mmd.common.R;
import cn.caltelio.router.Router;

/**
 * The message icon of a page's toolbar: a tap opens the message list.
 */
public class CommonMsgView extends AppCompatImageView {

    public CommonMsgView(Context context) {
        this(context, null);
    }

    public CommonMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.icon_message);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.createRequestFromString("mmd://open?page=messageList").go(getContext());
            }
        });
    }
}
