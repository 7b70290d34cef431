package com.fr.web;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;

/**
 * The browser of a request, told by its User-Agent.
 */
public class Browser {

	private final boolean ie;

	private Browser(boolean ie) {
		this.ie = ie;
	}

	public static Browser resolve(HttpServletRequest req) {
		String agent = req.getHeader("User-Agent");
		// Trident is checked too, so IE agents that lack "MSIE" still count as IE; a missing
		// header counts as not IE.
		return new Browser(agent != null && (agent.contains("MSIE") || agent.contains("Trident")));
	}

	public boolean isIE() {
		return ie;
	}

	/**
	 * The file name as this browser reads it in a Content-Disposition header: URL-encoded for IE,
	 * its UTF-8 bytes for the others.
	 */
	public String getEncodedFileName4Download(String fileName) throws UnsupportedEncodingException {
		if (ie) {
			// URLEncoder writes spaces as '+', which IE would keep in the name; %20 decodes to a
			// space.
			return URLEncoder.encode(fileName, "UTF-8").replace("+", "%20");
		}
		// Each UTF-8 byte becomes one ISO-8859-1 char, so a header written as ISO-8859-1 sends the
		// raw UTF-8 bytes.
		return new String(fileName.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
	}

	/**
	 * IE saves a zip download under a wrong name when it is told the zip content type.
	 */
	public boolean shouldSetContentTypeOnZipDownload() {
		return !ie;
	}
}
