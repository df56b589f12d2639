/*
 * Turns a set of formulas and value bounds into geometry ready to draw: segment arrays for the
 * curves, axes with arrowheads and ticks, grid lines, text labels and a crosshair marker, all in
 * pixel coordinates. The caller fixes bounds through the constructor or setBounds, then calls
 * setLayout with the canvas size. setLayout recomputes the margins, samples every formula through
 * EquationSolver.tabulate, settles the y range and builds the shapes, in that order. Pixel mapping
 * shares lazily cached scale fields, so the conversion methods and the shape getters give
 * meaningful results only after a layout. Pointer input goes through toggleSeries for the name
 * band and updateMarker for the plot.
 */
package de.belvarex.lib.graph;

import de.belvarex.lib.config.MathUtil;
import de.belvarex.lib.filter.TextExport;
import de.belvarex.lib.model.Alignment;
import de.belvarex.lib.model.Color;
import de.belvarex.lib.model.Rectangle;
import de.belvarex.lib.model.Style;
import de.belvarex.lib.model.TextElement;
import de.belvarex.lib.model.Variable;

import java.math.BigDecimal;
import java.util.List;

/**
 * Builds pixel geometry for plotting formulas. Pixel y grows downward, and the band of series
 * names lies above the plot between 0 and topOffset.
 */
public class GraphView {

	private int width;
	private int height;
	/**
	 * Height of one text row in pixels; each series name takes two rows in the top band, and tick
	 * labels are offset by it.
	 */
	private float rowSpacing;

	private final int tickSize = 10;
	private final int tickHalfSize = 5;
	private int leftOffset = 0;
	private int topOffset = 50;
	private final int rightMargin = 20;
	private final int bottomMargin = 20;

	/**
	 * Colors are assigned by series index modulo the array length, so the seventh series gets red
	 * again.
	 */
	private final Color[] seriesColors = new Color[] { Color.RED, Color.BLUE, Color.GREEN, Color.CYAN, Color.MAGENTA, Color.BLACK, };

	/**
	 * Pixels per value unit; zero means not yet computed, and toPixelX and toPixelY fill them in
	 * on first use after setLayout resets them.
	 */
	private float xScale = 0;
	private float yScale = 0;

	private final float thickLineWidth = 2f;
	private final float thinLineWidth = 1f;

	/**
	 * Number of intervals, not points: tabulate evaluates sampleCount + 1 points from xMin to
	 * xMax.
	 */
	private int sampleCount = 100; // sample rate

	private int xDecimals = 2;
	private int yDecimals = 2;
	/**
	 * Number of tick intervals per axis, giving xSteps + 1 ticks, grid lines and tick labels.
	 */
	private int xSteps = 10;
	private int ySteps = 10;

	private boolean computeYRange = false;

	private boolean autoScaleX = true;
	private boolean autoScaleY = true;

	/**
	 * Cleared by setBounds when any bound changes; setLayout skips all work while it is set and
	 * the size is unchanged.
	 */
	private boolean layoutValid = false;

	/**
	 * Flat segment lists: each line is four floats x1, y1, x2, y2 in pixels.
	 */
	private float[] axisLines = null;
	private float[] gridLines = null;
	private TextElement[] labels = null;

	private String variableName = "x";
	private Style[] series = null;

	private float[] markerLines = null;
	private TextElement markerLabel = null;

	/**
	 * Exact bounds are kept for tabulate, while the float copies below drive the pixel math.
	 */
	private BigDecimal xMin;
	private BigDecimal xMax;

	private float xMinFloat;
	private float xMaxFloat;
	private float yMinFloat;
	private float yMaxFloat;

	/**
	 * yMin and yMax are read only when computeYRange is false; otherwise the y range comes from
	 * the sampled values during layout. names, expressions and captions are read by the same
	 * index, so names and captions need at least as many entries as expressions.
	 */
	public GraphView(List names, List expressions, List captions, String variable, int sampleCount, BigDecimal xMin, BigDecimal xMax, BigDecimal yMin, BigDecimal yMax, boolean computeYRange) {

		this.xMin = xMin;
		this.xMax = xMax;

		xMinFloat = xMin.floatValue();
		xMaxFloat = xMax.floatValue();

		if (!computeYRange) {
			this.yMinFloat = yMin.floatValue();
			yMaxFloat = yMax.floatValue();
		}
		this.variableName = variable;

		this.computeYRange = computeYRange;
		this.sampleCount = sampleCount;
		series = new Style[expressions.size()];

		for (int i = 0; i < expressions.size(); i++) {

			series[i] = new Style();

			series[i].color = seriesColors[i % seriesColors.length];
			series[i].name = (String) names.get(i);
			series[i].caption = toDisplayText((String) captions.get(i));
			// expression holds the formula with pow(...) for evaluation, while caption is only
			// displayed.
			series[i].expression = EquationSolver.expandPowers((String) expressions.get(i), variable);
		}
	}

	/**
	 * Liefert das Format für Float-Werte der Skalierung. precision: Stellen nach dem Komma
	 */

	private String numberFormat(int precision) {
		// Example: precision 3 gives "%6.3f", so 2.5 prints as " 2.500"; a negative precision is
		// clamped to 0.
		return "%6." + (precision < 0 ? 0 : precision) + "f";
	}

	private String toDisplayText(String caption) {

		if (TextExport.isEmpty(caption)) {
			return caption;
		}
		// The lookahead leaves longer exponents alone, so in "x^2*3" the ^2 becomes a superscript
		// two and * a middle dot, while "x^23" keeps its caret.
		caption = caption.replaceAll("\\^2(?!\\d)", "\u00b2");
		caption = caption.replaceAll("\\^3(?!\\d)", "\u00b3");
		caption = caption.replace("*", "\u00b7");

		return caption;
	}

	private int decimalDigits(float value) {

		int digits;

		BigDecimal n = new BigDecimal(value);

		digits = MathUtil.orderOfMagnitude(n);

		// Two more than the order of magnitude MathUtil.orderOfMagnitude reports; callers pass the
		// largest absolute bound of an axis.
		return digits + 2;
	}

	private void setYRange(float min, float max) {

		// Both ends come from MathUtil.nearestValue over the raw minimum and maximum, with the
		// first flag false for the lower end and true for the upper end.
		yMinFloat = MathUtil.nearestValue(false, false, new BigDecimal[] { new BigDecimal(min), new BigDecimal(max) }).floatValue();
		yMaxFloat = MathUtil.nearestValue(true, false, new BigDecimal[] { new BigDecimal(min), new BigDecimal(max) }).floatValue();
	}

	private float toPixelX(float x) {

		// The plot width leaves room for the left offset, the right margin and a tick on each
		// side. Example: width 400 and leftOffset 20 give 400 - 20 - 20 - 20 = 340 pixels; for x
		// from -5 to 5 the scale is 34, and x = 0 maps to 5 * 34 + 20 + 10 = 200.
		int plotWidth = width - leftOffset - rightMargin - 2 * tickSize;

		if (xScale == 0) {
			xScale = plotWidth / (xMaxFloat - xMinFloat);
		}
		return (x - xMinFloat) * xScale + leftOffset + tickSize;
	}

	private float distance(float y1, float y2) {
		return (y1 > y2) ? y1 - y2 : y2 - y1;
	}

	private float toPixelY(float y) {

		// Example: height 300 and topOffset 77 leave 300 - 77 - 20 - 20 = 183 pixels for the y
		// range.
		int plotHeight = height - topOffset - bottomMargin - 2 * tickSize;

		if (yScale == 0) {
			yScale = plotHeight / (yMaxFloat - yMinFloat);
		}
		// yMaxFloat maps to topOffset + tickSize, and smaller values lie further down.
		return (yMaxFloat - y) * yScale + topOffset + tickSize;
	}

	private void updateMargins() {

		// The narrower margin applies when the y axis sits inside the plot at x = 0; otherwise the
		// axis stands at the left edge with its tick labels to its left, and 40 pixels are
		// reserved.
		if (xMinFloat < 0 && xMaxFloat > 0) {
			leftOffset = 20;
		} else {
			leftOffset = 40;
		}

		// Each series name occupies two text rows; example: rowSpacing 12 and three series give 12
		// * 3 * 2 + 5 = 77.
		topOffset = (int) (rowSpacing * series.length * 2) + 5;
	}

	private void buildShapes() {

		// Axes cross at zero if it lies in the range, otherwise at the minimum

		float xAxisY, yAxisX;

		if (xMinFloat < 0 && xMaxFloat > 0) {
			yAxisX = toPixelX(0);
		} else {
			yAxisX = toPixelX(xMinFloat);
		}
		float xMinPixel = toPixelX(xMinFloat);
		float xMaxPixel = toPixelX(xMaxFloat);

		if (yMinFloat < 0 && yMaxFloat > 0) {
			xAxisY = toPixelY(0);
		} else {
			xAxisY = toPixelY(yMinFloat);
		}
		float yMinPixel = toPixelY(yMinFloat);
		float yMaxPixel = toPixelY(yMaxFloat);

		// With the default 10 steps, gridLines holds 11 vertical and 11 horizontal lines of four
		// floats, 88 in all; axisLines adds 24 floats for the two axes and their arrowheads to the
		// same 88 tick floats; labels holds the tick labels, one name per series and two axis
		// names.
		gridLines = new float[(xSteps + 1) * 2 * 2 + (ySteps + 1) * 2 * 2];
		axisLines = new float[(xSteps + 1) * 2 * 2 + 4 * 3 * 2 + (ySteps + 1) * 2 * 2];
		labels = new TextElement[(xSteps + 1) + (ySteps + 1) + series.length + 2];

		int gridIndex = 0;

		String xVar = variableName;
		String yVar = String.format("f(%s)", xVar);

		// Write function names

		int labelIndex = 0;

		for (int i = 0; i < series.length; i++) {

			// Row i ends at 2 * (i + 1) * rowSpacing, the same bound toggleSeries tests to find
			// which name was clicked.
			TextElement text = new TextElement(width / 2, rowSpacing * (2 * (i + 1)), series[i].name + "=" + series[i].caption, Alignment.CENTER, 2f);

			text.color = series[i].color;

			labels[labelIndex++] = text;
		}
		// Vertical axis label
		labels[labelIndex++] = new TextElement(yAxisX + tickHalfSize + 2f, yMaxPixel, yVar, Alignment.LEFT, 1f);
		// Horizontal axis label
		labels[labelIndex++] = new TextElement(xMaxPixel, xAxisY - tickHalfSize - 2f, xVar, Alignment.LEFT, 1f);

		// Axes

		// Horizontal axis
		axisLines[0] = xMinPixel - 10;
		// The axis runs 10 pixels past the first and last tick on each side.
		axisLines[1] = xAxisY;
		axisLines[2] = xMaxPixel + 10;
		axisLines[3] = xAxisY;
		// X-axis arrowhead
		axisLines[4] = axisLines[2];
		axisLines[5] = axisLines[3];
		// The arrowhead is two segments from the tip at the right end, each going back
		// tickHalfSize pixels and tickHalfSize up or down.
		axisLines[6] = axisLines[2] - tickHalfSize;
		axisLines[7] = axisLines[3] - tickHalfSize;
		axisLines[8] = axisLines[2];
		axisLines[9] = axisLines[3];
		axisLines[10] = axisLines[2] - tickHalfSize;
		axisLines[11] = axisLines[3] + tickHalfSize;

		// Vertical axis
		axisLines[12] = yAxisX;
		// Pixel y grows downward, so the lower end is yMinPixel + 10 and the upper end, where the
		// arrowhead goes, is yMaxPixel - 10.
		axisLines[13] = yMinPixel + 10;
		axisLines[14] = yAxisX;
		axisLines[15] = yMaxPixel - 10;
		// Y-axis arrowhead
		axisLines[16] = axisLines[14];
		axisLines[17] = axisLines[15];
		axisLines[18] = axisLines[14] - tickHalfSize;
		axisLines[19] = axisLines[15] + tickHalfSize;
		axisLines[20] = axisLines[14];
		axisLines[21] = axisLines[15];
		axisLines[22] = axisLines[14] + tickHalfSize;
		axisLines[23] = axisLines[15] + tickHalfSize;

		// Indices 0 to 23 hold the six axis and arrowhead segments; tick marks follow from here.
		int axisIndex = 24;

		// X axis tick marks with labels

		String xFormat = numberFormat(xDecimals);
		String yFormat = numberFormat(yDecimals);
		float step = (xMaxFloat - xMinFloat) / xSteps;

		for (int i = 0; i <= xSteps; i++) {

			float xValue = xMinFloat + i * step;

			float x = toPixelX(xValue);

			axisLines[axisIndex++] = x;
			axisLines[axisIndex++] = xAxisY - tickHalfSize;
			axisLines[axisIndex++] = x;
			axisLines[axisIndex++] = xAxisY + tickHalfSize;

			// The label is left empty only when the float value is exactly zero, for example the
			// sixth tick for xMin -5 and step 1.
			String text = (xMinFloat + i * step == 0) ? "" : String.format(xFormat, (xMinFloat + i * step));

			labels[labelIndex++] = new TextElement(x, (xAxisY + tickHalfSize + 2f) + rowSpacing, text, Alignment.CENTER, 1f);

			gridLines[gridIndex++] = x;
			gridLines[gridIndex++] = yMinPixel + 10;
			gridLines[gridIndex++] = x;
			gridLines[gridIndex++] = yMaxPixel - 10;
		}
		// Y axis tick marks with labels

		step = (yMaxFloat - yMinFloat) / ySteps;

		for (int i = 0; i <= ySteps; i++) {

			float yValue = yMinFloat + i * step;
			float y = toPixelY(yValue);

			axisLines[axisIndex++] = yAxisX - tickHalfSize;
			axisLines[axisIndex++] = y;
			axisLines[axisIndex++] = yAxisX + tickHalfSize;
			axisLines[axisIndex++] = y;
			String text = (yMinFloat + i * step == 0) ? "" : String.format(yFormat, (yMinFloat + i * step));

			// Y tick labels are right-aligned just left of the axis and shifted down by half a
			// row.
			labels[labelIndex++] = new TextElement(yAxisX - tickHalfSize - 2f, rowSpacing / 2 + y, text, Alignment.RIGHT, 1f);

			gridLines[gridIndex++] = xMinPixel - 10;
			gridLines[gridIndex++] = y;
			gridLines[gridIndex++] = xMaxPixel + 10;
			gridLines[gridIndex++] = y;
		}
	}

	/**
	 * Berechnet die Koordinaten der Wertepaare für die Linien.
	 */

	private void computeSamples() {

		// Running extremes across all series; they are used only when computeYRange is set.
		BigDecimal yMin = BigDecimal.ZERO;
		BigDecimal yMax = BigDecimal.ZERO;

		for (int i = 0; i < series.length; i++) {

			Style seriesDef = series[i];

			Variable expr = EquationSolver.tabulate(seriesDef.expression, variableName, xMin, xMax, sampleCount);

			// Segment j occupies floats 4j to 4j+3, its start point then its end point, still in
			// value units until the conversion at the end of this method.
			seriesDef.values = new float[(sampleCount + 1) * 4]; // two points per line segment

			float[] values = seriesDef.values;

			float x0 = 0, x1 = 0;
			// The series' own value span serves as the slope threshold for detecting jumps.
			// Example: values from -10 to 10 give 20, so a slope that changes from -3 to 50 ends
			// the segment.
			float maxSlopeDiff = (expr.getMaxValue().floatValue() - expr.getMinValue().floatValue());

			if (maxSlopeDiff < 0) {
				maxSlopeDiff = maxSlopeDiff * -1;
			}
			float y0 = 0, y1 = 0;

			BigDecimal absoluteYMin = yMin;
			BigDecimal absoluteYMax = yMax;

			float previousSlope = 0;
			float slope;

			for (int j = 0; j < sampleCount; j++) {

				// Calculate the values for j+1

				if (j == 0) {

					// first point of the series

					values[j * 4 + 0] = expr.valueAt(j).floatValue();
					BigDecimal value = expr.getValue(j);

					values[j * 4 + 1] = (value == null) ? Float.NaN : value.floatValue();
					x1 = values[j * 4 + 0];
					y1 = values[j * 4 + 1];

					// The first value of the first series seeds the extremes; it may be null if
					// that value is missing, and the null checks below then take the series
					// extremes.
					if (j == 0 && i == 0) {
						absoluteYMin = value;
						absoluteYMax = value;
					}
				} else {
					// For j > 0 the start is point j, which x0 and y0 still hold from the previous
					// pass.
					values[j * 4 + 0] = x0;
					values[j * 4 + 1] = y0;
				}
				BigDecimal nextX = expr.valueAt(j + 1);
				BigDecimal nextY = expr.getValue(j + 1);

				x0 = (nextX == null) ? Float.NaN : nextX.floatValue();
				y0 = (nextY == null) ? Float.NaN : nextY.floatValue();

				// At j == 0, x1 and y1 hold the first point. A NaN slope fails every comparison below.
				slope = (y1 - y0) / (x1 - x0);

				// Missing value or a slope jump beyond the value range: the segment ends here

				if (Float.isNaN(y0) || (slope > maxSlopeDiff && previousSlope < 0) || (slope < -maxSlopeDiff && previousSlope > 0)) {

					// End segment: last valid point

					values[j * 4 + 2] = x1;
					// Start and end coincide here, so this segment has zero length and does not
					// reach point j + 1.
					values[j * 4 + 3] = y1;
				} else {
					// stetiger Verlauf
					values[j * 4 + 2] = x0;
					values[j * 4 + 3] = y0;
				}
				// Zwischenwerte

				y1 = y0;
				x1 = x0;

				previousSlope = slope;
			}
			// absoluteYMin and absoluteYMax began from the result of the earlier series, so after
			// the loop yMin and yMax cover all series.
			if (computeYRange) {

				BigDecimal seriesYMin = expr.getMinValue();

				if (absoluteYMin == null || (seriesYMin != null && absoluteYMin.compareTo(seriesYMin) > 0)) {
					absoluteYMin = seriesYMin;
				}
				BigDecimal seriesYMax = expr.getMaxValue();

				if (absoluteYMax == null || (seriesYMax != null && absoluteYMax.compareTo(seriesYMax) < 0)) {
					absoluteYMax = seriesYMax;
				}
				yMin = absoluteYMin;
				yMax = absoluteYMax;
			}
		}

		// Adjust screen range from values

		if (computeYRange) {
			// The range is settled before any toPixelY call, so the lazily cached yScale is
			// computed from the final range.
			setYRange(yMin.floatValue(), yMax.floatValue());
		}
		if (autoScaleY) {
			float absValue = Math.max(Math.abs(yMinFloat), Math.abs(yMaxFloat));
			yDecimals = decimalDigits(absValue);
		}
		if (autoScaleX) {
			float absValue = Math.max(Math.abs(xMinFloat), Math.abs(xMaxFloat));
			xDecimals = decimalDigits(absValue);
		}

		// Coordinates from values

		for (int i = 0; i < series.length; i++) {

			Style seriesDef = series[i];

			// Each stored value pair is converted in place, so the arrays hold pixels afterwards
			// and each layout rebuilds them from fresh samples instead of converting them again.
			for (int j = 0; j < seriesDef.values.length / 2; j++) {

				seriesDef.values[j * 2] = toPixelX(seriesDef.values[j * 2]);
				seriesDef.values[j * 2 + 1] = toPixelY(seriesDef.values[j * 2 + 1]);
			}
		}
	}

	/** converts x coordinates to values */

	public float toXValue(float pixel) {
		// Inverse of toPixelX; it relies on the xScale set by a previous layout.
		return xMinFloat + (pixel - leftOffset - tickSize) / xScale;
	}

	/** toggles the corresponding series, input: x,y coordinates in the text area */

	public void toggleSeries(float x, float y) {

		// Only clicks inside the name band count, and the first row whose bottom edge lies at or
		// below y is toggled. Example: rowSpacing 12 and y = 30 skip row 0, which ends at 24, and
		// toggle the second series, which ends at 48.
		if (y <= topOffset) {

			for (int i = 0; i < series.length; i++) {

				float labelBottom = (i + 1) * rowSpacing * 2;

				if (y <= labelBottom) {

					series[i].visible = !series[i].visible;

					break;
				}
			}
		}
	}

	public void setLayout(int width, int height, float rowSpacing) {

		// Layout only if changed

		if (layoutValid) {

			// A call with the same size after a completed layout returns at once; setBounds clears
			// layoutValid so that the next call rebuilds.
			if (this.width == width && this.height == height && this.rowSpacing == rowSpacing) {
				return; // unchanged, no layout
			} else {
				layoutValid = false;
			}
		}
		this.width = width;
		this.height = height;
		this.rowSpacing = rowSpacing;

		// The scales are reset before updateMargins and computeSamples, so the first pixel
		// conversion uses the new size and offsets; computeSamples must also run before
		// buildShapes, which reads the y range and decimal counts it sets.
		xScale = yScale = 0;

		updateMargins();

		computeSamples();

		buildShapes();

		layoutValid = true;
	}

	public void setBounds(BigDecimal xMin, BigDecimal xMax, BigDecimal yMin, BigDecimal yMax, int sampleCount, boolean computeYRange) {

		// BigDecimal.equals compares scale as well, so 1.0 and 1.00 count as a change. A change of
		// the y bounds alone clears layoutValid too.
		boolean isLayoutValid = this.xMax.equals(xMax) && this.xMin.equals(xMin) && yMinFloat == yMin.floatValue() && yMaxFloat == yMax.floatValue() && this.sampleCount == sampleCount && this.computeYRange == computeYRange;

		this.xMin = xMin;
		xMinFloat = xMin.floatValue();
		this.xMax = xMax;
		xMaxFloat = xMax.floatValue();
		yMinFloat = yMin.floatValue();
		yMaxFloat = yMax.floatValue();

		this.computeYRange = computeYRange;

		this.sampleCount = sampleCount;

		// A later layout is skipped only if the previous one was valid and nothing changed. yMin
		// and yMax are always read here, so they must be non-null even when computeYRange is set.
		layoutValid &= isLayoutValid;
	}

	/**
	 * The label and line arrays are built by buildShapes and stay null until the first setLayout.
	 */
	public TextElement[] getLabels() {
		return labels;
	}

	public float toYValue(float y) {
		// Inverse of toPixelY, valid after a layout has set yScale.
		return yMaxFloat - (y - tickSize - topOffset) / yScale;
	}

	public void updateMarker(float xPixel, float y) {

		// No marker is shown over the name band or the bottom margin.
		if (y <= topOffset || y >= height - bottomMargin) {

			markerLabel = null;
		} else {

			float x = toXValue(xPixel);
			float yPos = toYValue(y);

			float yValue = yPos;

			// The first visible series is always taken; after that a series replaces it only when
			// its value at x lies strictly nearer the pointer's y. If no series is visible, yValue
			// stays the pointer's own y.
			boolean isFirst = true;

			BigDecimal xValue = BigDecimal.valueOf(x);

			Color txtColor = Color.BLACK;

			for (int i = 0; i < series.length; i++) {
				Style seriesDef = series[i];

				if (seriesDef.visible) {

					BigDecimal seriesYValue = EquationSolver.evaluateAt(seriesDef.expression, variableName, xValue);

					if (isFirst || distance(yPos, yValue) > distance(yPos, seriesYValue.floatValue())) {

						yValue = seriesYValue.floatValue();

						txtColor = seriesDef.color;
					}
					isFirst = false;
				}
			}
			// Both the x under the pointer and the chosen y must lie within the plotted range,
			// otherwise no marker is shown.
			if (x < xMinFloat || x > xMaxFloat || yValue < yMinFloat || yValue > yMaxFloat) {

				markerLabel = null;
			} else {
				yPos = toPixelY(yValue);

				// The marker prints one more decimal than the axis labels.
				String txt = String.format("P(%s, %s)", String.format(numberFormat(xDecimals + 1), x), String.format(numberFormat(yDecimals + 1), yValue));

				// Past 70 percent of the width the label is right-aligned at the pointer.
				Alignment alignment = (xPixel / width > 0.7f) ? Alignment.RIGHT : Alignment.LEFT;

				markerLabel = new TextElement(xPixel, yPos, txt, alignment, 1f);
				markerLabel.color = txtColor;

				// Two crosshair lines: a horizontal one at the chosen curve value across the
				// extended x axis, and a vertical one at the pointer across the extended y axis.
				markerLines = new float[4 * 2];

				markerLines[0] = toPixelX(xMinFloat) - 10;
				markerLines[1] = yPos;
				markerLines[2] = toPixelX(xMaxFloat) + 10;
				markerLines[3] = yPos;
				markerLines[4] = xPixel;
				markerLines[5] = toPixelY(yMinFloat) + 10;
				markerLines[6] = xPixel;
				markerLines[7] = toPixelY(yMaxFloat) - 10;
			}
		}
		// The lines are dropped whenever no label is shown, so both are null or both are set.
		if (markerLabel == null && markerLines != null) {
			markerLines = null;
		}
	}

	public Style[] getSeries() {
		return series;
	}

	public float[] getAxisLines() {
		return axisLines;
	}

	public float[] getGridLines() {
		return gridLines;
	}

	public TextElement getMarkerLabel() {
		return markerLabel;
	}

	public float[] getMarkerLines() {
		return markerLines;
	}

	/**
	 * Derived from width, height and the offsets, so only meaningful after setLayout.
	 */
	public Rectangle getPlotArea() {
		return new Rectangle(leftOffset, topOffset, width - rightMargin, height - bottomMargin);
	}

	public Rectangle getTopBand() {
		return new Rectangle(0, 0, width, topOffset);
	}

	public Rectangle getBottomBand() {
		return new Rectangle(0, height - bottomMargin, width, height);
	}
}
