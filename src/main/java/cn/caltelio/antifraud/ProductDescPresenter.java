/*
 * Shows a product description in the view's error toast and a remark in its success toast, with
 * each '#' turned into a line break; nothing is shown unless both texts are present.
 */
package cn.caltelio.antifraud;

import cn.caltelio.utillib.StringUtils;

/**
 * 说明及备注 presenter
 */
public class ProductDescPresenter implements BasePresenter {

    CashLoanErrorView mView;

    public ProductDescPresenter(CashLoanErrorView view) {
        mView = view;
    }

    public void initData(String desc, String remark) {
        if (StringUtils.isNull(desc) || StringUtils.isNull(remark)) {
            return;
        }
        handleDesc(desc);
        handleRemark(remark);
    }

    private void handleDesc(String desc) {
        if (desc == null) {
            return;
        }
        // 将#替换掉
        if (desc.contains("#")) {
            // The split drops trailing empty parts: "a#b#" gives "a\nb", while "a##b" keeps the
            // blank line. The parts are joined with a literal backslash-n, and the replace turns
            // every such pair into a real newline, including any already in the input.
            String[] descArr = desc.split("#");
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < descArr.length; i++) {
                sb.append(descArr[i]);
                if (i != descArr.length -1) {
                    sb.append("\\n");
                }
            }
            String finalDesc = sb.toString();
            mView.showErrorToast(finalDesc.replace("\\n", "\n"));
        } else {
            mView.showErrorToast(desc);
        }
    }

    private void handleRemark(String remark) {
        if (remark == null) {
            return;
        }
        // 将#替换掉
        if (remark.contains("#")) {
            // Same '#' to newline conversion as the description, e.g. "x#y" is shown as two lines.
            String[] remarkArr = remark.split("#");
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < remarkArr.length; i++) {
                sb.append(remarkArr[i]);
                if (i != remarkArr.length -1) {
                    sb.append("\\n");
                }
            }
            String finalRemark = sb.toString();
            mView.showSuccessToast(finalRemark.replace("\\n", "\n"));
        } else {
            mView.showSuccessToast(remark);
        }
    }

    @Override
    public void clear() {

    }
}
