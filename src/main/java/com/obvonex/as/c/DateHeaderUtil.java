/*
 * Fills each item's show date from its start time and inserts a date header before every run of
 * adjacent items with the same date; the list is changed in place.
 */
package com.obvonex.as.c;

import com.obvonex.as.datasource.entity.item.ContentItem;

import java.util.ArrayList;
import java.util.List;

public class DateHeaderUtil {

	// item type 1 marks an empty list, type 3 a date header
	public static List<ContentItem> insertDateHeaders(List<ContentItem> itemList) {
		if (itemList == null) itemList = new ArrayList<ContentItem>();
		if (itemList.size() == 0) {
			itemList.add(new ContentItem(1));
			return itemList;
		}
		updateShowDate(itemList.get(0));
		itemList.add(0, new ContentItem(3, itemList.get(0).getShowDate()));
		int iTotalCount = itemList.size();
		int addedCount = 0;
		// Dates A,A,B become H(A),A,A,H(B),B; the bound grows with each insert, and the extra
		// increment skips the item that was just moved.
		for (int i=2;i<iTotalCount+addedCount; i=i+1) {
			updateShowDate(itemList.get(i));
			if (!itemList.get(i-1).getShowDate().equals(itemList.get(i).getShowDate())) {
				itemList.add(i, new ContentItem(3, itemList.get(i).getShowDate()));
				i = i + 1;
				addedCount = addedCount + 1;
			}
		}
		return itemList;
	}
	
	public static void updateShowDate(ContentItem item) {
		long st = item.getStartTime(); 
		item.setShowDate(TimeFormatter.formatDate(st));
	}
	
}
