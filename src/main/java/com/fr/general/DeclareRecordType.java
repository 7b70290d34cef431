package com.fr.general;

/**
 * The kinds of export and print that are logged; the image types are named as ImageIO names their
 * formats.
 */
public enum DeclareRecordType {

	/**
	 * Each kind has its own lower-case string, and PRINT_TYPE_PDF is the only print kind.
	 */
	EXPORT_TYPE_PDF("pdf"),
	EXPORT_TYPE_WORD("word"),
	EXPORT_TYPE_SVG("svg"),
	EXPORT_TYPE_CSV("csv"),
	EXPORT_TYPE_TEXT("text"),
	/**
	 * The five image strings below are ImageIO format names, so they can be handed to ImageIO
	 * unchanged.
	 */
	EXPORT_TYPE_IMAGE_PNG("png"),
	EXPORT_TYPE_IMAGE_JPG("jpg"),
	EXPORT_TYPE_IMAGE_GIF("gif"),
	EXPORT_TYPE_IMAGE_BMP("bmp"),
	EXPORT_TYPE_IMAGE_WBMP("wbmp"),
	EXPORT_TYPE_CPT("cpt"),
	EXPORT_TYPE_HTML("html"),
	EXPORT_TYPE_WRITE_HTML("write_html"),
	EXPORT_TYPE_EXCEL_LARGE("excel_large"),
	EXPORT_TYPE_EXCEL_ORIGINAL("excel_original"),
	EXPORT_TYPE_EXCEL_PAGESHEET("excel_pagesheet"),
	EXPORT_TYPE_EXCEL_PAGE("excel_page"),
	PRINT_TYPE_PDF("pdf_print");

	private final String typeString;

	DeclareRecordType(String typeString) {
		this.typeString = typeString;
	}

	public String getTypeString() {
		return typeString;
	}
}
