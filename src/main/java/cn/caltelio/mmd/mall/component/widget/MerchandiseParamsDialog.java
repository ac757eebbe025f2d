/*
 * Shows a bottom dialog where the user picks one value per attribute to choose a sub-merchandise.
 * showDialog builds one row and one GiftParamAdapter per attribute name, taken from the attrs of
 * the first sub-merchandise. Each row's values come from MerchandiseDbHelper. When a value is
 * picked, the other rows are narrowed through helper queries. Once every row has a selection, the
 * helper maps the picks to an id, which is looked up in mTotalBean's list to set or clear
 * selectedBean. The image and button colour are then refreshed and the listener is notified. The
 * confirm button only acts when selectedBean is set. Call setListener, setDefaultImageUrl and
 * setActivityChecker before showDialog or before any click.
 */
package cn.caltelio.mmd.mall.component.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.caltelio.antifraud.DebugLogger;
import cn.caltelio.antifraud.MerchandiseDbHelper;
import cn.caltelio.antifraud.MerchandiseDetailPresenter;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.component.widget.CustomFlexBox;
import cn.caltelio.mmd.mall.R;
import cn.caltelio.mmd.mall.component.adapter.GiftParamAdapter;
import cn.caltelio.mmd.mall.model.bean.merchandisedetail.MerchandiseDetailBean;
import cn.caltelio.mmd.mall.model.bean.merchandisedetail.SelectableOption;
import cn.caltelio.mmd.mall.model.bean.merchandisedetail.SubjectMerchandiseBean;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MerchandiseParamsDialog extends Dialog implements View.OnClickListener{
    /**
     * Called after each select or deselect, and from showDialog when a pre-selection exists; it
     * may receive null.
     */
    private OnSubjectSelectedListener listener;
    /**
     * Called from the confirm button when a sub-merchandise is resolved, so it must be set before
     * that click.
     */
    private MerchandiseDetailPresenter activityChecker;
    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * One adapter per attribute row, in getParamNames order. initParamViews clears and refills it.
     */
    private List<GiftParamAdapter> paramAdapters = new ArrayList<>();

    //view
    private ImageView mCloseImg;
    private ImageView subMerchandiseImg;
    private TextView subMerchandiseNameTxt;
    private TextView getForFreeTxt;
    private LinearLayout paramsLayout;

    //data
    private SubjectMerchandiseBean selectedBean;
    /**
     * Image shown when nothing is resolved or the resolved bean has no image URL.
     */
    private String defaultImageUrl;
    private MerchandiseDetailBean mTotalBean;
    
    //interface
    public interface OnSubjectSelectedListener {
        void onSelectionChanged(SubjectMerchandiseBean bean);
    }

    /**
     * setupWindow must come before initViews, because requestWindowFeature has to be called before
     * setContentView.
     */
    public MerchandiseParamsDialog(Context context, MerchandiseDetailBean totalBean, SubjectMerchandiseBean currentSubMerchandise){
        super(context);
        setupWindow();
        mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
        mTotalBean = totalBean;
        selectedBean = currentSubMerchandise;
        initViews();
    }

    private void notifySelectionChanged() {
        if (listener != null) {
            SubjectMerchandiseBean bean = selectedBean == null ? null : selectedBean;
            listener.onSelectionChanged(bean);
        }
    }

    /**
     * Shared by every row's adapter and registered in initParamViews.
     */
    private GiftParamAdapter.GiftParamSelectListener paramSelectionListener = new GiftParamAdapter.GiftParamSelectListener() {
        @Override
        public void onSelected(GiftParamAdapter adapter, int position, String paramName, String paramValue) {
            DebugLogger.logInfo("param is selected." + "The position is " + position + ", paramName is " + paramName + ", paramValue is " + paramValue);
            // Narrows the other rows first. The selection is then resolved from all rows' current
            // picks, the views are refreshed and the listener is told last.
            updateOtherParams(paramName, paramValue);
            // If the picks do not resolve to a sub-merchandise, selectedBean is cleared.
            if (!selectSubMerchandiseByParams()) {
                selectedBean = null;
            }
            refreshAfterSelect();
            updateSingleParamState();
            notifySelectionChanged();
        }

        @Override
        public void onDeselected(GiftParamAdapter adapter, int position, String paramName, String paramValue) {
            DebugLogger.logInfo("param is unSelected." + "The position is " + position + ", paramName is " + paramName + ", paramValue is " + paramValue);
            // A deselect leaves at least one row empty, so no sub-merchandise can match. The other
            // rows are not re-narrowed here.
            selectedBean = null;
            refreshAfterDeselect();
            updateSingleParamState();
            notifySelectionChanged();
        }
    };

    /**
     * Returns true and sets selectedBean only when every row has a pick, the helper returns an id,
     * and that id is in mTotalBean's list. On false it leaves selectedBean unchanged for the
     * caller to handle.
     */
    private boolean selectSubMerchandiseByParams() {
        String subMerchandiseId = getSelectedSubMerchandiseId();
         if (subMerchandiseId == null) {
             return false;
         }
         SubjectMerchandiseBean subMerchandise = findSubMerchandiseById(subMerchandiseId);
         if(subMerchandise == null){
             return false;
         } else {
             selectedBean = subMerchandise;
             return true;
         }
    }

    private void refreshAfterSelect() {
        loadImage();
        updateButtonColor();
    }

    private void refreshAfterDeselect() {
        loadImage();
        updateButtonColor();
    }

    //一个参数时的状态
    private void updateSingleParamState() {
        // With more than one row, updateOtherParams disables values. With exactly one row it never
        // runs, so the single row is narrowed here from the helper's list for that column.
        if (paramAdapters.size() == 1) {
            GiftParamAdapter onlyAdapter = paramAdapters.get(0);
            if (onlyAdapter != null) {
                String paramName = onlyAdapter.getParamType();
                List<String> onlyParamList = MerchandiseDbHelper.getInstance().queryInStockColumnValues(paramName);
                onlyAdapter.disableUnlisted(onlyParamList);
            }
        }
    }

    /**
     * For example, if selectedBean is null or its image URL fails StringUtils.isNull,
     * defaultImageUrl is loaded instead.
     */
    private void loadImage() {
        String imageUrl = (selectedBean != null && !StringUtils.isNull(selectedBean.getImageUrl())) ? selectedBean.getImageUrl() : defaultImageUrl;
        GlideUtil.with(mContext).load(imageUrl).into(subMerchandiseImg);
    }

    private void setMerchandiseName() {
        subMerchandiseNameTxt.setText(mTotalBean.getShowName());
    }

    /**
     * Grey while nothing is resolved and red once a sub-merchandise is selected, matching the
     * guard in onClick.
     */
    private void updateButtonColor(){
        if (selectedBean == null) {
            getForFreeTxt.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_gray_dark));
        } else {
            getForFreeTxt.setBackgroundColor(ContextCompat.getColor(mContext, R.color.mall_text_red));
        }
    }

    /**
     * Returns null until every row has a pick, so the helper query only ever sees a full set of
     * parameters.
     */
    private String getSelectedSubMerchandiseId() {
        if (!allParamsSelected()) {
            DebugLogger.logInfo("MerchandiseParamsDialog:getSubMerchandiseIdBySelectedParams.Has not choose params");
            return null;
        }
        HashMap<String, String> paramValues = getSelectedParams();
        return MerchandiseDbHelper.getInstance().queryIdByParams(paramValues);
    }

    /**
     * Names come from the first sub-merchandise's attrs key set, so row order follows HashMap
     * iteration order. Returns null for a missing or empty list, and an empty list when attrs are
     * missing.
     */
    private List<String> getParamNames() {
        List<SubjectMerchandiseBean> subMerchandiseList = mTotalBean.getSubjectMerchandiseBeanList();
        if (subMerchandiseList == null || subMerchandiseList.size() == 0) {
            return null;
        }
        List<String> paramNames = new ArrayList<String>();
        HashMap<String, String> attrs = subMerchandiseList.get(0).getAttrs();
        if (attrs == null || attrs.isEmpty()) {
            return paramNames;
        }
        for(String entry : attrs.keySet()) {
           paramNames.add(entry);
        }
        return paramNames;
    }

    /**
     * A row counts as unpicked when its selected index is -1; with zero rows this returns true.
     */
    private boolean allParamsSelected() {
        for (GiftParamAdapter gridViewAdapter : paramAdapters) {
            if (gridViewAdapter.getSelectedIndex() == -1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Keys are the row names. It assumes every row has a pick, which getSelectedSubMerchandiseId
     * checks first.
     */
    private HashMap<String, String> getSelectedParams() {
        HashMap<String, String> paramValues = new HashMap<String, String>();
        for (GiftParamAdapter gridViewAdapter : paramAdapters) {
            paramValues.put(gridViewAdapter.getParamType(), gridViewAdapter.getSelectedParam().getValue());
        }
        return paramValues;
    }

    private void initParamViews() {
        List<String> mParamNames = getParamNames();
        if (mParamNames == null) {
            return;
        }
        paramAdapters.clear();
        for (int i = 0; i < mParamNames.size(); i++) {
            String paramName = mParamNames.get(i);
            // Inflated without attaching, then added, so the row gets paramsLayout's layout
            // params.
            View paramsLayoutLine = LayoutInflater.from(mContext).inflate(R.layout.mall_layout_merchandise_detail_params_line, paramsLayout, false);
            paramsLayout.addView(paramsLayoutLine);
            // Hides the divider on the last row only. With three names, rows 0 and 1 show it; row
            // 2 keeps its space but is invisible.
            paramsLayoutLine.findViewById(R.id.view_underline).setVisibility(i == mParamNames.size() - 1 ? View.INVISIBLE : View.VISIBLE);
            ((TextView)paramsLayoutLine.findViewById(R.id.param_name)).setText(paramName);
            CustomFlexBox flexBoxLayout = (CustomFlexBox) paramsLayoutLine.findViewById(R.id.params_flex_box);
            // Every value the helper returns for this column becomes an unselected option.
            List<String> paramValueList = MerchandiseDbHelper.getInstance().queryColumnValues(paramName);
            GiftParamAdapter gridViewAdapter = new GiftParamAdapter(flexBoxLayout, paramName, mContext, buildParamValues(paramName, paramValueList));
            paramAdapters.add(gridViewAdapter);
            flexBoxLayout.setAdapter(gridViewAdapter);
            gridViewAdapter.setOnParamSelectListener(paramSelectionListener);
        }
    }

    private void applyPreSelection() {
        DebugLogger.logInfo("MerchandiseParamsDialog:initPreSelection is called.");
        if (selectedBean == null) {
            return;
        }
        // Pre-selects only when the bean's attribute keys match the rows exactly; otherwise every
        // row starts with no pick.
        if (matchesSelection(selectedBean)) {
            DebugLogger.logInfo("MerchandiseParamsDialog:validateData is true.");
            HashMap<String, String> attr = selectedBean.getAttrs();
            for (GiftParamAdapter adapter : paramAdapters) {
                String paramName = adapter.getParamType();
                String paramValue = attr.get(paramName);
                adapter.selectByValue(paramValue);
            }
        } else {
            DebugLogger.logInfo("MerchandiseParamsDialog:validateData is false.");
        }
    }

    /**
     * Leaves the row just picked unchanged. Names are compared ignoring case, and a name with no
     * matching adapter is skipped.
     */
    private void updateOtherParams(String paramName, String paramValue) {
        List<String> paramNames = getParamNames();
        if (paramNames == null) {
            return;
        }
        //remove
        for (int i = 0; i < paramNames.size(); i++) {
            // First pass: hideUnlisted gets the list queryColumnByParam returns for the picked
            // name/value pair and this row's column.
            String onePraName = paramNames.get(i);
            if(onePraName.equalsIgnoreCase(paramName)){
                continue;
            }
            List<String> values = MerchandiseDbHelper.getInstance().queryColumnByParam(paramName, paramValue, onePraName);
            GiftParamAdapter gridViewAdapter = findAdapterByName(onePraName);
            if(gridViewAdapter != null){
                gridViewAdapter.hideUnlisted(values);
            }
        }
        //show color
        for (int i = 0; i < paramNames.size(); i++) {
            // Second pass: disableUnlisted gets the in-stock list for the same pair, so the two
            // lists act separately on each row.
            String onePraName = paramNames.get(i);
            if(onePraName.equalsIgnoreCase(paramName)){
                continue;
            }
            List<String> values = MerchandiseDbHelper.getInstance().queryInStockColumnByParam(paramName, paramValue, onePraName);
            GiftParamAdapter gridViewAdapter = findAdapterByName(onePraName);
            if(gridViewAdapter != null){
                gridViewAdapter.disableUnlisted(values);
            }
        }
    }

    /**
     * True when the bean has as many attributes as there are rows and every row name is one of its
     * keys. With rows color and size, attrs {color, size} match but {color} does not.
     */
    private boolean matchesSelection(SubjectMerchandiseBean subMerchandise) {
        HashMap<String, String> subMerchandiseParam = subMerchandise.getAttrs();
        if(subMerchandiseParam == null){
            if(paramAdapters.size() > 0){
                return false;
            }
        } else {
            if (subMerchandiseParam.size() != paramAdapters.size()) {
                return false;
            }
        }
        for (GiftParamAdapter adapter : paramAdapters) {
            String paramName = adapter.getParamType();
            if (subMerchandiseParam.containsKey(paramName) == false) {
                return  false;
            }
        }
        return true;
    }

    /**
     * Every option starts with its three flags false; the adapters change them later.
     */
    private List<SelectableOption> buildParamValues(String paramName, List<String> values) {
        List<SelectableOption> paramValues = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            SelectableOption item = new SelectableOption(paramName, values.get(i), false, false, false);
            paramValues.add(item);
        }
        return paramValues;
    }

    /**
     * The id is compared ignoring case, and the first match in the list wins.
     */
    private SubjectMerchandiseBean findSubMerchandiseById(String subMerchandiseId) {
        if(subMerchandiseId == null){
            DebugLogger.logInfo("MerchandiseParamsDialog:getSubMerchandiseById.subMerchandiseId is null.");
            return null;
        }
        List<SubjectMerchandiseBean> subMerchandiseList = mTotalBean.getSubjectMerchandiseBeanList();
        if(subMerchandiseList == null){
           DebugLogger.logInfo("MerchandiseParamsDialog:getSubMerchandiseById.subMerchandiseList is null.");
           return null;
        }
        for (SubjectMerchandiseBean subMerchandise : subMerchandiseList) {
            if (subMerchandiseId.equalsIgnoreCase(subMerchandise.getSubMerchandiseId())) {
                return subMerchandise;
            }
        }
        return null;
    }

    /**
     * Matches ignoring case, which is how updateOtherParams finds rows by name.
     */
    private GiftParamAdapter findAdapterByName(String paramName) {
        for (GiftParamAdapter gridViewAdapter : paramAdapters) {
            if (gridViewAdapter.getParamType().equalsIgnoreCase(paramName)) {
                return gridViewAdapter;
            }
        }
        return null;
    }

    /**
     * A title-less, transparent, dimmed window anchored to the bottom that closes on an outside
     * touch.
     */
    private void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.myDialogStyle);
    }

    private void initViews(){
        setContentView(R.layout.mall_gift_params_dialog);
        mCloseImg = (ImageView)findViewById(R.id.close_params_dialog_img);
        paramsLayout = (LinearLayout)findViewById(R.id.params_layout);
        subMerchandiseImg = (ImageView)findViewById(R.id.sub_merchandise_img);
        subMerchandiseNameTxt = (TextView)findViewById(R.id.sub_merchandise_name_txt);
        getForFreeTxt = (TextView)findViewById(R.id.get_for_free_txt);
        getForFreeTxt.setOnClickListener(this);
        mCloseImg.setOnClickListener(this);
        setMerchandiseName();
    }

    /**
     * Shows the dialog and rebuilds the rows. Clearing first stops repeated calls from adding
     * duplicate rows.
     */
    public void showDialog() {
        show();
        paramsLayout.removeAllViews();
        initParamViews();
        if(selectedBean != null) {
            // Selects the bean's values in the rows, then resolves them against the helper.
            applyPreSelection();
            selectSubMerchandiseByParams();
            notifySelectionChanged();
        } else {
            refreshAfterDeselect();
        }
        updateSingleParamState();
    }

    public void setListener(OnSubjectSelectedListener listener) {
        this.listener = listener;
    }

    public void setActivityChecker(MerchandiseDetailPresenter activityChecker) {
        this.activityChecker = activityChecker;
    }

    public void setDefaultImageUrl(String defaultImageUrl) {
        this.defaultImageUrl = defaultImageUrl;
    }

    /**
     * 铺满屏幕
     */
    @Override
    public void onAttachedToWindow() {
        // Sets the window width to the full screen width in pixels once the dialog is attached.
        super.onAttachedToWindow();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        Window win = this.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = dm.widthPixels;
        win.setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        // Confirm with no resolved selection does nothing and keeps the dialog open. Confirm with
        // a selection calls the checker and then dismisses. Close only dismisses, and any other
        // view is ignored.
        int viewId = view.getId();
        if (viewId == R.id.get_for_free_txt) {
            if(selectedBean == null){
                return;
            }
            activityChecker.checkUserHasActivity();
        } else if (viewId != R.id.close_params_dialog_img) {
            return;
        }
        dismiss();
    }
}
