/*
 * Marks the mod's entry class by its id and shares one logger for the whole mod.
 */
package org.hp.mapbound_waypoints;

import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod("mapbound_waypoints")
public class Mapbound_waypoints {
	public static final Logger LOGGER = LoggerFactory.getLogger(Mapbound_waypoints.class);
}
