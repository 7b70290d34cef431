/*
 * Resolves names met while evaluating formulas against the expansion results, all through one
 * BEResolver. getVariable checks the variable's parsed type in a fixed order: cell ranges, dataset
 * function calls, cell addresses, plain cell positions, dataset columns when source relations are
 * supported, then sheet and block interval literals. When none of these yields a value and the
 * variable is a String, it is tried as a $-prefixed cell reference; anything else resolves to
 * null, meaning not found.
 */
package com.fr.report.core.A;

import com.fr.data.SimpleDSColumn;
import com.fr.general.VT4FR;
import com.fr.parser.BlockIntervalLiteral;
import com.fr.parser.DatasetFunctionCall;
import com.fr.parser.SheetIntervalLiteral;
import com.fr.report.core.data.SEDataSetFunction;
import com.fr.report.core.sheet.SequenceExecutor;
import com.fr.stable.ArrayUtils;
import com.fr.stable.ColumnRow;
import com.fr.stable.script.AbstractNameSpace;
import com.fr.stable.script.Atom;
import com.fr.stable.script.CRAddress;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.script.ColumnRowRange;

/**
 * 用户书写公式计算的命名空间,$+列号+行号. 能处理三种格式
 * =$a3
 * =B5
 * =A1+B5
 */
public class ColumnRowNameSpace extends AbstractNameSpace{
    private BEResolver resolver;

    public ColumnRowNameSpace(BEResolver resolver){
        this.resolver = resolver;
    }

    /**
     * 返回默认位置下该单元格对应的结果单元格, 只有一个时直接返回该单元格, 没有时返回null.
     */
    public Object getRelateCellElements(ColumnRow cr, CalculatorProvider calculator) {

        // Callers get null when there are no result cells, the cell itself when there is one, and
        // the whole array when the cell expanded to several.
        ResultCellElement[] rces = resolver.resolveColumnRowByDefaultLocation(cr);

        if (ArrayUtils.isEmpty(rces)) {
            return null;
        } else {
            if (rces.length == 1) {
                //只有一个结果单元格
                return rces[0];
            } else {
                //扩展单元格
                return rces;
            }
        }
    }

    /**
     * 解析公式中的单元格, 区域, 数据集函数等变量, 其余按$列号行号形式解析.
     */
    public Object getVariable(Object variable, CalculatorProvider cp) {
        Object result = null;

        if (variable instanceof ColumnRowRange) {
            result = resolver.resolveColumnRowRange((ColumnRowRange)variable);
        } else if (variable instanceof DatasetFunctionCall) {
            result = new SEDataSetFunction(resolver).resolveDatasetFunction((DatasetFunctionCall)variable);
        } else if (variable instanceof CRAddress) {
            result = resolver.resolveCRAddress((CRAddress)variable);
        } else if (variable instanceof ColumnRow) {
            result = resolver.resolveColumnRowByDefaultLocation((ColumnRow)variable);
        }else if(VT4FR.SOURCE_RELATION.support() && variable instanceof SimpleDSColumn){
        	result = resolver.resolveAnDSColumn(((SimpleDSColumn) variable).getDsName(),((SimpleDSColumn) variable).getColumn());
        } else if (variable instanceof SheetIntervalLiteral) {
            SheetIntervalLiteral sheetLiteral = (SheetIntervalLiteral)variable;
            Atom atom = sheetLiteral.getSheetAtom();
            String key = sheetLiteral.getSheetName();
            result = resolver.resolveIntervalLiteral(resolver.getSheetSequenceExecutor(), atom, key);
        } else if (variable instanceof BlockIntervalLiteral) {
            BlockIntervalLiteral intervalLiteral = (BlockIntervalLiteral) variable;
            Atom blockName = intervalLiteral.getBlockAtom();
            String key = intervalLiteral.getBlockName();
            // Block literals use the block sequence executor when the resolver has one and
            // otherwise fall back to the form executor.
            SequenceExecutor executor = resolver.getBlockSequenceExecutor() == null ? resolver.getFormECSequenceExecutor() : resolver.getBlockSequenceExecutor();
            result = resolver.resolveIntervalLiteral(executor, blockName, key);
        }

        // A typed variable whose resolver result is null still reaches resolveCRString, which
        // returns null because a name is taken only from String variables.
        if (result != null) {
            return result;
        }

        String name = variable instanceof String ? (String) variable : null;

        return resolveCRString(name, cp);
    }

    private Object resolveCRString(String variable, CalculatorProvider calculator) {
        if (variable == null) {
            return null;
        } else if (variable.matches("\\$[\\w&&\\D]+\\d+")) {  //$A1
            ColumnRow cr = ColumnRow.valueOf(variable.substring(1));
            Object value  = resolver.resolveCRValue(cr, calculator);
            if (value != null) {
                return value;
            }
        }

        //找不到很普通,nil.
        return null;
    }
}
