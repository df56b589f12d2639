/*
 * Horizontal alignment values, used by TextElement for its text.
 */
package de.belvarex.lib.model;

public enum Alignment
{
    LEFT, CENTER, RIGHT
}
