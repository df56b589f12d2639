/*
 * Mutable holder of four public int edges; the constructor stores them as given, without checking
 * that left <= right or top <= bottom.
 */
package de.belvarex.lib.model;

/**
 * Pixel rectangle of the plot geometry, given by its left, top, right and bottom edges.
 */
public class Rectangle {
	public int left;
	public int top;
	public int right;
	public int bottom;

	public Rectangle(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
}
