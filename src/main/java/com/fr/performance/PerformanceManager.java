package com.fr.performance;

import com.fr.base.FRContext;
import com.fr.general.Inter;

/**
 * Watches the size of each execution.
 */
public class PerformanceManager {

	/**
	 * There is one monitor per thread, so concurrent executions count separately. A reused thread
	 * carries its counts over until reset is called.
	 */
	private static final ThreadLocal<RuntimeMonitor> MONITOR = new ThreadLocal<RuntimeMonitor>() {
		protected RuntimeMonitor initialValue() {
			return new RuntimeMonitor();
		}
	};

	/**
	 * The monitor of the execution running in this thread.
	 */
	public static RuntimeMonitor getRuntimeMonitor() {
		return MONITOR.get();
	}

	/**
	 * Counts the BEs and box cells of one execution and throws past the limits set by
	 * performance.max.be and performance.max.boxce.
	 */
	public static class RuntimeMonitor {

		private int beCount;
		private int boxCeCount;
		private int maxBeCount;
		private int maxBoxCeCount;

		RuntimeMonitor() {
			reset();
		}

		/**
		 * Starts the count of a new execution, with the limits as they are set now.
		 */
		public void reset() {
			beCount = 0;
			boxCeCount = 0;
			// The limits are read again on every reset, so a changed setting applies from the next
			// execution. A non-numeric setting makes parseInt throw.
			maxBeCount = Integer.parseInt(FRContext.getSetting("performance.max.be"));
			maxBoxCeCount = Integer.parseInt(FRContext.getSetting("performance.max.boxce"));
		}

		public void checkAddBeCount(int count) {
			// The count is added before the check, so the call that crosses the limit still counts
			// and then throws. Reaching the limit exactly is allowed.
			beCount += count;
			if (beCount > maxBeCount) {
				throw new IllegalStateException(Inter.getLocText("FR-Engine_BE-Limit") + maxBeCount);
			}
		}

		public void checkAddBoxCeCount(int count) {
			boxCeCount += count;
			if (boxCeCount > maxBoxCeCount) {
				throw new IllegalStateException(Inter.getLocText("FR-Engine_Cell-Limit") + maxBoxCeCount);
			}
		}
	}
}
