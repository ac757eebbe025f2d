/*
 * Footer row for a merchant list that can show a tappable line naming a city. The line stays
 * hidden until setProvinceCityTxt receives a name that passes the StringUtils.isNull check. The
 * name is then kept in mCity and coloured inside a formatted string. When the line is tapped,
 * mCity is handed to the CityClickListener, if one is set.
 */
package cn.caltelio.mmd.component.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.caltelio.antifraud.R;
import cn.caltelio.utillib.StringUtils;

public class MerchantFootView extends LinearLayout {

    private TextView provinceTxt;
    private Context mContext;
    private CityClickListener clickListener;
    private String mCity;

    public MerchantFootView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_merchant_foot_view, this);
        provinceTxt = (TextView) findViewById(R.id.merchant_search_province_txt);
        // The line starts hidden, so the footer shows no city line until one is set.
        provinceTxt.setVisibility(View.GONE);
        provinceTxt.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onCityClick(mCity);
                }
            }
        });
    }

    /**
     * This only hides the line. mCity and the coloured text stay as they were until the next
     * setProvinceCityTxt call.
     */
    public void hideProvinceTxt() {
        provinceTxt.setVisibility(View.GONE);
    }

    public void setCapitalClickListener(CityClickListener capitalClickListener) {
        this.clickListener = capitalClickListener;
    }

    public interface CityClickListener {
        void onCityClick(String cityName);
    }

    public void setProvinceCityTxt(String cityName) {
        if (!StringUtils.isNull(cityName)) {
            // The city is stored before the text is built, so a tap always reports the name
            // currently shown.
            mCity = cityName;
            provinceTxt.setVisibility(View.VISIBLE);
            String result = mContext.getString(R.string.text_merchant_list_search_province, cityName);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(result);
            int colorParam = ContextCompat.getColor(mContext, R.color.color_param_enable);
            int colorText = ContextCompat.getColor(mContext, R.color.text_color_search_enable);
            // The three spans expect the formatted text to place the city right after a
            // three-character prefix. For "Hangzhou" (8 characters), the ranges are [0,3), [3,11)
            // and [11, end). The middle range gets the text colour and the outer two get the param
            // colour.
            stringBuilder.setSpan(new ForegroundColorSpan(colorParam), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(new ForegroundColorSpan(colorText), 3, 3 + cityName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(new ForegroundColorSpan(colorParam), 3 + cityName.length(), result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            provinceTxt.setText(stringBuilder);
        }
    }
}
