package com.fr.web.core;

/**
 * An action that answers without opening the session's report.
 */
public abstract class ActionNoSessionCMD extends ActionCMD {
}
