/*
 * Lays out two merchant lists as one flat sequence of rows: a header row for each merchant, then
 * one row for each of its merchandise lines. The cart tracks which item rows are selected. init
 * builds the positions boundary list and drops merchants whose merchandise list is empty, and
 * every row lookup (getPositionType, getMerchantAt, findMerchantPosition) is answered from it.
 * Selections are stored per merchant header in selectedPositions, and each toggle, select, clear
 * or removal keeps selectedCount in step. removeMerchandise and commitRemoval edit merchant lists
 * and then rebuild positions, so any row positions obtained before those calls are stale. The
 * build methods turn the current lists or the current selection into JSON arrays or submit beans.
 */
package cn.caltelio.mmd.mall.model.bean;

import android.util.SparseArray;

import cn.caltelio.antifraud.DebugLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCart {
    // Position of each merchant header, followed by the position just past the last item
    private List<Integer> positions;
    /**
     * The same list objects the constructor received. init removes empty merchants from them, so
     * the caller's lists change too.
     */
    private final List<Merchant> firstMerchants;
    private final List<Merchant> secondMerchants;
    /**
     * Item rows across both lists, with headers excluded. selectAll copies this into
     * selectedCount.
     */
    private int totalCount = 0;
    private int firstListCount = 0;
    /**
     * All rows including headers, equal to the last entry of positions. size() returns it.
     */
    private int positionCount;
    /**
     * Number of selected item rows. It must match the sum of all set sizes in selectedPositions.
     */
    private int selectedCount;
    /**
     * Caches findMerchantPosition's last input. init resets it to Integer.MIN_VALUE so no lookup
     * survives a rebuild.
     */
    private int cachedPosition;
    private int cachedMerchantPosition;
    /**
     * Position of the first header from the second list. It equals the end of the first list, so
     * when the first list is empty it is 0.
     */
    private int secondListStart;
    /**
     * Key: a merchant header position. Value: the selected item positions under that header. An
     * empty set is removed rather than kept, so a missing key means nothing is selected.
     */
    private SparseArray<Set<Integer>> selectedPositions;

    public ShoppingCart(List<Merchant> firstList, List<Merchant> secondList) {
        firstMerchants = firstList;
        secondMerchants = secondList;
        positions = new ArrayList<>();
        selectedPositions = new SparseArray<>();
        init();
    }

    /**
     * Example: first list A with 2 items and B with 1, second list C with 3. positions becomes [0,
     * 3, 5, 9], secondListStart is 5 and positionCount is 9. Rows 1 and 2 are A's items, row 4 is
     * B's item, and rows 6 to 8 are C's items.
     */
    private void init() {
        totalCount = 0;
        selectedCount = 0;
        firstListCount = 0;
        cachedPosition = Integer.MIN_VALUE;
        positions.add(0);
        indexMerchants(firstMerchants.iterator(), true);
        // Read between the two passes, so it marks where the second list's headers begin.
        secondListStart = positions.get(positions.size() - 1);
        indexMerchants(secondMerchants.iterator(), false);
        positionCount = positions.get(positions.size() - 1);
    }

    private void indexMerchants(Iterator<Merchant> iterator, boolean count) {
        while (iterator.hasNext()) {
            Merchant merchant = iterator.next();
            int merchandiseCount = merchant.getMerchandiseList().size();
            // Removing an empty merchant keeps each merchant's index in its list equal to its
            // index in positions, which getMerchantAt depends on.
            if (merchandiseCount == 0) {
                iterator.remove();
                continue;
            }
            // Each merchant takes one header row plus one row per item, so the next boundary is
            // the previous boundary plus merchandiseCount plus 1.
            positions.add(positions.get(positions.size() - 1) + merchandiseCount + 1);
            if (count) {
                firstListCount += merchandiseCount;
            }
            totalCount += merchandiseCount;
        }
    }


    public boolean isSecondList(int position) {
        return position >= secondListStart;
    }

    public void togglePosition(int position) {
        if (getPositionType(position) == 1) {
            toggleMerchandise(position);
        } else {
            selectMerchant(position);
        }
    }

    public boolean isSelected(int position) {
        if (getPositionType(position) == 1) {
            return isMerchandiseSelected(position);
        } else {
            return isMerchantFullySelected(position);
        }
    }

    /**
     * Expects a header position. count includes the header row, so merchant A at 0 with boundary 3
     * is fully selected when its set holds 2 items.
     */
    private boolean isMerchantFullySelected(int path1) {
        int index = positions.indexOf(path1);
        int count = positions.get(index + 1) - positions.get(index);
        Set<Integer> selections = selectedPositions.get(path1);
        return selections != null && selections.size() == count - 1;
    }

    private boolean isMerchandiseSelected(int path1) {
        int merchantPosition = findMerchantPosition(path1);
        Set<Integer> selections = selectedPositions.get(merchantPosition);
        return !(selections == null || selections.size() == 0) && selections.contains(path1);
    }

    private void selectMerchant(int position) {
        if (!isMerchantFullySelected(position)) {
            Set<Integer> selections = getOrCreateSelection(position);
            // The next boundary. The loop below covers every item row of this merchant.
            int length = positions.get(positions.indexOf(position) + 1);
            for (int i = position + 1; i < length; i++) {
                // Only rows not already in the set are counted, so a partly selected merchant does
                // not double its count.
                if (selections.add(i)) {
                    selectedCount++;
                }
            }
        } else {
            // Subtracts the set's size before the set is dropped. This toggle is the branch that
            // clears a fully selected merchant.
            selectedCount -= selectedPositions.get(position).size();
            selectedPositions.remove(position);
        }
    }

    private void toggleMerchandise(int position) {
        int merchantPosition = findMerchantPosition(position);
        Set<Integer> selections = getOrCreateSelection(merchantPosition);
        if (selections.contains(position)) {
            selections.remove(position);
            selectedCount--;
        } else {
            selections.add(position);
            selectedCount++;
        }
        // Drops an emptied set so that a missing key keeps meaning "nothing selected", which
        // buildSubmitOrderList and the other readers rely on.
        if (selections.size() == 0) {
            selectedPositions.remove(merchantPosition);
        }
    }

    private Set<Integer> getOrCreateSelection(int merchantPosition) {
        Set<Integer> set = selectedPositions.get(merchantPosition);
        if (set == null) {
            set = new HashSet<>();
            selectedPositions.put(merchantPosition, set);
        }
        return set;
    }

    /**
     * Returns the header of the merchant that owns a row. It is the boundary just before the first
     * boundary greater than the position. With positions [0, 3, 5, 9], row 4 stops at index 2 and
     * returns 3. A header row returns itself, and a row at or past the last boundary returns -1.
     */
    private int findMerchantPosition(int position) {
        if (position == cachedPosition) {
            return cachedMerchantPosition;
        }
        for (int i = 0; i < positions.size(); i++) {
            if (position < positions.get(i)) {
                cachedPosition = position;
                //noinspection ConstantConditions
                cachedMerchantPosition = positions.get(i - 1);
                return cachedMerchantPosition;
            }
        }
        return -1;
    }

    public void clearSelection() {
        selectedPositions.clear();
        selectedCount = 0;
    }

    public List<String> getMerchantTags() {
        // positions.get(0) is always 0, so this reads the first merchant overall. It comes from
        // the second list when the first list is empty.
        return getMerchantAt(positions.get(0)).getTags();
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    /*******************************************************************************************************************
     *
     *
     *
     *
     *                          订单相关的信息
     *
     *
     *
     *
     *
     *******************************************************************************************************************/

    public JSONArray buildEditInfo() {
        // Covers every merchandise line of the first list, whatever is selected. Second-list
        // merchants are not included.
        JSONArray results = new JSONArray();
        for (Merchant merchant : firstMerchants) {
            List<Merchandise> merchandises = merchant.getMerchandiseList();
            for (Merchandise merchandise : merchandises) {
                JSONObject json = new JSONObject();
                try {
                    json.put("number", merchandise.getAmount());
                    json.put("subMerchandiseId", merchandise.getSubMerchandiseId());
                    json.put("merchantId", merchant.getMerchantId());
                } catch (JSONException e) {
                    DebugLogger.e("where generate edit info , a exception come out");
                }
                results.put(json);
            }
        }
        return results;
    }

    public JSONArray buildDeleteInfo() {
        JSONArray results = new JSONArray();
        // Goes through each merchant that has selected items, one JSON object per selected row.
        for (int i = 0; i < selectedPositions.size(); i++) {
            int pos = selectedPositions.keyAt(i);
            Merchant merchant = getMerchantAt(pos);
            Set<Integer> selectedSet = selectedPositions.valueAt(i);
            for (Integer p : selectedSet) {
                Merchandise merchandise = getMerchandise(p, pos);
                JSONObject json = new JSONObject();
                try {
                    json.put("subMerchandiseId", merchandise.getSubMerchandiseId());
                    json.put("merchantId", merchant.getMerchantId());
                } catch (JSONException e) {
                    DebugLogger.e("where generate delete info , a exception come out");
                }
                results.put(json);
            }
        }
        return results;
    }

    public JSONArray buildPayInfo() {
        JSONArray results = new JSONArray();
        // SparseArray keeps its keys in ascending order, so this takes only the selected merchant
        // with the lowest header position. Selections under other merchants are ignored.
        int pos = selectedPositions.keyAt(0);
        Set<Integer> selectedSet = selectedPositions.get(pos);
        if (selectedSet != null) {
            for (int p : selectedSet) {
                Merchandise merchandise = getMerchandise(p, pos);
                JSONObject json = new JSONObject();
                try {
                    json.put("num", merchandise.getAmount());
                    json.put("subItemId", merchandise.getSubMerchandiseId());
                    json.put("subItemName", merchandise.getMerchandiseName());
                } catch (JSONException e) {
                    DebugLogger.e("where generate pay info , a exception come out");
                }
                results.put(json);
            }
        }
        return results;
    }

    public List<SubmitOrderMerchantItemBean> buildSubmitOrderList() {
        List<SubmitOrderMerchantItemBean> results = new ArrayList<>();
        // Walking positions yields merchants in display order. The final end boundary never has a
        // set. Within one merchant, items follow HashSet iteration order, not row order.
        for (int pos : positions) {
            Set<Integer> set = selectedPositions.get(pos);
            if (set != null && set.size() > 0) {
                List<SubmitOrderMerchandiseItemBean> list = new ArrayList<>();
                for (int p : set) {
                    Merchandise merchandise = getMerchandise(p, pos);
                    SubmitOrderMerchandiseItemBean bean = new SubmitOrderMerchandiseItemBean();
                    bean.setFirstCategoryId(merchandise.getFirstCategoryId());
                    bean.setSecondCategoryId(merchandise.getSecondCategoryId());
                    bean.setMerchandiseId(merchandise.getMerchandiseId());
                    bean.setSubMerchandiseId(merchandise.getSubMerchandiseId());
                    bean.setQuantity(merchandise.getAmount());
                    list.add(bean);
                }
                SubmitOrderMerchantItemBean bean = new SubmitOrderMerchantItemBean();
                bean.setMerchandiseList(list);
                bean.setMerchantId(getMerchantAt(pos).getMerchantId());
                results.add(bean);
            }
        }
        return results;
    }

    public int getSelectedTotalPrice() {
        int price = 0;
        for (Integer pos : positions) {
            Set<Integer> set = selectedPositions.get(pos);
            if (set != null) {
                for (Integer p : set) {
                    Merchandise merchandise = getMerchandise(p, pos);
                    // Example: a selected line with price 1500 and amount 2 adds 3000. The sum is
                    // kept in an int.
                    price += merchandise.getPrice() * merchandise.getAmount();
                }
            }
        }
        return price;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getFirstListCount() {
        return firstListCount;
    }

    /**
     * The loop bound works because first-list merchants hold the first firstMerchants.size()
     * entries of positions. Only newly added positions raise selectedCount, so items already
     * selected are not counted twice.
     */
    public void selectFirstList() {
        for (int i = 0; i < firstMerchants.size(); i++) {
            Integer merchantPos = positions.get(i);
            Set<Integer> selections = getOrCreateSelection(merchantPos);
            for (int j = merchantPos + 1; j < positions.get(i + 1); j++) {
                if (selections.add(j)) {
                    selectedCount++;
                }
            }
        }
    }

    public void setMerchandiseAmount(int amount, int path1) {
        // Header positions are rejected. This also rejects the final end boundary, which is stored
        // in positions too.
        if (positions.contains(path1)) {
            throw new IllegalArgumentException("here expect a MERCHANDISE_TYPE position, but now the position is MERCHANT_TYPE position");
        }
        getMerchandiseAt(path1).setAmount(amount);
    }

    public boolean isSpecAvailable(String specName) {
        if (specName == null)
            return false;
        for (int pos : positions) {
            Set<Integer> set = selectedPositions.get(pos);
            if (set != null) {
                for (int p : set) {
                    Merchandise merchandise = getMerchandise(p, pos);
                    // A selected line whose spec map has no entry, or a null entry, for specName
                    // makes the whole check false. An empty selection returns true.
                    if (merchandise.getSpecMap().get(specName) == null)
                        return false;
                }
            }
        }
        return true;
    }

    public void removeMerchandise(int pos) {
        // Both the lookup and the index below use positions from before the rebuild.
        int merchantPos = findMerchantPosition(pos);
        List<Merchandise> merchandiseList = getMerchantAt(merchantPos).getMerchandiseList();
        // The item's index in the merchant's list is its row minus the header row minus 1.
        merchandiseList.remove(pos - merchantPos - 1);
        // If the merchant is now empty, init drops its header as well, so later rows shift by 2
        // instead of 1.
        int offset = merchandiseList.size() == 0 ? 2 : 1;
        positions.clear();
        // init resets selectedCount to 0. The loop below adds it back for each selection it keeps.
        // Example: with [0, 3, 5, 9], removing row 4 (B's only item) gives offset 2 and positions
        // [0, 3, 7], so C's header moves from 5 to 3.
        init();
        SparseArray<Set<Integer>> newSelectedPositions = new SparseArray<>();
        for (int i = 0; i < selectedPositions.size(); i++) {
            int position = selectedPositions.keyAt(i);
            Set<Integer> selectedSet = selectedPositions.get(position);
            if (selectedSet != null && selectedSet.size() != 0) {
                Set<Integer> newSet;
                // A later merchant: the header and all of its rows move up by offset.
                if (position > merchantPos) {
                    newSet = new HashSet<>();
                    for (int p : selectedSet) {
                        newSet.add(p - offset);
                        selectedCount++;
                    }
                    position -= offset;
                } else if (position == merchantPos) {
                    newSet = new HashSet<>();
                    for (int p : selectedSet) {
                        // Rows after the removed one shift by offset. The row equal to pos fails
                        // both tests and is dropped from the selection.
                        if (p > pos) {
                            p -= offset;
                        } else if (p >= pos) {
                            continue;
                        }
                        newSet.add(p);
                        selectedCount++;
                    }
                } else {
                    // An earlier merchant keeps its rows and its set unchanged.
                    selectedCount += selectedSet.size();
                    newSelectedPositions.put(position, selectedSet);
                    continue;
                }
                // A set left empty, such as the one for a merchant that was just emptied, is not
                // stored.
                if (newSet.size() != 0) {
                    newSelectedPositions.put(position, newSet);
                }
            }
        }
        selectedPositions = newSelectedPositions;
    }

    // 0 for a merchant header position, 1 for a merchandise position
    public int getPositionType(int position) {
        return positions.contains(position) ? 0 : 1;
    }

    public int size() {
        return positionCount;
    }

    public Merchandise getMerchandiseAt(int path1) {
        if (positions.contains(path1)) {
            throw new IllegalArgumentException("here expect a MERCHANDISE_TYPE position, but now the position is MERCHANT_TYPE position");
        }
        return getMerchandise(path1, findMerchantPosition(path1));
    }

    private Merchandise getMerchandise(int path1, int path2) {
        return getMerchantAt(path2).getMerchandise(path1 - path2 - 1);
    }

    public Merchant getMerchantAt(int path1) {
        // Also accepts the final end boundary. indexOf then points past the last merchant.
        if (!positions.contains(path1)) {
            throw new IllegalArgumentException("here expect a MERCHANT_TYPE position, but now the position is MERCHANDISE_TYPE position");
        }
        int index = positions.indexOf(path1);
        // Second-list merchants follow the first list in positions. With [0, 3, 5, 9], header 5
        // has index 2, and 2 minus 2 first-list merchants gives secondMerchants index 0.
        if (path1 >= secondListStart)
            return secondMerchants.get(index - firstMerchants.size());
        else
            return firstMerchants.get(index);
    }

    public JSONArray buildCouponListInfo(int path) {
        JSONArray couponList = new JSONArray();
        // Lists every merchandise line of the merchant at this header, selected or not.
        List<Merchandise> merchandiseList = getMerchantAt(path).getMerchandiseList();
        if (merchandiseList != null) {
            for (Merchandise merchandise : merchandiseList) {
                JSONObject temp = new JSONObject();
                try {
                    temp.put("merchandiseId", merchandise.getMerchandiseId());
                    temp.put("subMerchandiseId", merchandise.getSubMerchandiseId());
                    temp.put("merchantdiseType1", merchandise.getFirstCategoryId());
                    temp.put("merchantdiseType2", merchandise.getSecondCategoryId());
                } catch (JSONException e) {
                    DebugLogger.e("where generate Coupon List info , a exception come out");
                }
                couponList.put(temp);
            }
        }
        return couponList;
    }

    public JSONArray buildDeleteInfoAt(int path1) {
        JSONArray results = new JSONArray();

        Merchandise merchandise = getMerchandiseAt(path1);
        Merchant merchant = getMerchantAt(findMerchantPosition(path1));

        JSONObject json = new JSONObject();
        try {
            json.put("subMerchandiseId", merchandise.getSubMerchandiseId());
            json.put("merchantId", merchant.getMerchantId());
        } catch (JSONException e) {
            DebugLogger.e("where generate delete info , a exception come out");
        }
        results.put(json);

        return results;
    }

    public void selectAll() {
        // Stops before the last entry because that entry is the end boundary, not a header.
        for (int i = 0; i < positions.size() - 1; i++) {
            Integer merchantPos = positions.get(i);
            Set<Integer> selections = getOrCreateSelection(merchantPos);
            for (int j = merchantPos + 1; j < positions.get(i + 1); j++) {
                selections.add(j);
            }
        }
        // Setting this directly is correct because every item row is now in a set.
        selectedCount = totalCount;
    }

    public void commitRemoval() {
        // Runs before positions is cleared, because getMerchandise and getMerchantAt check row
        // positions against the current positions.
        for (int i = 0; i < positions.size() - 1; i++) {
            int merchantPos = positions.get(i);
            if (merchantPos >= secondListStart)
                removeSelected(secondMerchants, i - firstMerchants.size(), merchantPos);
            else
                removeSelected(firstMerchants, i, merchantPos);
        }
        selectedPositions.clear();
        positions.clear();
        // Rebuilding also drops any merchant left with no merchandise and resets selectedCount.
        init();
    }

    private void removeSelected(List<Merchant> merchants, int merchantIndex, int merchantPos) {
        Set<Integer> set = selectedPositions.get(merchantPos);
        if (set != null && set.size() > 0) {
            List<Merchandise> target = merchants.get(merchantIndex).getMerchandiseList();
            List<Merchandise> toRemove = new ArrayList<>();
            // Resolves every selected row before removing anything. Removing while looking up
            // would shift the list indexes that the later lookups use.
            for (int pos : set) {
                toRemove.add(getMerchandise(pos, merchantPos));
            }
            // List.removeAll matches with equals, which Merchandise does not override, so exactly
            // the collected instances are removed.
            target.removeAll(toRemove);
        }
    }
}
