package com.fr.base;

public class ExcelUtils {

	/**
	 * Whether POI's Excel 2007 support is on the class path.
	 */
	public static boolean checkPOIJarExist() {
		try {
			// The class is named as a string, so this check loads and runs even when POI is
			// absent.
			Class.forName("org.apache.poi.xssf.usermodel.XSSFWorkbook");
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}
}
