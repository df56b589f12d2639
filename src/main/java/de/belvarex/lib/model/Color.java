/*
 * Six fixed color constants; Style starts each entry at RED.
 */
package de.belvarex.lib.model;

public enum Color {
	RED, BLUE, GREEN, CYAN, MAGENTA, BLACK,
}
