package com.fr.report.core.A;

import com.fr.cache.list.IntList;
import com.fr.stable.ColumnRow;

public class AreaExpand extends ExpandBase {
	private BEResolver beResolver;

	/**
	 * 在一个区域内的单元格扩单元格类。
	 */
	public AreaExpand(boolean includeHead, int aCount, BEResolver beResolver) {
		super(includeHead, aCount);
		this.beResolver = beResolver;
	}

	/**
	 * 计算行
	 */
	public ColumnRow[] calculateRows(RangeInfo aBbbox, RangeInfo aBbboxRelative, RangeInfo abbbox, RangeInfo abbboxRelative) {
		// One position per slot, all in row aBbbox.C and in consecutive columns. The start moves
		// by 1 when B is false and by the difference of the two relative D values.
		ColumnRow[] rows = new ColumnRow[this.A];
		int head = B ? 0 : 1;
		int row = aBbbox.C;
		for (int i = 0; i < rows.length; i++) {
			int column = abbbox.B + head + i + aBbboxRelative.D - abbboxRelative.D;
			rows[i] = ColumnRow.valueOf(column, row);
		}
		return rows;
	}

	public int calculateIndex(RangeInfo aBbbox, RangeInfo abbbox) {
		int[] rows = IntList.range(
				abbbox.D,
				abbbox.D + this.A
		);
		return beResolver.getBoxCase().A(aBbbox.B + (B ? 0 : 1), rows);
	}
}
