// Stand-in for the Facebook SDK's Settings: keeps the logging behaviours that are switched on.
package com.facebook;

import java.util.EnumSet;

public final class Settings {
	private static final EnumSet<LoggingBehavior> behaviors = EnumSet.noneOf(LoggingBehavior.class);

	public static void addLoggingBehavior(LoggingBehavior behavior) {
		behaviors.add(behavior);
	}
}
