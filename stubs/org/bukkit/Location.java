package org.bukkit;

/**
 * Stand-in for the Bukkit API's location: the stand-in server has no world, so a place holds
 * nothing.
 */
public class Location {
}
