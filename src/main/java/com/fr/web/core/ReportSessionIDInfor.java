/*
 * Loads a template from the reportlets folder and executes it in the constructor, so every getter
 * works on a finished result. The session also keeps the request's parameters, free-form
 * attributes and a print offset. If loading or execution throws, no object is created.
 */
package com.fr.web.core;

import com.fr.main.workbook.ResultWorkBook;
import com.fr.main.workbook.TemplateWorkBook;
import com.fr.report.core.sheet.SequenceExecutor;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A report session: a template loaded from the reportlets folder and executed with the request's
 * parameters.
 */
public class ReportSessionIDInfor {

	private final String sessionID;
	private final String bookPath;
	private final Map<String, Object> parameters;
	private final TemplateWorkBook contextBook;
	private final ResultWorkBook workBook;
	/**
	 * A ConcurrentHashMap, so setAttribute throws on a null name or value.
	 */
	private final Map<String, Object> attributes = new ConcurrentHashMap<String, Object>();
	/**
	 * Starts as {0, 0}; setoffset replaces the array, and getoffset returns the field itself.
	 */
	private float[] offset = new float[2];

	public ReportSessionIDInfor(String sessionID, File reportlets, String bookPath, Map<String, Object> parameters) throws Exception {
		this.sessionID = sessionID;
		this.bookPath = bookPath;
		this.parameters = parameters;
		// bookPath is resolved against the reportlets folder, so "sales/q1.cpt" means
		// reportlets/sales/q1.cpt.
		this.contextBook = TemplateWorkBook.load(new File(reportlets, bookPath));
		// Execution starts a new run, so the runtime monitor is reset for this session.
		this.workBook = new SequenceExecutor(contextBook).execute();
	}

	public String getSessionID() {
		return sessionID;
	}

	public String getBookPath() {
		return bookPath;
	}

	public Object getParameterValue(String name) {
		return parameters.get(name);
	}

	public Map<String, Object> getParameterMap4Execute4Consisent() {
		return parameters;
	}

	/**
	 * The template's title, or the template's file name without its extension when it has none.
	 */
	public String getWebTitle() {
		String title = contextBook.getTitle();
		// The regex removes only the last extension: "a.b.cpt" gives "a.b", and a name without a
		// dot stays the same.
		return title.length() > 0 ? title : contextBook.getFile().getName().replaceFirst("\\.[^.]*$", "");
	}

	public TemplateWorkBook getContextBook() {
		return contextBook;
	}

	public ResultWorkBook getWorkBook2Show() {
		return workBook;
	}

	public void setAttribute(String name, Object value) {
		attributes.put(name, value);
	}

	public float[] getoffset() {
		return offset;
	}

	public void setoffset(float[] offset) {
		this.offset = offset;
	}
}
