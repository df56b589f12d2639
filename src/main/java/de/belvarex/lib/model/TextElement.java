/*
 * Positioned text with alignment and scale; color stays Color.BLACK because the constructor never
 * sets it.
 */
package de.belvarex.lib.model;

public class TextElement
{
    public Color color = Color.BLACK;
    public float posX = 0;
    public float posY = 0;
    public Alignment alignment = null;
    public String text = null;
    public float textScale = 0;

    public TextElement(float posX, float posY, String text, Alignment alignment, float textScale)
    {
        this.posX = posX;
        this.posY = posY;
        this.alignment = alignment;
        this.text = text;
        this.textScale = textScale;
    }
}
