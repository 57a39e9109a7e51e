/* Stand-in of the Bukkit server API for SimpleGapple: not the real server. */
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

	private final List<Entry<Method, Listener>> handlers = new ArrayList<>();

	/** Registers each public @EventHandler method of the listener. */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.add(new SimpleEntry<>(method, listener));
			}
		}
	}

	/** Calls every registered handler whose parameter takes this event. */
	public void callEvent(Event event) throws ReflectiveOperationException {
		for (Entry<Method, Listener> handler : handlers) {
			if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
				// Handler exceptions propagate here. Bukkit logs them and continues.
				handler.getKey().invoke(handler.getValue(), event);
			}
		}
	}
}
