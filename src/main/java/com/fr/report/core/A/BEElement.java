/*
 * Models one expanding cell in the report expansion tree. Each element points to its left and up
 * parents, shares a BEInfo that holds the template cell, position and source data model, and
 * caches the result cells it expands to. cc_ce_array computes those results once, guarding against
 * cyclic references, dispatching on the template value's type to a BEResolver, padding to the
 * cell's multiple number and numbering results from 1. expandSons then copies each unexpanded son
 * as many times as requested, recursing down the tree, and replaceSon splices copies back into a
 * parent's son array.
 */
package com.fr.report.core.A;

import com.fr.base.BaseUtils;
import com.fr.base.FRContext;
import com.fr.base.chart.BaseChartCollection;
import com.fr.calculate.cell.BEProvider;
import com.fr.general.Inter;
import com.fr.general.data.DataModel;
import com.fr.performance.PerformanceManager;
import com.fr.report.cell.TemplateCellElement;
import com.fr.report.cell.cellattr.CellExpandAttr;
import com.fr.report.cell.cellattr.core.SubReport;
import com.fr.report.cell.cellattr.core.group.DSColumn;
import com.fr.report.core.box.BoxElement;
import com.fr.script.Calculator;
import com.fr.stable.ColumnRow;
import com.fr.stable.DeathCycleException;
import com.fr.stable.Primitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * BoxElement.
 */
public class BEElement extends BoxElement implements ParentElement, BEProvider {

    /**
     * Parents in the left and up directions; a left parent that is a ResultCellElement also keeps
     * this element in its left-son list, while an up parent is only stored here.
     */
    ParentElement leftPE, upPE;

    /**
     * 前面的was为了方便而有些冗余的部分。
     */
    BEInfo beInfo;

    //指当前的BEType.Normal, BEType.Extend的结果值(后者一般是null)，值的格式是:v, null, DSColumn, SubReport
    ResultCellElement[] resultBoxCE;

    //所有的子扩展单元格(其无子结构)
    BEElement[] sons;

    /**
     * Only setLeftPE registers this element with its parent, through addLeftSonBe when the left
     * parent is a ResultCellElement; setUpPE just stores the reference.
     */
    public BEElement(ParentElement _left, ParentElement _up) {
        setLeftPE(_left);//必须先Left
        setUpPE(_up);
    }

    public ParentElement getLeftPE() {
        return leftPE;
    }

    public ParentElement getUpPE() {
        return upPE;
    }

    public ColumnRow getColumnRowFrom() {
        return beInfo.getColumnRow();
    }

    public ResultCellElement[] getResultBoxCE() {
        return resultBoxCE;
    }

    public void setResultBoxCE(ResultCellElement[] resultBoxCE) {
        this.resultBoxCE = resultBoxCE;
    }

    /**
     * Finds the first son that is sonBe by reference and puts news in its place, keeping order. A
     * single replacement is written in place; otherwise the array is rebuilt with length old +
     * news - 1, so sons [a, b, c] with b replaced by [x, y] become [a, x, y, c], and an empty news
     * removes b. If sonBe is not a son nothing changes.
     */
    void replaceSon(BEElement sonBe, BEElement[] news) {
        for (int i = 0; i < sons.length; i++) {
            if (sons[i] == sonBe) {
                if (news.length == 1) {
                    sons[i] = news[0];
                } else {
                    //数组+非1的长度
                    BEElement[] olds = sons;
                    sons = new BEElement[olds.length + news.length - 1];
                    System.arraycopy(olds, 0, sons, 0, i);
                    System.arraycopy(news, 0, sons, i, news.length);
                    System.arraycopy(olds, i + 1, sons, i + news.length, olds.length - i - 1);
                }

                return;//找到了就不需要再找了.
            }
        }
    }

    /**
     * For each son not yet in bes_arrays, records an array of size copies whose first slot is the
     * son itself and the rest clones of it, and adds all of them to the list kept in
     * resultPEValues under the son's template cell, so siblings from one template share one list.
     * Recursion goes through the original son, not the clones. With size 0 the son maps to an
     * empty array; a failed clone is logged and the original reused in that slot.
     */
    void expandSons(Map bes_arrays, int size, Map resultPEValues) {
        if (sons == null) {
            return;
        }

        //如果子be没被扩展则扩展,否则不扩展
        //先父后子的扩展顺序,并将扩展的结果(引用bes_arrays)记录在数组中.
        for (int i = 0; i < sons.length; i++) {
            // A son already present in bes_arrays, reached earlier, is neither copied again nor
            // recursed into.
            if (!bes_arrays.containsKey(sons[i])) {
                BEElement[] copies = new BEElement[size];
                if (size > 0) {
                    copies[0] = sons[i];
                }
                for (int j = 1; j < size; j++) {
                    try {
                        copies[j] = (BEElement) sons[i].clone();
                    } catch (CloneNotSupportedException e) {
                        FRContext.getLogger().error(e.getMessage(), e);
                        copies[j] = sons[i];
                    }
                }
                bes_arrays.put(sons[i], copies);

                //兄弟姐妹间的值,在同一个单元格下.
                TemplateCellElement templateCE = sons[i].get_ce_from();
                List cbes = (List) resultPEValues.get(templateCE);
                if (cbes == null) {
                    cbes = new ArrayList();
                    resultPEValues.put(templateCE, cbes);
                }
                cbes.addAll(Arrays.asList(copies));

                //不断扩展孩子们
                sons[i].expandSons(bes_arrays, size, resultPEValues);
            }
        }
    }

    /**
     * Position of this element in beInfo.bes, compared by reference, or -1 when it is absent.
     */
    int getIndex() {
        for (int i = 0, len = beInfo.bes.length; i < len; i++) {
            if (beInfo.bes[i] == this) {
                return i;
            }
        }
        return -1;
    }


    /**
     * 尚无结果值时使用给定的结果值并标记序号;已有结果值则直接返回.
     */
    protected ResultCellElement[] cc_ce_array(ResultCellElement[] res) {
        // res is kept by reference and its elements are marked 1 to n; when results already exist,
        // res is ignored and its elements stay unmarked.
        if (resultBoxCE == null) {
            resultBoxCE = res;
            for (int i = 0, len = resultBoxCE.length; i < len; i++) {
                resultBoxCE[i].mark_result_index(i + 1);
            }
        }
        return resultBoxCE;
    }

    /**
     * 计算BE的结果值, thread_in用于检测循环引用, deep记录计算中的BE.
     */
    protected ResultCellElement[] cc_ce_array(Calculator calculator, Set thread_in, LinkedList deep, BEResolver resolver) {
        // Memoized: once resultBoxCE is set, later calls return it without touching thread_in,
        // deep or the resolver.
        if (resultBoxCE == null) {
            // thread_in holds the elements being computed right now; reaching this one again
            // through a resolver call means its value depends on itself, so a DeathCycleException
            // naming the template cell is thrown.
            if (thread_in.contains(this)) {
                throw new DeathCycleException(Inter.getLocText("NS_exception_deathCircle") + get_ce_from());
            }

            // deep is used as a stack: this element is pushed here and popped with removeLast at
            // the end, so nested computations finish in reverse order of entry.
            thread_in.add(this);
            deep.add(this);

            Object value = get_ce_from().getValue();
            // DSColumn and chart values are evaluated with the calculator's current cell set to
            // this element's position, so relative references in them resolve against this cell.
            if (value instanceof DSColumn) {
                calculator.setCurrentColumnRow(getColumnRowFrom());
                resultBoxCE = resolver.dealWithBEDSColumn(this, (DSColumn) value);
            } else if (value instanceof SubReport) {
                resultBoxCE = resolver.dealWithSubReport(this, (SubReport) value);
            } else if (value instanceof BaseChartCollection) {
                try {
                    // The chart is cloned before dealFormula so evaluating formulas does not alter
                    // the chart held by the template cell; if cloning fails the error is logged
                    // and no result is assigned in this branch.
                    BaseChartCollection chartCollection = (BaseChartCollection) ((BaseChartCollection) value).clone();
                    calculator.setCurrentColumnRow(getColumnRowFrom());
                    chartCollection.dealFormula(calculator);
                    resultBoxCE = resolver.dealWithBENormal(this, chartCollection);
                } catch (CloneNotSupportedException e) {
                    FRContext.getLogger().error(e.getMessage());
                }
            } else {
                // Plain strings pass through BaseUtils.textToString before becoming the result
                // value; other values reach dealWithBENormal unchanged.
                if (value instanceof String) {
                    value = BaseUtils.textToString((String) value);
                }
                resultBoxCE = resolver.dealWithBENormal(this, value);
            }

            CellExpandAttr expand = get_ce_from().getCellExpandAttr();
            // A multiple number other than -1 pads the results with empty extend cells up to the
            // next multiple. The loop starts at length % multiple and runs only while that is
            // above 0: 5 results with multiple 3 start at 2 and add one cell for 6, while 6
            // results start at 0 and add none.
            if (expand != null && expand.getMultipleNumber() != -1) {//需要将起填充作用的空单元格添加。
                int multipleNumber = expand.getMultipleNumber();
                List boxList = new ArrayList(resultBoxCE.length);
                for (int i = 0; i < resultBoxCE.length; i++) {
                    boxList.add(resultBoxCE[i]);
                }

                for (int i = resultBoxCE.length % multipleNumber; i < multipleNumber && i > 0; i++) {
                    ExtendCellElement boxCE = createBoxCE_Extends(new int[0], Primitive.NULL, this);
                    boxList.add(boxCE);
                }
                resultBoxCE = (ResultCellElement[]) boxList.toArray(new ResultCellElement[boxList.size()]);
            }

            // Numbering runs after padding, so padding cells get indices too, 1-based in array
            // order.
            for (int i = 0, len = resultBoxCE.length; i < len; i++) {
                resultBoxCE[i].mark_result_index(i + 1);
            }
            thread_in.remove(this);
            deep.removeLast();
        }
        return resultBoxCE;
    }

    /**
     * 各种数据单元格扩展
     */
    protected ExtendCellElement createBoxCE_Extends(int[] rows, Object value, BEElement beFrom) {
        return new ExtendCellElementImpl(rows, value, beFrom);
    }

    /**
     * 追加一个结果单元格并标记其序号.
     * Tainted modifier!!
     */
    public void insert_more_ce(ResultCellElement ce) {
        // Appends one cell after the current results and marks it with the new length as its
        // 1-based index, so with 3 existing results it gets index 4. A null cell is ignored, and
        // with no results yet the cell becomes the only one.
        if (ce == null) {
            return;
        }

        if (resultBoxCE == null) {
            resultBoxCE = new ResultCellElement[]{ce};
        } else {
            ResultCellElement[] olds = resultBoxCE;
            resultBoxCE = new ResultCellElement[resultBoxCE.length + 1];
            System.arraycopy(olds, 0, resultBoxCE, 0, olds.length);
            resultBoxCE[resultBoxCE.length - 1] = ce;
        }
        ce.mark_result_index(resultBoxCE.length);
    }

    /**
     * Tainted modifier!!
     */
    public void insert_more_ce(List<ResultCellElement> ces) {
        // Appends the cells in list order after the current results, continuing the 1-based
        // numbering: 2 existing results plus 3 new ones get indices 3, 4 and 5. An empty list
        // changes nothing, not even a null result array.
        if (ces.isEmpty()) {
            return;
        }

        int len = 0;
        if (resultBoxCE == null) {
            resultBoxCE = new ResultCellElement[ces.size()];
        } else {
            ResultCellElement[] olds = resultBoxCE;
            len = olds.length;
            resultBoxCE = new ResultCellElement[resultBoxCE.length + ces.size()];
            System.arraycopy(olds, 0, resultBoxCE, 0, olds.length);

        }

        for (int i = 0; i < ces.size(); i++) {
            ResultCellElement ce = ces.get(i);
            resultBoxCE[len + i] = ce;
            ce.mark_result_index(len + i + 1);
        }
    }

    /**
     * These accessors are not supported by BEElement and throw UnsupportedOperationException on
     * any call.
     */
    public int getResultBoxSize() {
        throw new UnsupportedOperationException();
    }

    public Iterator getResultBoxIterator() {
        throw new UnsupportedOperationException();
    }

    public int getBEIndex() {
        throw new UnsupportedOperationException();
    }

    public NodeElement getUpNE() {
        throw new UnsupportedOperationException();
    }

    public NodeElement getLeftNE() {
        throw new UnsupportedOperationException();
    }

    public TemplateCellElement get_ce_from() {
        return beInfo.templateCell;
    }

    /**
     * Each clone counts as one more BE with the runtime monitor, as BEFactory.createBE does. When
     * sons is set, the clone gets its own sons array of the same length with every entry null, so
     * it shares no children with this element, and copyPE re-registers the parents on it.
     */
    public Object clone() throws CloneNotSupportedException {
    	PerformanceManager.getRuntimeMonitor().checkAddBeCount(1);
        BEElement cloned = (BEElement) super.clone();
        if (sons != null) {
            cloned.sons = new BEElement[sons.length];
        }
        copyPE(cloned);
        return cloned;
    }

    private void copyPE(BEElement cloned) {
        //克隆的时候同样需要下面的东西,否则ParentElement的记录一直是clone前的.
        if (leftPE != null) {
            cloned.setLeftPE(leftPE);
        }
        if (upPE != null) {
            cloned.setUpPE(upPE);
        }
    }

    /**
     * Each call with a ResultCellElement parent appends this element to that parent's left sons.
     */
    public void setLeftPE(ParentElement leftPE) {
        this.leftPE = leftPE;
        if (leftPE instanceof ResultCellElement) {
            ((ResultCellElement) leftPE).addLeftSonBe(this);
        }
    }

    public void setUpPE(ParentElement upPE) {
        this.upPE = upPE;
    }

    /**
     * The hash code tells apart clones that share one BEInfo and so print the same position.
     */
    public String toString() {
        return "BE:" + beInfo.getColumnRow() + "<" + hashCode() + ">";
    }

    public BEInfo getBEB() {
        return beInfo;
    }

    public void setBEB(BEInfo was) {
        beInfo = was;
    }

    String getSourceName() {
        return beInfo.getSourceName();
    }

    public void setSourceDSName(String sourceDSName) {
        beInfo.setSourceName(sourceDSName);
    }

    /**
     * When beInfo does not share one model, each element looks up its own model in
     * beInfo.sourceModels keyed by itself, so clones of one template can hold different data;
     * otherwise every element on that BEInfo reads its single model.
     */
    DataModel getSourceResultSet() {
        if (!beInfo.sharesSourceModel()) {
            return (DataModel) beInfo.sourceModels.get(this);
        } else {
            return beInfo.getSourceModel();
        }
    }

    public void setSourceResultSet(DataModel dm) {
        // dm is always passed to beInfo.setSourceModel. It is also stored under this element, but
        // only when sharesSourceModel() is false, which matches the lookup in getSourceResultSet.
        if (!beInfo.sharesSourceModel()) {
            beInfo.sourceModels.put(this, dm);
        }
        beInfo.setSourceModel(dm);
    }

}
