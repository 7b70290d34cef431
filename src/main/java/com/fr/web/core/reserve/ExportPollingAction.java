/*
 * Answers the export polling command by reading the type parameter and asking ExportSessionManager
 * whether this session still has an export of that type running. It writes the answer as a JSON
 * object with a single isExporting boolean, then flushes and closes the writer.
 */
package com.fr.web.core.reserve;

import com.fr.io.exporter.ExportSessionManager;
import com.fr.json.JSONObject;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 导出过程中的轮询动作，返回指定类型的导出是否仍在进行。
 *
 */
public class ExportPollingAction extends ActionNoSessionCMD {

	public ExportPollingAction() {
		super();
	}


	public String getCMD() {
		return "export_polling";
	}

	/**
	 * 动作执行，具体的拼Json串目前只是处理了一个简单状态的轮询需求。
	 *
	 * @param req   请求
	 * @param res   回应
	 * @param sessionID   sessionID
	 *
	 * @throws Exception 碰到了异常
	 */

	public void actionCMD(HttpServletRequest req,HttpServletResponse res, String sessionID) throws Exception {
		String exportType = WebUtils.getHTTPRequestParameter(req, "type");
		
		PrintWriter writer = WebUtils.createPrintWriter(res);
        JSONObject jo = new JSONObject();
        // The sessionID is the one the dispatcher passes in, and type is forwarded unchanged, even
        // when the request omits it.
        boolean isExporting = ExportSessionManager.getInstance().isExporting(sessionID, exportType);
		jo.put("isExporting", isExporting);
		jo.write(writer);
		writer.flush();
		writer.close();
	}

	
}
