/*
 * Custom view that draws a GraphView's geometry onto a Canvas and forwards touches to it. Every
 * touch moves the marker to the touch point. Lifting the finger also calls toggleSeries at that
 * point and performs a click. Each event triggers a redraw. onDraw first lays the graph out for
 * the view's current size, then paints in layers: plot area, grid, axes, visible curves, top and
 * bottom bands, labels and marker. A single Paint is shared, so each layer sets its own colour and
 * width before drawing.
 */
package de.belvarex.lib.android.mathExpert.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import de.belvarex.lib.android.mathExpert.Color;
import de.belvarex.lib.android.mathExpert.support.AppUtils;
import de.belvarex.lib.graph.GraphView;
import de.belvarex.lib.model.Style;
import de.belvarex.lib.model.TextElement;

/**
 * View-Implementierung fuer Diagramme.
 */
public class PlotView extends View implements View.OnTouchListener
{
    /**
     * Shared by every layer and frame; text scale and alignment set for one label carry over to
     * the next drawText.
     */
    private Paint paint = new Paint();
    private GraphView plotObj = null;

    /**
     * Stroke widths in pixels for curves, grid and marker lines, and axes.
     */
    private int curveWidth = 2;
    private int gridWidth = 1;
    private int axisWidth = 1;

    /**
     * Standardkonstruktor.
     */
    public PlotView(Context context) 
    {
        super(context);
        
        // The view is its own touch listener, so onTouch receives every touch on it.
        setOnTouchListener(this);
    }
    
    /**
     * Touch-events behandeln.
     */
    public boolean onTouch(View v, MotionEvent event) 
    {
    	try 
    	{
	    	// Touches do nothing to the graph until setPlotFormulaObj has supplied one.
	    	if (plotObj != null)
	    	{
	    		// Series toggling happens only when the finger is lifted, not on down or move.
	    		if (event.getAction() == MotionEvent.ACTION_UP)
	    			plotObj.toggleSeries(event.getX(), event.getY());
	    		// Runs for every action, so dragging keeps the marker under the finger.
	    		plotObj.updateMarker(event.getX(), event.getY());
	    		// Calling performClick on ACTION_UP keeps click handling and accessibility
	    		// consistent with the custom touch logic.
	    		if (event.getAction() == MotionEvent.ACTION_UP)
		    		v.performClick();
	    	}
    	}
    	catch (Exception e) 
    	{
    		// Errors from the graph are shown to the user instead of escaping the touch callback.
    		AppUtils.showException(this.getContext(), e);
		}
    	
    	// Redraws even after an error or with no graph, so the marker state is always repainted.
    	invalidate();
    	// Returning true consumes ACTION_DOWN; otherwise the view would get no MOVE or UP events
    	// for that gesture.
    	return true;
    }

    
    /**
     * Simuliert einen Click fuer dieses View.
     * 
     * @return <code>true</code>, wenn die View geclickt wurde
     */
    @Override
    public boolean performClick() 
    {
        // Returns true whatever the superclass reports.
        super.performClick();
        return true;
    }

    
    /**
     * Zeichnet das Diagramm.
     */
    @Override
    protected void onDraw(Canvas gc) 
    {
    	// Hintergrundfarbe
        gc.drawColor(getResources().getColor(Color.background_color));
        
        // Without a graph only the background colour is painted.
        if (plotObj != null) 
        {
        	
        	// neues layout mit neuer bounds
        	plotObj.setLayout(getWidth(), getHeight(), paint.getTextSize());

	        // Plotbereich weiss
        	paint.setColor(android.graphics.Color.WHITE);
		        // Paint's default FILL style makes drawRect fill the plot area; the stroke width
		        // is irrelevant to the fill.
		        paint.setStrokeWidth(0);
		        gc.drawRect(AppUtils.toRect(plotObj.getPlotArea()), paint);
        
	        // Koordinatenlinien
		        paint.setColor(android.graphics.Color.LTGRAY);
		        paint.setStrokeWidth(gridWidth);
		        // drawLines reads the array as groups of four floats, x0, y0, x1, y1, one segment
		        // per group.
		        gc.drawLines(plotObj.getGridLines(), paint);
		        
		    // Achsen
		        paint.setColor(android.graphics.Color.BLACK);
		        paint.setStrokeWidth(axisWidth);
		        gc.drawLines(plotObj.getAxisLines(), paint);
        
		    // Kurven
		        for (int i = 0; i < plotObj.getSeries().length; i++) 
		        {
		            // Series whose visible flag is false, for example after a toggle, are skipped.
		            Style style = plotObj.getSeries()[i];
		            if (style.visible)
		            {
			            paint.setColor(AppUtils.toArgbColor(style.color));
			            paint.setStrokeWidth(curveWidth);
			            // The curve is drawn as straight segments from the values array, four
			            // floats per segment.
			            gc.drawLines(style.values, paint);
		            }
		        }
		        
		    // Leisten
		        paint.setColor(getResources().getColor(Color.background_color));
		        // The bands are painted after the curves, so curve segments reaching into them are
		        // covered, and before the labels, so the labels stay on top.
		        gc.drawRect(AppUtils.toRect(plotObj.getTopBand()), paint);
		        gc.drawRect(AppUtils.toRect(plotObj.getBottomBand()), paint);
		        
		    // Labels
		        for (int i = 0; i < plotObj.getLabels().length; i++) 
		        {
		            TextElement textElem = plotObj.getLabels()[i];
		            // Text scale, alignment and colour are set for each label because the shared
		            // Paint still holds the previous values.
		            paint.setTextScaleX(textElem.textScale);
		            paint.setTextAlign(AppUtils.toPaintAlign(textElem.alignment));
		            paint.setColor(AppUtils.toArgbColor(textElem.color));
		            gc.drawText(textElem.text, textElem.posX, textElem.posY, paint);
		        }
	        
		    // Marker
		        TextElement markerLabel = plotObj.getMarkerLabel();
		        // Marker lines and label are drawn only when the graph returns a marker label.
		        if (markerLabel != null)
		        {
			        // marker lines
			        paint.setColor(android.graphics.Color.DKGRAY);
			        paint.setStrokeWidth(gridWidth);
			        gc.drawLines(plotObj.getMarkerLines(), paint);
			        
			        // marker label
			        paint.setColor(AppUtils.toArgbColor(markerLabel.color));
			        paint.setTextScaleX(markerLabel.textScale);
			        paint.setTextAlign(AppUtils.toPaintAlign(markerLabel.alignment));
			        // The marker text is offset two pixels right and two up from its anchor.
			        gc.drawText(markerLabel.text, markerLabel.posX + 2, markerLabel.posY - 2, paint);
		        }
        }
    }

    /**
     * Setzt das zu zeichnende Diagramm.
     */
    public void setPlotFormulaObj(GraphView graph) 
    {
        // Does not trigger a redraw; the new graph appears on the next invalidate or layout pass.
        plotObj = graph;
    }
}
