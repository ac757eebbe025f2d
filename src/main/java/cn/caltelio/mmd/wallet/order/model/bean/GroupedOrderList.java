/*
 * Flattens order groups into one position-indexed sequence for a sectioned list, where each group
 * takes a header slot followed by one slot per order. setGroups builds offsets, which holds each
 * header position plus a closing entry equal to totalCount. appendGroups extends offsets and
 * mList. The lookup methods map a position back to a group key or an order through offsets and
 * mList.
 */
package cn.caltelio.mmd.wallet.order.model.bean;

import cn.caltelio.antifraud.Logger;

import java.util.ArrayList;
import java.util.List;

public class GroupedOrderList {

    public void appendGroups(List<OrderGroup> groups) {
        if (groups != null && groups.size() > 0) {
            String groupKey = groups.get(0).getGroupKey();
            // This needs an earlier setGroups call with a non-empty list. When the first new group
            // has the same key as the last stored group, its orders join that group instead of
            // getting a new header.
            if (groupKey.equals(mList.get(mList.size() - 1).getGroupKey())) {
                List<OrderGroup.OrderItem> orderItems = groups.get(0).getOrders();
                // The closing entry is dropped and then re-added after the merged orders, so it
                // still equals totalCount.
                offsets.remove(offsets.size() - 1);
                totalCount += orderItems.size();
                offsets.add(totalCount);
                for (int index = 1; index < groups.size(); index++) {
                    OrderGroup orderGroup = groups.get(index);
                    totalCount += orderGroup.getOrders().size() + 1;
                    offsets.add(totalCount);
                }
                mList.get(mList.size() - 1).getOrders().addAll(orderItems);
                // This removes the merged group from the caller's own list, so that mList.addAll
                // below appends only the remaining groups.
                groups.remove(0);
            } else {
                for (OrderGroup orderGroup : groups) {
                    totalCount += orderGroup.getOrders().size() + 1;
                    offsets.add(totalCount);
                }
            }
            mList.addAll(groups);
        }
    }

    private int totalCount = 0;

    //position to section key index
    private List<Integer> offsets = new ArrayList<>();

    //section key index order to order
    private List<OrderGroup> mList;

    public int getTotalCount() {
        return totalCount;
    }

    // 0: group header, 1: order item
    public int getSectionFlag(int position) {
        // The closing entry equals totalCount, which is one past the last valid position, so it
        // never matches a real row.
        return offsets.contains(position) ? 0 : 1;
    }

    public String getGroupKeyAt(int position) {
        int index = offsets.indexOf(position);
        OrderGroup orderGroup = mList.get(index);
        return orderGroup.getGroupKey();
    }

    public OrderGroup.OrderItem getItemAt(int position) {
        for (int index = 0; index < offsets.size() - 1; index++) {
            if (offsets.get(index + 1) > position) {
                // For groups of 2 and 3 orders, offsets is [0, 3, 7]. Position 5 stops at index 1
                // and returns order 5 - 3 - 1 = 1 of the second group.
                return mList.get(index).getOrders().get(position - offsets.get(index) - 1);
            }
        }
        Logger.e("get record item use a invalid position ,may crash");
        return null;
    }

    public void setGroups(List<OrderGroup> list) {
        mList = list;
        offsets.clear();
        totalCount = 0;

        mList = list;

        if (mList != null && mList.size() > 0) {
            offsets.add(0);
            for (OrderGroup group : list) {
                totalCount += group.getOrders().size() + 1;
                offsets.add(totalCount);
            }
        }
    }
}
