package com.fr.report.core.A;

import com.fr.cache.list.IntList;
import com.fr.stable.ColumnRow;

public class AreaExpand extends ExpandBase {
	private BEResolver beResolver;

	/**
	 * 在一个区域内的单元格扩单元格类。
	 */
	public AreaExpand(boolean includeHead, int slotCount, BEResolver beResolver) {
		super(includeHead, slotCount);
		this.beResolver = beResolver;
	}

	/**
	 * 计算行
	 */
	public ColumnRow[] calculateRows(RangeInfo aBbbox, RangeInfo aBbboxRelative, RangeInfo abbbox, RangeInfo abbboxRelative) {
		// One position per slot, all in row aBbbox.row and in consecutive columns. The start moves
		// by 1 when includeHead is false and by the difference of the two relative first rows.
		ColumnRow[] rows = new ColumnRow[this.slotCount];
		int head = includeHead ? 0 : 1;
		int row = aBbbox.row;
		for (int i = 0; i < rows.length; i++) {
			int column = abbbox.firstColumn + head + i + aBbboxRelative.firstRow - abbboxRelative.firstRow;
			rows[i] = ColumnRow.valueOf(column, row);
		}
		return rows;
	}

	public int calculateIndex(RangeInfo aBbbox, RangeInfo abbbox) {
		int[] rows = IntList.range(
				abbbox.firstRow,
				abbbox.firstRow + this.slotCount
		);
		return beResolver.getBoxCase().firstFilledIndex(aBbbox.firstColumn + (includeHead ? 0 : 1), rows);
	}
}
