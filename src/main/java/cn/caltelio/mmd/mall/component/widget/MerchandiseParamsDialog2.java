/*
 * Bottom dialog that lets the user pick one sub-merchandise of a product by choosing one value in
 * each attribute row, set a quantity, and then buy it or add it to the cart through the presenter.
 * setData must run before display, because display rebuilds the count row, one flexbox row per
 * attribute key of the first sub-merchandise, and the instalment list from the stored product
 * bean. Each pick or unpick goes through paramItemListener. It narrows the other rows with
 * MerchandiseDbHelper queries, resolves the matching sub-merchandise by id, and refreshes price,
 * stock, image, quantity bounds and instalments before the SelectionListener hears of it. The
 * thumbnail can be zoomed to full width, or flown into the cart as a circle, which dismisses the
 * dialog.
 */
package cn.caltelio.mmd.mall.component.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.caltelio.antifraud.DebugLogger;
import cn.caltelio.antifraud.MerchandiseDbHelper;
import cn.caltelio.antifraud.MerchandiseDetailPresenter2;
import cn.caltelio.antifraud.ScreenUtils;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.component.widget.CountDownView;
import cn.caltelio.mmd.common.component.widget.CustomFlexBox;
import cn.caltelio.mmd.mall.R;
import cn.caltelio.mmd.mall.component.adapter.MerchandiseParamAdapter;
import cn.caltelio.mmd.mall.component.adapter.MerchandiseTermsDetailAdapter;
import cn.caltelio.mmd.mall.model.bean.merchandisedetail.ActivityInfoBean;
import cn.caltelio.mmd.mall.model.bean.merchandisedetail.MerchandiseDetailBean;
import cn.caltelio.mmd.mall.model.bean.merchandisedetail.SelectableOption;
import cn.caltelio.mmd.mall.model.bean.merchandisedetail.SubjectMerchandiseBean;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 详情页参数选择弹窗
 */
public class MerchandiseParamsDialog2 extends Dialog implements View.OnClickListener {
    /** dialog对应的context */
    private Context mContext;

    /**
     * Created once in the constructor and reused to inflate the count and instalment rows that are
     * added to paramsLayout.
     */
    private LayoutInflater layoutInflater;

    /** 商品大图浏览控件 */
    private BrowseImageView imageZoomPopup;

    /** 关闭图标 */
    private ImageView mCloseImg;

    /** 透明视图 */
    private View alphaView;

    /** 参数所在视图 */
    private LinearLayout paramsLayout;

    /** 子商品图标 */
    private ImageView subMerchandiseImg;

    /** 子商品价格 */
    private TextView priceTxt;

    /** 子商品库存 */
    private TextView stockTxt;

    /** 直接购买按钮 */
    private TextView directBuyTxt;

    /** 添加购物车按钮 */
    private TextView mAddCarTxt;

    /** 子商品数量减少按钮 */
    private ImageView subCountImg;

    /** 子商品数量增加按钮 */
    private ImageView addCountImg;

    /** 子商品购物车数量 */
    private TextView mCountTxt;

    /** 购买和购物车之间划分线 */
    private View centerLineView;

    /** 当前展示的图片地址 */
    private String currentImageUrl;

    /** 默认图片地址（总商品首图） */
    private String defaultImageUrl;

    /** 活动状态 */
    private CountDownView.State mActivityState = CountDownView.State.TO_START;

    /** 商品数量 */
    private int mSelectedCount = 1;

    /** 参数列表 */
    private List<MerchandiseParamAdapter> paramAdapters = new ArrayList<>();

    /** 商品选中监听器 */
    private SelectionListener selectionListener;

    /** 分期详情的适配器 **/
    private MerchandiseTermsDetailAdapter termsAdapter;

    /** 总商品 */
    private MerchandiseDetailBean mTotalBean;

    /** 价格最低子商品 */
    private SubjectMerchandiseBean mMostCheapSub;

    /** 价格最高子商品 */
    private SubjectMerchandiseBean mMostExpensiveSub;

    /** 当前选择好的子商品 */
    private SubjectMerchandiseBean selectedSubMerchandise;

    /** 商品总库存数量 */
    private int mTotalStock;

    /** 当前可选数量 */
    private int maxStock = Integer.MAX_VALUE;

    /** 弹窗来源（直接购买还是添加到购物车） */
    private int mFromType = 101;

    /**
     * One callback is shared by every row adapter, and each event recomputes the whole selection.
     * Order matters: other rows are filtered first, then the sub-merchandise is resolved and the
     * count clamped, and only then do the single-row stock filter, the listener and the instalment
     * list read the final state.
     */
    private MerchandiseParamAdapter.MerchandiseParamSelectListener paramItemListener = new MerchandiseParamAdapter.MerchandiseParamSelectListener() {
        @Override
        public void onSelected(MerchandiseParamAdapter sender, int position, String title, String content) {
            DebugLogger.i("param is selected.The position is " + position + ", paramName is " + title + ", paramValue is " + content);
            // Hides and disables values in the other rows that do not go with the value just
            // chosen. This happens before allParamsChosen is checked inside
            // applySelectedMerchandise.
            refreshOtherParams(title, content);
            // If some row is still unchosen or no sub-merchandise matches, the selection is
            // cleared as on deselection.
            if (!applySelectedMerchandise()) {
                selectedSubMerchandise = null;
                applyInactiveState();
            }
            // refreshOtherParams skips the chosen row itself, so when there is only one row,
            // out-of-stock values would never be disabled without this call.
            updateSingleParamAdapter();
            notifySelectionChanged();
            // Instalment amounts depend on the selected sub-merchandise and the clamped count, so
            // they are rebuilt last.
            refreshTermsDetail();
        }

        @Override
        public void onDeselected(MerchandiseParamAdapter sender, int position, String title, String content) {
            DebugLogger.i("param is unSelected.The position is " + position + ", paramName is " + title + ", paramValue is " + content);
            // Unchoosing any value drops the resolved sub-merchandise, so price, stock and image
            // fall back to the product-level values that applyInactiveState shows.
            selectedSubMerchandise = null;
            applyInactiveState();
            updateSingleParamAdapter();
            notifySelectionChanged();
            refreshTermsDetail();
        }
    };
    /**
     * Receives the buy and add-to-cart requests from onClick. It is called there without a null
     * check, so it must be set before those buttons can be tapped with a selection.
     */
    private MerchandiseDetailPresenter2 actionListener;

    /** 商品飞入动画接口回调 */
    private ImageFlyAnimator.AnimationCallback animatorListener = new ImageFlyAnimator.AnimationCallback() {
        @Override
        public void onStart(Animator animator) {}

        // Runs when the fly-to-cart animation started by animateToCart finishes, closing the
        // dialog.
        @Override
        public void onEnd(Animator animator) { dismiss(); }

        @Override
        public void onUpdate(ValueAnimator valueAnimator) {}
    };

    /**
     * setupWindow runs before bindViews because requestWindowFeature must be called before
     * setContentView adds content.
     */
    public MerchandiseParamsDialog2(Context context) {
        super(context);
        this.mContext = context;
        layoutInflater = LayoutInflater.from(context);
        setupWindow();
        bindViews();
    }

    /** 更新价格 */
    private void updatePriceText() {
        if (priceTxt == null) {
            return;
        }
        // Before a full selection, the price shown is that of the cheapest sub-merchandise, using
        // its activity price only while the activity is running. With no cheapest sub it shows 0.
        // The price is per item and does not include mSelectedCount.
        int price = mMostCheapSub == null ? 0 :
                activityStarted() ? mMostCheapSub.getActivityPrice() : mMostCheapSub.getPrice();
        priceTxt.setText(mContext.getString(R.string.mall_merchandise_detail_price, StringUtils.formatAmount(price)));
    }

    /** 更新库存 */
    private void updateStockText() {
        if (stockTxt == null) {
            return;
        }
        // Shows the total stock handed to setData, not the stock of any single sub-merchandise.
        stockTxt.setText(mContext.getString(R.string.mall_merchandise_detail_stock, String.valueOf(mTotalStock)));
    }

    /** 子商品价格 */
    private void refreshSelectedPrice() {
        // Assumes selectedSubMerchandise is non-null. Both callers only reach it after a
        // sub-merchandise has been assigned.
        priceTxt.setText(mContext.getString(R.string.mall_merchandise_detail_price, StringUtils.formatAmount(
                activityStarted() ? selectedSubMerchandise.getActivityPrice() : selectedSubMerchandise.getPrice())));
    }

    /** 子商品库存 */
    private void refreshSelectedStock() {
        // Uses the activity stock while the activity runs, otherwise the regular stock, matching
        // the rule applySelectedMerchandise uses for maxStock.
        stockTxt.setText(mContext.getString(R.string.mall_merchandise_detail_stock, String.valueOf(
                activityStarted() ? selectedSubMerchandise.getActivityStock() : selectedSubMerchandise.getStock())));
    }

    /** 刷新数量 */
    private void updateCountText() {
        // The plus and minus icons depend on the count, so they are refreshed whenever the text
        // changes.
        mCountTxt.setText(String.valueOf(mSelectedCount));
        updateAddButton();
        updateSubButton();
    }

    private void updateAddButton() {
        // Only the icon changes here; changeCount enforces the same bound. maxStock starts at
        // Integer.MAX_VALUE, so the add icon stays enabled until a sub-merchandise sets a real
        // limit.
        if (mSelectedCount < maxStock) {
            addCountImg.setImageResource(R.drawable.icon_params_dialog_add_enable);
        } else {
            addCountImg.setImageResource(R.drawable.icon_params_dialog_add_disable);
        }
    }

    private void updateSubButton() {
        // 1 is the lowest count, so the minus icon turns grey at 1.
        if (mSelectedCount > 1) {
            subCountImg.setImageResource(R.drawable.icon_params_dialog_sub_enable);
        } else {
            subCountImg.setImageResource(R.drawable.icon_params_dialog_sub_disable);
        }
    }

    /** 刷新分期详情 */
    private void refreshTermsDetail() {
        // termsAdapter only exists after initTermsDetailView, so this is valid only once display
        // has run.
        termsAdapter.setTerms(buildTermsList(), mTotalBean.getPoundageList());
        termsAdapter.notifyDataSetChanged();
    }

    private void initCountView() {
        // Inflated without attaching, then added by hand, so after display clears paramsLayout the
        // count row is its first child.
        View countView = layoutInflater.inflate(R.layout.mall_layout_merchandise_detail_count, paramsLayout, false);
        paramsLayout.addView(countView);

        addCountImg = (ImageView) countView.findViewById(R.id.add_count_img);
        subCountImg = (ImageView) countView.findViewById(R.id.sub_count_img);
        addCountImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeCount(true);
            }
        });
        subCountImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeCount(false);
            }
        });
        mCountTxt = (TextView) countView.findViewById(R.id.count_txt);
        // Shows the count given to setData and sets both icons for it.
        updateCountText();
    }

    /** 初始化参数列表 */
    private void initParamViews() {
        // A null result means the product has no sub-merchandise list, so no rows are built.
        List<String> paramNames = getParamNames();
        if (paramNames == null) {
            return;
        }
        // Adapters from an earlier display are dropped; their views were already removed by
        // removeAllViews in display.
        paramAdapters.clear();
        for (int i = 0; i < paramNames.size(); i++) {
            String paramName = paramNames.get(i);

            //加载参数行
            View paramLine = LayoutInflater.from(mContext).inflate(R.layout.mall_layout_merchandise_detail_params_line, paramsLayout, false);
            paramsLayout.addView(paramLine);

            //设置参数名称
            TextView paramNameTxt = (TextView) paramLine.findViewById(R.id.param_name);
            paramNameTxt.setText(paramName);

            CustomFlexBox flexBoxLayout = (CustomFlexBox) paramLine.findViewById(R.id.params_flex_box);

            //填充数据
            List<String> listValue = MerchandiseDbHelper.getInstance().queryColumnValues(paramName);
            // One adapter per row, holding every value the helper returns for that column, each
            // built with all three flags false. Adapters are stored in row order, and the map and
            // lookup methods rely on that list.
            MerchandiseParamAdapter paramAdapter = new MerchandiseParamAdapter(flexBoxLayout, paramName, mContext, buildParamItems(paramName, listValue));
            paramAdapters.add(paramAdapter);
            flexBoxLayout.setAdapter(paramAdapter);
            // Selection events from this row go to the shared listener, which drives all
            // refreshing.
            paramAdapter.setOnParamSelectListener(paramItemListener);
        }
    }

    /** 初始化分期详情 */
    private void initTermsDetailView() {
        //加载分期详情布局
        View termsDetailView = layoutInflater.inflate(R.layout.mall_layout_merchandise_detail_terms_detail, paramsLayout, false);
        paramsLayout.addView(termsDetailView);

        RecyclerView recyclerView = (RecyclerView) termsDetailView.findViewById(R.id.terms_detail_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        // Read once and captured by the decoration below, giving each instalment item the same
        // bottom gap.
        final int termsMarginPx = mContext.getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_28px);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                //设置条目底部间距
                outRect.set(0, 0, 0, termsMarginPx);
            }
        });

        // The adapter survives across displays; only the RecyclerView is inflated again each time.
        if (termsAdapter == null) {
            termsAdapter = new MerchandiseTermsDetailAdapter(mContext);
        }
        // The first list uses whatever selection and count are current when display runs.
        termsAdapter.setTerms(buildTermsList(), mTotalBean.getPoundageList());
        recyclerView.setAdapter(termsAdapter);
    }

    /*** 构造分期详情列表 */
    private List<String> buildTermsList() {
        // Builds one line per term in the product's terms array. Each line shows that term's
        // payment, taken from the selected sub-merchandise (or the cheapest one before a
        // selection), times the count. Example: terms {3, 6}, termPay {"3": 1000, "6": 500}, count
        // 2 gives amounts 2000 for 3 terms and 1000 for 6. Each term must be a key in the map,
        // because the looked-up Integer is unboxed.
        List<String> tempList = new ArrayList<>();
        int[] tempTerms = mTotalBean.getTerms();
        if (tempTerms == null) {
            return tempList;
        }
        for (int termInt : tempTerms) {
            if (selectedSubMerchandise == null) {
                int payInt = (activityStarted() ? mMostCheapSub.getActivityTermPay() : mMostCheapSub.getTermPay()).get(String.valueOf(termInt));
                tempList.add(mContext.getString(R.string.mall_merchandise_terms_detail_month_pay, StringUtils.formatAmount(payInt * mSelectedCount), String.valueOf(termInt)));
            } else {
                int payInt = (activityStarted() ? selectedSubMerchandise.getActivityTermPay() : selectedSubMerchandise.getTermPay()).get(String.valueOf(termInt));
                tempList.add(mContext.getString(R.string.mall_merchandise_terms_detail_month_pay, StringUtils.formatAmount(payInt * mSelectedCount), String.valueOf(termInt)));
            }
        }
        return tempList;
    }

    /** 更新底栏 */
    private void updateBottomButtons() {
        // 101 shows both buttons, 102 only add-to-cart, and 103 only buy. Any other value leaves
        // visibility as it was.
        switch (mFromType) {
            case 101:
                this.directBuyTxt.setVisibility(View.VISIBLE);
                this.mAddCarTxt.setVisibility(View.VISIBLE);
                mAddCarTxt.setText(mContext.getString(R.string.mall_merchandise_add_car));
                directBuyTxt.setText(mContext.getString(R.string.mall_merchandise_confirm_buy));
                break;
            case 102:
                this.directBuyTxt.setVisibility(View.GONE);
                this.mAddCarTxt.setVisibility(View.VISIBLE);
                mAddCarTxt.setText(mContext.getString(R.string.mall_merchandise_confirm_add_car));
                break;
            case 103:
                this.directBuyTxt.setVisibility(View.VISIBLE);
                this.mAddCarTxt.setVisibility(View.GONE);
                directBuyTxt.setText(mContext.getString(R.string.mall_merchandise_confirm_buy));
                break;
        }
    }

    /** 更新活动状态 */
    private void updateActivityState() {
        // If the product has not joined the activity, the state keeps its earlier value (TO_START
        // at first), and activityStarted returns false anyway.
        ActivityInfoBean activityInfo = mTotalBean.getActivityInfoBean();
        if (activityInfo == null || !mTotalBean.isJoinActivity()) {
            return;
        }
        // Compares the supplied current time with the window. Example with start 100 and end 200:
        // current 50 gives TO_START, 150 gives TO_END, and 200 or more gives FINISH. This runs
        // only in setData, so the state does not advance while the dialog stays open.
        long currentTime = activityInfo.getCurrentTime();
        mActivityState = currentTime < activityInfo.getStartTime() ? CountDownView.State.TO_START
                : currentTime < activityInfo.getEndTime() ? CountDownView.State.TO_END : CountDownView.State.FINISH;
    }

    /** 更新默认图片地址 */
    private void updateDefaultImageUrl() {
        // With no images, the earlier default URL is kept.
        if (mTotalBean.getImageUrlList() == null || mTotalBean.getImageUrlList().isEmpty()) {
            return;
        }
        defaultImageUrl = mTotalBean.getImageUrlList().get(0);
    }

    /**
     * Used when total stock is zero. Every value is disabled and the add icon greyed, and
     * changeCount also ignores taps in this state.
     */
    private void resetUnavailableState() {
        for (MerchandiseParamAdapter paramAdapter : paramAdapters) {
            paramAdapter.disableAllParams();
        }
        addCountImg.setImageResource(R.drawable.icon_params_dialog_add_disable);
    }

    /** 通知选中子商品变化 */
    private void notifySelectionChanged() {
        // Reports a count of 1 whenever nothing is selected, whatever the count shown.
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selectedSubMerchandise, selectedSubMerchandise == null ? 1 : mSelectedCount);
        }
    }

    /** 根据所选参数应用对应的子商品，成功时返回true */
    private boolean applySelectedMerchandise() {
        // Null when any row is still unchosen; the id lookup then never runs.
        String subMerchandiseId = getSelectedSubMerchandiseId();
        if (subMerchandiseId == null) {
            return false;
        }
        SubjectMerchandiseBean subMerchandiseBean = findSubMerchandiseById(subMerchandiseId);
        if (subMerchandiseBean == null) {
            return false;
        }
        // Buttons get active colours only when the chosen values map to an existing
        // sub-merchandise.
        applyActiveColors();
        selectedSubMerchandise = subMerchandiseBean;

        //更改可选数量
        maxStock = activityStarted() ? selectedSubMerchandise.getActivityStock() : selectedSubMerchandise.getStock();
        //当前选择好的商品数量大于可用商品数量
        if (mSelectedCount > maxStock) {
            // Clamps the count into the new stock. Example: count 5 and stock 3 give 3. With stock
            // 0 the count first drops to 0 and the next check raises it back to 1, so it never
            // falls below 1.
            mSelectedCount = maxStock;
        }
        if (mSelectedCount < 1) {
            mSelectedCount = 1;
        }
        updateCountText();
        // Must run after selectedSubMerchandise is assigned above, so the image of the new
        // sub-merchandise is used.
        loadMerchandiseImage();
        refreshSelectedPrice();
        refreshSelectedStock();
        return true;
    }

    private void applyActiveColors() {
        // The add-to-cart button takes the positive colour and the buy button the title colour.
        // The divider is hidden because the two backgrounds already differ.
        int activeColor = ContextCompat.getColor(mContext, R.color.common_color_dialog_positive);
        int deActiveColor = ContextCompat.getColor(mContext, R.color.common_color_dialog_title);
        mAddCarTxt.setBackgroundColor(activeColor);
        directBuyTxt.setBackgroundColor(deActiveColor);
        centerLineView.setVisibility(View.GONE);
    }

    private void applyInactiveState() {
        // Falls back to the cheapest-sub price and the total stock, and greys both buttons.
        updatePriceText();
        updateStockText();
        int deActiveColor = ContextCompat.getColor(mContext, R.color.common_gray_dark);
        mAddCarTxt.setBackgroundColor(deActiveColor);
        directBuyTxt.setBackgroundColor(deActiveColor);
        // The divider is shown again only for type 101, the only type where both buttons are
        // visible.
        if (mFromType == 101) {
            centerLineView.setVisibility(View.VISIBLE);
        }
        loadMerchandiseImage();
    }

    private void updateSingleParamAdapter() {
        // Applies only when there is exactly one attribute row; otherwise refreshOtherParams
        // handles stock filtering.
        if (paramAdapters.size() == 1) {
            MerchandiseParamAdapter adapter = paramAdapters.get(0);
            if (adapter != null) {
                List<String> availableParamValues = MerchandiseDbHelper.getInstance().queryInStockColumnValues(adapter.getParamType());
                adapter.disableUnlisted(availableParamValues);
            }
        }
    }

    /** 加载商品小图 */
    private void loadMerchandiseImage() {
        // Uses the sub-merchandise image when one is selected and its URL is not empty by
        // StringUtils.isNull. Otherwise it uses the product's first image. The URL is kept for the
        // zoom view.
        String url = selectedSubMerchandise != null && !StringUtils.isNull(selectedSubMerchandise.getImageUrl()) ? selectedSubMerchandise.getImageUrl() : defaultImageUrl;
        currentImageUrl = url;
        GlideUtil.with(mContext).load(currentImageUrl).into(subMerchandiseImg);
    }

    /** 根据所选参数返回对应的子商品ID */
    private String getSelectedSubMerchandiseId() {
        if (!allParamsChosen()) {
            DebugLogger.i("MerchandiseParamsDialog:getSubMerchandiseIdBySelectedParams.Has not choose params");
            return null;
        }
        HashMap<String, String> paramsHashMap = getSelectedParamsMap();
        // The map, keyed by row name with the chosen value, is what the helper uses to resolve an
        // id. A null id makes applySelectedMerchandise return false.
        return MerchandiseDbHelper.getInstance().queryIdByParams(paramsHashMap);
    }

    /** 返回参数名称列表 */
    private List<String> getParamNames() {
        // Row names are the attribute keys of the first sub-merchandise. They come from HashMap
        // iteration, whose order is unspecified. Null means there is no sub-merchandise list; an
        // empty list means there are no attributes.
        List<SubjectMerchandiseBean> subMerchandiseList = mTotalBean.getSubjectMerchandiseBeanList();
        if (subMerchandiseList == null || subMerchandiseList.size() == 0) {
            return null;
        }
        //通过子商品获取属性值
        List<String> paramNames = new ArrayList<>();
        HashMap<String, String> attrs = subMerchandiseList.get(0).getAttrs();
        if (attrs == null || attrs.isEmpty()) {
            return paramNames;
        }
        for (String str : attrs.keySet()) {
            paramNames.add(str);
        }
        return paramNames;
    }

    /** 所有参数是否均已选择*/
    private boolean allParamsChosen() {
        for (MerchandiseParamAdapter paramAdapter : paramAdapters) {
            // A selected index of -1 marks a row with nothing chosen.
            if (paramAdapter.getSelectedIndex() == -1) {
                return false;
            }
        }
        return true;
    }

    /** 返回通过所选参数生成的HashMap对象 */
    private HashMap<String, String> getSelectedParamsMap() {
        HashMap<String, String> paramsHashMap = new HashMap<>();
        for (MerchandiseParamAdapter paramAdapter : paramAdapters) {
            // getSelectedParam is only read after allParamsChosen has confirmed that every row has
            // a selection.
            paramsHashMap.put(paramAdapter.getParamType(), paramAdapter.getSelectedParam().getValue());
        }
        return paramsHashMap;
    }

    /** 根据已选择的参数 初始化Adapters 选中状态 */
    private void restorePreSelection() {
        DebugLogger.i("MerchandiseParamsDialog:initPreSelection is called.");
        // The sub-merchandise preset through setData is re-selected in the freshly built rows only
        // when its attributes match the rows.
        if (selectedSubMerchandise == null) {
            return;
        }
        if (isSelectionValid(selectedSubMerchandise)) {
            DebugLogger.i("MerchandiseParamsDialog:validateData is true.");
            HashMap<String, String> params = selectedSubMerchandise.getAttrs();
            for (MerchandiseParamAdapter paramAdapter : paramAdapters) {
                // Selects, in each row, the value that the preset sub-merchandise holds for that
                // row's name.
                paramAdapter.selectByValue(params.get(paramAdapter.getParamType()));
            }
        } else {
            DebugLogger.i("MerchandiseParamsDialog:validateData is false.");
        }
    }

    /** 根据已选参数更新未选中参数的展示和可点击性*/
    private void refreshOtherParams(String selectedParamName, String selectedParamValue) {
        List<String> paramNameList = getParamNames();
        if (paramNameList == null) {
            return;
        }
        //隐藏其它参数行中与已选参数不匹配的值
        for (String paramName : paramNameList) {
            // Names are compared case-insensitively; the row that was just chosen is left
            // unchanged.
            if (paramName.equalsIgnoreCase(selectedParamName)) {
                continue;
            }
            // Values of this other column that the helper returns for rows having the chosen
            // value. The rest are hidden in that row.
            List<String> tempSuppliers = MerchandiseDbHelper.getInstance().queryColumnByParam(selectedParamName, selectedParamValue, paramName);
            MerchandiseParamAdapter paramAdapter = findParamAdapter(paramName);
            if (paramAdapter != null) {
                paramAdapter.hideUnlisted(tempSuppliers);
            }
        }
        //禁用无货的参数列
        for (String paramName : paramNameList) {
            // This second pass runs after hiding, disabling values the helper does not list as in
            // stock together with the chosen value.
            if (paramName.equalsIgnoreCase(selectedParamName)) {
                continue;
            }
            //已选参数与其它参数的列里有货的子商品列表
            List<String> inStockColumnValues = MerchandiseDbHelper.getInstance().queryInStockColumnByParam(selectedParamName, selectedParamValue, paramName);
            MerchandiseParamAdapter paramAdapter = findParamAdapter(paramName);
            if (paramAdapter != null) {
                paramAdapter.disableUnlisted(inStockColumnValues);
            }
        }
    }

    /** 查询参数名称对应的适配器 */
    private MerchandiseParamAdapter findParamAdapter(String name) {
        for (MerchandiseParamAdapter paramAdapter : paramAdapters) {
            // Matches case-insensitively and returns the first match, or null if no row has that
            // name.
            if (paramAdapter.getParamType().equalsIgnoreCase(name)) {
                return paramAdapter;
            }
        }
        return null;
    }

    /** 活动商品是否处于活动状态 */
    private boolean activityStarted() {
        // Before setData there is no product, so regular prices and stock apply.
        if (mTotalBean == null) {
            return false;
        }
        // Activity prices and stock apply only while the activity runs (TO_END). TO_START, FINISH,
        // or an item not joined to the activity, uses the regular values.
        return mTotalBean.isJoinActivity() && mActivityState == CountDownView.State.TO_END;
    }

    /** 是否为有效的子商品参数 */
    private boolean isSelectionValid(SubjectMerchandiseBean selectedSubMerchandise) {
        // A preset is valid only if its attributes match the rows exactly. Null attributes are
        // valid only with no rows. Otherwise the sizes must be equal and each row name must be a
        // key. Example: rows {color, size} with attrs {color, weight} fail on size.
        HashMap<String, String> selectedParams = selectedSubMerchandise.getAttrs();
        if (selectedParams == null) {
            if (paramAdapters.size() > 0) return false;
        } else if (selectedParams.size() != paramAdapters.size()) {
            return false;
        }
        for (MerchandiseParamAdapter paramAdapter : paramAdapters) {
            if (!selectedParams.containsKey(paramAdapter.getParamType())) {
                return false;
            }
        }
        return true;
    }

    /** 加减数量 */
    private void changeCount(boolean isAdd) {
        //库存为0，不可变化数量
        if (mTotalStock == 0) {
            // With zero total stock the count stays fixed, and neither price nor instalments are
            // refreshed.
            return;
        }
        // The count moves by one inside [1, maxStock]; a tap at either bound leaves it unchanged
        // but still refreshes the display.
        if (isAdd && mSelectedCount < maxStock) {
            mSelectedCount++;
        } else if (!isAdd && mSelectedCount > 1) {
            mSelectedCount--;
        }
        updateCountText();
        // Price is per item, so this only re-renders it. Instalments below are the part that
        // scales with the count.
        if (selectedSubMerchandise == null) {
            updatePriceText();
        } else {
            refreshSelectedPrice();
        }
        refreshTermsDetail();
        notifySelectionChanged();
    }

    /** 构造当前参数列的item数据 */
    private List<SelectableOption> buildParamItems(String paramType, List<String> paramValueList) {
        // Each option is built with all three flags false, so every value starts the same.
        List<SelectableOption> items = new ArrayList<>();
        for (int i = 0; i < paramValueList.size(); i++) {
            items.add(new SelectableOption(paramType, paramValueList.get(i), false, false, false));
        }
        return items;
    }

    /** 返回对应的子商品对象 */
    private SubjectMerchandiseBean findSubMerchandiseById(String subMerchandiseId) {
        if (subMerchandiseId == null) {
            DebugLogger.i("MerchandiseParamsDialog:getSubMerchandiseById.subMerchandiseId is null.");
            return null;
        }
        List<SubjectMerchandiseBean> subMerchandiseList = mTotalBean.getSubjectMerchandiseBeanList();
        if (subMerchandiseList == null) {
            DebugLogger.i("MerchandiseParamsDialog:getSubMerchandiseById.subMerchandiseList is null.");
            return null;
        }
        for (SubjectMerchandiseBean subMerchandise : subMerchandiseList) {
            // Ids are compared case-insensitively, and the first matching sub-merchandise wins.
            if (subMerchandiseId.equalsIgnoreCase(subMerchandise.getSubMerchandiseId())) {
                return subMerchandise;
            }
        }
        return null;
    }

    /** 初始化Dialog相关配置 */
    private void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Tapping outside the dialog cancels it, in addition to the close icon and alphaView.
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.myDialogStyle);
    }

    /** View 注册 */
    private void bindViews() {
        setContentView(R.layout.mall_merchandise_params_dialog);
        mCloseImg = (ImageView) findViewById(R.id.close_params_dialog_img);
        paramsLayout = (LinearLayout) findViewById(R.id.params_layout);
        subMerchandiseImg = (ImageView) findViewById(R.id.sub_merchandise_img);

        priceTxt = (TextView) findViewById(R.id.sub_merchandise_price_txt);
        stockTxt = (TextView) findViewById(R.id.sub_merchandise_stock);
        directBuyTxt = (TextView) findViewById(R.id.direct_buy_txt);
        mAddCarTxt = (TextView) findViewById(R.id.add_car_txt);
        centerLineView = findViewById(R.id.center_line_view);
        // alphaView is clickable like the close icon; onClick dismisses for either.
        alphaView = findViewById(R.id.alpha_view);

        directBuyTxt.setOnClickListener(this);
        mAddCarTxt.setOnClickListener(this);
        mCloseImg.setOnClickListener(this);
        alphaView.setOnClickListener(this);
        subMerchandiseImg.setOnClickListener(this);
    }

    /** 展示弹框 */
    public void display() {
        // Shows the dialog first, then rebuilds every row from the current data. removeAllViews
        // keeps repeated displays from stacking rows.
        show();
        paramsLayout.removeAllViews();
        initCountView();
        initParamViews();
        // 初始化分期详情界面
        initTermsDetailView();
        // Zero total stock skips restoring any selection and disables all values.
        if (mTotalStock == 0) {
            resetUnavailableState();
        } else {
            if (selectedSubMerchandise != null) {
                // Restoring selects the preset's values in the new rows, so
                // applySelectedMerchandise can resolve them again. If the preset is invalid,
                // nothing is selected, apply returns false, and selectedSubMerchandise stays as
                // given.
                restorePreSelection();
                applySelectedMerchandise();
                notifySelectionChanged();
            } else {
                applyInactiveState();
            }
            updateSingleParamAdapter();
        }
    }

    /** 设置商品选中监听器 */
    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    /** 绑定数据 */
    public void setData(MerchandiseDetailBean totalMerchandise, SubjectMerchandiseBean mostCheapSubMerchandise, SubjectMerchandiseBean mostExpensiveSubMerchandise, SubjectMerchandiseBean selectedMerchandise, int selectedCount, int stockCount) {
        // The product must be stored first, because the activity state, the default image and
        // every later price call read it. The state is computed before the prices so that they
        // pick activity or regular values correctly.
        mTotalBean = totalMerchandise;
        updateActivityState();
        updateDefaultImageUrl();
        mMostCheapSub = mostCheapSubMerchandise;
        mMostExpensiveSub = mostExpensiveSubMerchandise;
        selectedSubMerchandise = selectedMerchandise;
        mSelectedCount = selectedCount;
        mTotalStock = stockCount;
        // Greys both buttons at once when there is no stock at all. display later disables the row
        // values.
        if (mTotalStock == 0) {
            int deActiveColor = ContextCompat.getColor(mContext, R.color.common_gray_dark);
            mAddCarTxt.setBackgroundColor(deActiveColor);
            directBuyTxt.setBackgroundColor(deActiveColor);
        }
        updatePriceText();
        updateStockText();
        loadMerchandiseImage();
    }

    /** 设置交互接口 */
    public void setActionListener(MerchandiseDetailPresenter2 listener) {
        this.actionListener = listener;
    }

    /** 截取View图片 */
    public Bitmap captureView(View view) {
        // Copies the view's current rendering through the drawing cache, taking the crop before
        // the cache is released.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(),
                0, 0, view.getWidth(), view.getHeight());
        view.destroyDrawingCache();
        return bitmap;
    }

    /** 裁剪圆形图片 */
    public Bitmap toCircleBitmap(Bitmap bitmap) {
        // Crops the centred square of side min(width, height) into a circle by drawing a rounded
        // rectangle whose radius is half the side. Example: 200×100 gives rect (50, 0, 150, 100)
        // and radius 50. The output keeps the input size and is transparent outside the circle.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int left = 0, top = 0, right = 0, bottom = 0;
        float diameter = 0;
        if (width > height) {
            left = (width - height) / 2;
            top = 0;
            right = left + height;
            bottom = height;
            diameter = height / 2;
        } else if (height > width) {
            left = 0;
            top = (height - width) / 2;
            right = width;
            bottom = top + width;
            diameter = width / 2;
        } else {
            left = 0;
            top = 0;
            right = width;
            bottom = height;
            diameter = width / 2;
        }
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(left, top, right, bottom);
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // Starts from a fully transparent canvas, so pixels outside the circle stay clear.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, diameter, diameter, paint);
        // SRC_IN keeps bitmap pixels only where the circle was drawn, so the paint colour above
        // matters only for its opaque alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /** 设置弹框的来源 */
    public void setFromType(int fromType) {
        // Button visibility is applied at once, so this can be called before or after display.
        this.mFromType = fromType;
        updateBottomButtons();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        Window dialogWindow = getWindow();
        // Stretches the dialog window to the full screen width each time it is attached.
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = dm.widthPixels; // 宽度设置为屏幕
        dialogWindow.setAttributes(p);
    }

    @Override
    public void onBackPressed() {
        DebugLogger.d("BrowseImageView onBackPressed.");
        // Back closes an open zoomed image first; only a second press reaches the dialog's default
        // handling.
        if (imageZoomPopup != null && imageZoomPopup.isOpen()) {
            imageZoomPopup.close();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.close_params_dialog_img || viewId == R.id.alpha_view) {
            dismiss();
        } else if (viewId == R.id.direct_buy_txt) {
            // Buy and add-to-cart do nothing until stock exists and a full sub-merchandise is
            // chosen.
            if (mTotalStock == 0 || selectedSubMerchandise == null) {
                return;
            }
            actionListener.requestCheckStock();
        } else if (viewId == R.id.add_car_txt) {
            if (mTotalStock == 0 || selectedSubMerchandise == null) {
                return;
            }
            actionListener.requestAddCar(true);
        } else if (viewId == R.id.sub_merchandise_img) {
            int screenWidth = ScreenUtils.getScreenWidth(mContext);//屏幕宽度
            int screenHeight = ScreenUtils.getScreenHeight(mContext);//屏幕高度
            int imgWidth = subMerchandiseImg.getWidth();//图片宽度
            // The zoom frame takes the screen's aspect ratio at the thumbnail's width. Example:
            // screen 1080×1920 and thumbnail 200 give a height of 355.
            int imgHeight = (int) (screenHeight * 1f / screenWidth * imgWidth);//图片高度
            int[] location = new int[2];
            subMerchandiseImg.getLocationOnScreen(location);
            int statusBarHeight = ScreenUtils.getStatusBarHeight(mContext);
            int left = location[0];
            // Converts to window coordinates by removing the status bar, then moves up by half the
            // extra height so the taller frame stays centred on the thumbnail. Example: (355 −
            // 200) >> 1 = 77.
            int top = location[1] - statusBarHeight - ((imgHeight - imgWidth) >> 1);
            // A new zoom view is built on each tap and kept so onBackPressed can close it. Its
            // final scale widens the image to the screen width.
            imageZoomPopup = new BrowseImageView(getWindow());
            imageZoomPopup.setImage(currentImageUrl, subMerchandiseImg.getDrawable())
                    .setImageSize(imgWidth, imgHeight)
                    .setPivot(0f, 0f)
                    .setPosition(left, top, 0f, 0f)
                    .setFinalScale(screenWidth * 1f / imgWidth)
                    .setDuration(300)
                    .open();
        }
    }

    /** 动画将小图标加入购物车 */
    public void animateToCart(int cartLeft, int cartTop, int cartWidth) {
        // Flies a circular snapshot of the thumbnail from its on-screen spot to the given cart
        // position, which is also made relative to the window by removing the status bar.
        int[] location = new int[2];
        subMerchandiseImg.getLocationOnScreen(location);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(mContext);
        int startWidth = subMerchandiseImg.getWidth();
        int x1 = location[0];
        int y1 = location[1] - statusBarHeight;
        int endWidth = cartWidth;
        // Half the width difference, used so a start-sized box at the end position is centred on
        // the cart. Example: thumbnail 200 and cart 60 give −70, so a 200-wide box at cartLeft −
        // 70 has its centre at cartLeft + 30.
        int offset = (endWidth - startWidth) >> 1;
        Bitmap bitmap = captureView(subMerchandiseImg);
        // The snapshot is clipped to a circle before flying; the animation callback dismisses the
        // dialog when it ends.
        bitmap = toCircleBitmap(bitmap);
        ImageFlyAnimator.create(getWindow())
                .setImage(bitmap)
                .setSize(startWidth, startWidth)
                .setMove(x1, y1, cartLeft + offset, cartTop - statusBarHeight + offset)
                .setAlpha(5.0f, 0.1f)
                .setRotation(720.0f)
                .setScale(endWidth * 0.6f / startWidth)
                .setDuration(600)
                .setInterpolator(new DecelerateInterpolator())
                .setCallback(animatorListener)
                .start();
    }

    /**
     * Called with the current sub-merchandise, or null, after selection and count changes, with
     * the count forced to 1 while nothing is selected.
     */
    public interface SelectionListener {
        void onSelectionChanged(SubjectMerchandiseBean selectedSubMerchandise, int selectedCount);
    }

}
