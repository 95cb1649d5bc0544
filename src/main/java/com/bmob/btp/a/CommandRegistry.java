/*
 * Keeps a map from each command type to a command class and builds a new instance of that class by
 * reflection when asked. A type must be registered before create is called for it.
 */
package com.bmob.btp.a;

import com.bmob.btp.constant.CommandType;

import java.util.HashMap;
import java.util.Map;

public final class CommandRegistry {
	private static final Map<CommandType, Class<? extends Command>> handlerMap;
	
	static {
		handlerMap = new HashMap<CommandType,Class<? extends Command>>(10);
	}
	
	public static final void register(CommandType commandType,
            Class<? extends Command> clz) {
		handlerMap.put(commandType, clz);
	}

	public static final Command create(CommandType commandType) throws IllegalAccessException,
            InstantiationException {
		// An unregistered type makes get return null, so this line throws NullPointerException,
		// not the declared exceptions.
		return handlerMap.get(commandType).newInstance();
	}
}
