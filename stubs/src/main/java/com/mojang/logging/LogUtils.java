// Stand-in for Mojang's LogUtils: hands out SLF4J loggers named after the calling class.
package com.mojang.logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Logger factory; the logger is named after the class that asks for it. */
public final class LogUtils {
    private LogUtils() {}

    /** The caller's logger. */
    public static Logger getLogger() {
        String caller = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE)
                .getCallerClass().getName();
        return LoggerFactory.getLogger(caller);
    }
}
