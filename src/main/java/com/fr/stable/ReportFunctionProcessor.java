/*
 * Defines a fixed catalogue of report-related feature permissions, each one a public static
 * FunctionProcessor built as an anonymous subclass of AbstractFunctionProcessor. Every processor
 * overrides exactly two methods. getId returns one of the private int constants declared at the
 * top, and toString returns a display name fetched from Inter.getLocText with a hard-coded
 * resource key. The private constants and the public processors pair one to one, thirty of each,
 * so callers identify a permission by its number and show it to users by its localized text. No
 * state changes after class initialization, and no call order is needed beyond loading the class.
 */
package com.fr.stable;

import com.fr.general.Inter;
import com.fr.stable.fun.FunctionProcessor;
import com.fr.stable.fun.impl.AbstractFunctionProcessor;

/**
 * 所有报表相关权限
 */
public class ReportFunctionProcessor {

    /**
     * Code that compares getId results can only tell processors apart by these values, so each
     * must stay unique; the shown values are distinct but not contiguous (no constant here is 3,
     * 21, 22 or 28), so a table indexed by id needs 34 slots, not 30.
     */
    private static final int ID_PAGE = 0;
    /**
     * Used only by PAGE_SIZE_FLASE below; the spelling is kept as written, and renaming it must be
     * done together with the processor that returns it.
     */
    private static final int ID_PAGE_SIZE_FLASE = 1;
    private static final int ID_VIEW = 2;
    private static final int ID_WRITE = 4;
    private static final int ID_PRINT_PREVIEW = 5;
    private static final int ID_FROZEN = 6;
    private static final int ID_POLY = 7;
    private static final int ID_LAYERREPORT = 8;
    private static final int ID_LAYPAGEREPORT = 9;
    private static final int ID_REPORTCOLUMN = 10;
    private static final int ID_FLASH = 11;
    private static final int ID_PDF_PRINT = 12;
    private static final int ID_APPLET = 13;
    private static final int ID_TREE = 14;
    private static final int ID_SSAS = 15;
    private static final int ID_ESSBASE = 16;
    private static final int ID_HANA = 17;
    private static final int ID_SAP = 18;
    private static final int ID_SCHEDULE = 19;
    private static final int ID_MULTI_PRIVILEGE = 20;

    /**
     * Numbering jumps from 20 to 23 here; a new constant placed in the gap must not reuse a value
     * already returned by another processor.
     */
    private static final int ID_DATA_REPORT = 23;

    /**
     * The single and multiple import variants get neighbouring ids 24 and 25 but are separate
     * processors, and nothing in this class makes one imply the other.
     */
    private static final int ID_EXCEL_IMPORT = 24;
    private static final int ID_MULTI_EXCEL_IMPORT = 25;


    private static final int ID_OFFLINE_WRITE = 26;

    /**
     * 首页
     */
    private static final int ID_FS = 27;

    //导出权限
    private static final int ID_EXCEL_EXPORT = 29;
    /**
     * The export ids run consecutively from 29 to 33 for Excel, PDF, CSV, image and Word, after 28
     * is skipped following ID_FS.
     */
    private static final int ID_PDF_EXPORT = 30;
    private static final int ID_CSV_EXPORT = 31;
    private static final int ID_IMAGE_EXPORT = 32;
    private static final int ID_WORD_EXPORT = 33;

    /**
     * 处理 PAGE  分页权限
     */
    public static final FunctionProcessor PAGE = new AbstractFunctionProcessor() {
        /**
         * 获得ID
         */
        public int getId() {
            // Returns the shared constant instead of a literal so the number lives in one place;
            // any check comparing against this processor sees 0.
            return ID_PAGE;
        }

        /**
         * 转化成字符串
         */
        public String toString() {
            // The key is resolved on every toString call, not stored in a field, so the text
            // follows whatever locale Inter uses at the moment of the call rather than the one
            // active when the class was loaded.
            return Inter.getLocText("FR-Engine_PagePreview");
        }

    };

    /**
     * Same pattern as PAGE: an anonymous AbstractFunctionProcessor whose getId returns the
     * constant of matching name, here 1.
     */
    public static final FunctionProcessor PAGE_SIZE_FLASE = new AbstractFunctionProcessor() {
        /**
         * 获得ID
         */
        public int getId() {
            return ID_PAGE_SIZE_FLASE;
        }

        /**
         * 转化成字符串
         */
        public String toString() {
            // Only the display text depends on the resource key; if the key is missing from the
            // bundles, the text is whatever Inter.getLocText returns for it, while the id stays 1.
            return Inter.getLocText("FR-Engine_By-PageSize-False");
        }

    };

    public static final FunctionProcessor VIEW = new AbstractFunctionProcessor() {
        /**
         * 获得ID
         */
        public int getId() {
            return ID_VIEW;
        }

        /**
         * 转化成字符串
         */
        public String toString() {
            return Inter.getLocText("FR-Engine_ViewPreview");
        }

    };


    /**
     * WRITE reports 4, not 3, so its id is two above VIEW rather than next to it.
     */
    public static final FunctionProcessor WRITE = new AbstractFunctionProcessor() {
        /**
         * 获得ID
         */
        public int getId() {
            return ID_WRITE;
        }

        /**
         * 转化成字符串
         */
        public String toString() {
            return Inter.getLocText("FR-Engine_WritePreview");
        }

    };

    public static final FunctionProcessor PRINT_PREVIEW = new AbstractFunctionProcessor() {
        /**
         * 获得ID
         */
        public int getId() {
            return ID_PRINT_PREVIEW;
        }

        /**
         * 转化成字符串
         */
        public String toString() {
            return Inter.getLocText("FR-Engine_PrintPreview");
        }

    };

    public static final FunctionProcessor FROZEN = new AbstractFunctionProcessor() {
        /**
         * 获得ID
         */
        public int getId() {
            return ID_FROZEN;
        }

        /**
         * 转化成字符串
         */
        public String toString() {
            return Inter.getLocText("FR-Engine_Frozen");
        }

    };

    public static final FunctionProcessor POLY = new AbstractFunctionProcessor() {
        /**
         * 获得ID
         */
        public int getId() {
            return ID_POLY;
        }

        /**
         * 转化成字符串
         */
        public String toString() {
            return Inter.getLocText("FR-Engine_Poly");
        }

    };

    public static final FunctionProcessor LAYERREPORT = new AbstractFunctionProcessor() {
        /**
         * 获得ID
         */
        public int getId() {
            return ID_LAYERREPORT;
        }

        /**
         * 转化成字符串
         */
        public String toString() {
            return Inter.getLocText("FR-Engine_LayerReport");
        }

    };

    public static final FunctionProcessor LAYPAGEREPORT = new AbstractFunctionProcessor() {
        /**
         * 获得ID
         */
        public int getId() {
            return ID_LAYPAGEREPORT;
        }

        /**
         * 转化成字符串
         */
        public String toString() {
            return Inter.getLocText("FR-Engine_PageLayerReport");
        }

    };

    public static final FunctionProcessor REPORTCOLUMN = new AbstractFunctionProcessor() {
        /**
         * 获得ID
         */
        public int getId() {
            return ID_REPORTCOLUMN;
        }

        /**
         * 转化成字符串
         */
        public String toString() {
            // Most processors here read keys with the FR-Engine_ prefix, but this one reads an
            // FR-Designer_ key; keep the prefix exactly when editing, or the lookup targets a
            // different key.
            return Inter.getLocText("FR-Designer_ReportColumns-Columns");
        }

    };

    public static final FunctionProcessor FLASH = new AbstractFunctionProcessor() {
        /**
         * 获得ID
         */
        public int getId() {
            return ID_FLASH;
        }

        /**
         * 转化成字符串
         */
        public String toString() {
            return Inter.getLocText("FR-Engine_FlashPrint");
        }

    };

    public static final FunctionProcessor PDF_PRINT = new AbstractFunctionProcessor() {
        /**
         * 获得ID
         */
        public int getId() {
            return ID_PDF_PRINT;
        }

        /**
         * 转化成字符串
         */
        public String toString() {
            return Inter.getLocText("FR-Engine_PDFPrint");
        }

    };

    public static final FunctionProcessor APPLET = new AbstractFunctionProcessor() {
        /**
         * 获得ID
         */
        public int getId() {
            return ID_APPLET;
        }

        /**
         * 转化成字符串
         */
        public String toString() {
            return Inter.getLocText("FR-Engine_AppletPrint");
        }

    };

    public static final FunctionProcessor TREE = new AbstractFunctionProcessor() {
        /**
         * 获得ID
         */
        public int getId() {
            return ID_TREE;
        }

        /**
         * 转化成字符串
         */
        public String toString() {
            return Inter.getLocText("FR-Engine_Tree");
        }

    };

    public static final FunctionProcessor SSAS = new AbstractFunctionProcessor() {
        /**
         * 获得ID
         */
        public int getId() {
            return ID_SSAS;
        }

        /**
         * 转化成字符串
         */
        public String toString() {
            return Inter.getLocText("FR-Engine_SSAS-TableData");
        }

    };

    public static final FunctionProcessor ESSBASE = new AbstractFunctionProcessor() {
        /**
         * 获得ID
         */
        public int getId() {
            return ID_ESSBASE;
        }

        /**
         * 转化成字符串
         */
        public String toString() {
            return Inter.getLocText("FR-Engine_EssBase-TableData");
        }

    };

    public static final FunctionProcessor HANA = new AbstractFunctionProcessor() {
        /**
         * 获得ID
         */
        public int getId() {
            return ID_HANA;
        }

        /**
         * 转化成字符串
         */
        public String toString() {
            return Inter.getLocText("FR-Engine_Hana-TableData");
        }

    };

    public static final FunctionProcessor SAP = new AbstractFunctionProcessor() {
        /**
         * 获得ID
         */
        public int getId() {
            return ID_SAP;
        }

        /**
         * 转化成字符串
         */
        public String toString() {
            return Inter.getLocText("FR-Engine_SAP-TableData");
        }

    };

    public static final FunctionProcessor SCHEDULE = new AbstractFunctionProcessor() {
        /**
         * 获得ID
         */
        public int getId() {
            return ID_SCHEDULE;
        }

        /**
         * 转化成字符串
         */
        public String toString() {
            // The scheduler processor, like FS further down, reads an FS- prefixed key instead of
            // an FR-Engine_ one.
            return Inter.getLocText("FS-Module-Simple_Scheduler");
        }

    };

    public static final FunctionProcessor MULTI_PRIVILEGE = new AbstractFunctionProcessor() {
        /**
         * 获得ID
         */
        public int getId() {
            return ID_MULTI_PRIVILEGE;
        }

        /**
         * 转化成字符串
         */
        public String toString() {
            return Inter.getLocText("FR-Engine_Multi-Privilege");
        }

    };


    /**
     * The field name and the resource key name different things (data report versus data upload),
     * so code should match this permission by its id 23 or by the field, not by its displayed
     * text.
     */
    public static final FunctionProcessor DATA_REPORT = new AbstractFunctionProcessor() {
        /**
         * 获得ID
         */
        public int getId() {
            return ID_DATA_REPORT;
        }

        /**
         * 转化成字符串
         */
        public String toString() {
            return Inter.getLocText("FR-Engine_Data-upload");
        }

    };

    public static final FunctionProcessor EXCEL_IMPORT = new AbstractFunctionProcessor() {
        /**
         * 获得ID
         */
        public int getId() {
            return ID_EXCEL_IMPORT;
        }

        /**
         * 转化成字符串
         */
        public String toString() {
            return Inter.getLocText("FR-Engine_Excel-Import");
        }

    };

    public static final FunctionProcessor MULTI_EXCEL_IMPORT = new AbstractFunctionProcessor() {
        /**
         * 获得ID
         */
        public int getId() {
            return ID_MULTI_EXCEL_IMPORT;
        }

        /**
         * 转化成字符串
         */
        public String toString() {
            return Inter.getLocText("FR-Engine_Excel-Multi_Import");
        }

    };

    /**
     * OFFLINE_WRITE is a separate processor from WRITE with its own id 26, so a check against one
     * does not cover the other.
     */
    public static final FunctionProcessor OFFLINE_WRITE = new AbstractFunctionProcessor() {
        /**
         * 获得ID
         */
        public int getId() {
            return ID_OFFLINE_WRITE;
        }

        /**
         * 转化成字符串
         */
        public String toString() {
            return Inter.getLocText("FR-Engine_Offline-Write");
        }

    };


    /**
     * 首页
     */
    public static final FunctionProcessor FS = new AbstractFunctionProcessor() {
        /**
         * 获得ID
         */
        public int getId() {
            // Returns 27, the last id before the export block, which starts at 29.
            return ID_FS;
        }

        /**
         * 转化成字符串
         */
        public String toString() {
            return Inter.getLocText("FS-Generic-Simple_Name");
        }

    };



    //导出权限
    public static final FunctionProcessor EXCEL_EXPORT = new AbstractFunctionProcessor() {
        /**
         * 获得ID
         */
        public int getId() {
            // The five export processors share one shape; adding another format means a new
            // private constant plus a new processor returning it, with a value not already used
            // above.
            return ID_EXCEL_EXPORT;
        }

        /**
         * 转化成字符串
         */
        public String toString() {
            return Inter.getLocText("FR-Engine_Excel-Export");
        }

    };

    public static final FunctionProcessor PDF_EXPORT = new AbstractFunctionProcessor() {
        /**
         * 获得ID
         */
        public int getId() {
            return ID_PDF_EXPORT;
        }

        /**
         * 转化成字符串
         */
        public String toString() {
            return Inter.getLocText("FR-Engine_PDF-Export");
        }

    };

    public static final FunctionProcessor CSV_EXPORT = new AbstractFunctionProcessor() {
        /**
         * 获得ID
         */
        public int getId() {
            return ID_CSV_EXPORT;
        }

        /**
         * 转化成字符串
         */
        public String toString() {
            return Inter.getLocText("FR-Engine_CSV-Export");
        }

    };

    public static final FunctionProcessor IMAGE_EXPORT = new AbstractFunctionProcessor() {
        /**
         * 获得ID
         */
        public int getId() {
            return ID_IMAGE_EXPORT;
        }

        /**
         * 转化成字符串
         */
        public String toString() {
            return Inter.getLocText("FR-Engine_Image-Export");
        }

    };

    public static final FunctionProcessor WORD_EXPORT = new AbstractFunctionProcessor() {
        /**
         * 获得ID
         */
        public int getId() {
            return ID_WORD_EXPORT;
        }

        /**
         * 转化成字符串
         */
        public String toString() {
            // WORD_EXPORT is the last processor and reports 33, the largest id defined in this
            // class.
            return Inter.getLocText("FR-Engine_Word-Export");
        }

    };


}
