/*
 * Checks the ReportFunctionProcessor constants: the id and label of two of them, then, over all
 * public fields found by reflection, that ids are distinct and labels are resolved text.
 */
package com.fr.stable;

import com.fr.general.Inter;
import com.fr.stable.fun.FunctionProcessor;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.*;

public class ReportFunctionProcessorTest {

	@Test
	public void eachFunctionHasItsIdAndLabel() {
		assertEquals(0, ReportFunctionProcessor.PAGE.getId());
		assertEquals("Page Preview", ReportFunctionProcessor.PAGE.toString());
		assertEquals(33, ReportFunctionProcessor.WORD_EXPORT.getId());
		assertEquals("Word Export", ReportFunctionProcessor.WORD_EXPORT.toString());
	}

	@Test
	public void everyIdIsUniqueAndEveryLabelIsInTheBundle() throws Exception {
		Set<Integer> ids = new HashSet<Integer>();
		for (Field field : ReportFunctionProcessor.class.getFields()) {
			FunctionProcessor processor = (FunctionProcessor) field.get(null);
			assertTrue(field.getName(), ids.add(processor.getId()));
			assertFalse(field.getName(), processor.toString().matches("F[RS]-.*"));
		}
		// 30 distinct ids, one per public constant.
		assertEquals(30, ids.size());
		assertEquals("No-Such-Key", Inter.getLocText("No-Such-Key"));
	}
}
