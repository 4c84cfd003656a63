// Stand-in for the Hytale server: a logger named after the class that asks for it.
package com.hypixel.hytale.logger;

import java.util.logging.Logger;

public class HytaleLogger {
    private final Logger logger;

    private HytaleLogger(Logger logger) {
        this.logger = logger;
    }

    public static HytaleLogger forEnclosingClass() {
        Class<?> caller = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass();
        return new HytaleLogger(Logger.getLogger(caller.getName()));
    }
}
