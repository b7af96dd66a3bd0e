/*
 * Draws a row of overlapping colored circles, one per entry in colors, each outlined in white.
 * Assigning colors requests a new layout, during which onMeasure derives the radius from the
 * measured height and sizes the width to fit. onDraw then reuses that radius.
 */
package cz.obrirel.emailclient.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class LabelCirclesWidget : View {

    private var density: Float = 0f
    private var circleRadius: Float = 0f
    var colors : IntArray? = null
        set(colorArray) {
            field = colorArray
            requestLayout()
        }
    private var paint: Paint = Paint()

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        density = context.resources.displayMetrics.density
        // This starting radius is replaced in each onMeasure.
        circleRadius = 7 * density
        paint.isAntiAlias = true
        // Sets a one-dp stroke for the white outline.
        paint.strokeWidth = density
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Example: height 40 with 4 px padding at top and bottom gives a radius of 12.
        circleRadius = measuredHeight * 0.5f - paddingTop - paddingBottom

        colors?.run {
            if (isNotEmpty()) {
                val width =
                    (circleRadius * 2 + circleRadius * (size - 1) + paddingLeft + paddingRight).toInt()
                setMeasuredDimension(width, measuredHeight)
            } else
                setMeasuredDimension(0, 0)
        } ?: setMeasuredDimension(0, 0)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        colors?.run {
            if (this.isNotEmpty()) {
                var x = circleRadius + paddingLeft
                // Circles are centered vertically in the view.
                var y = height * 0.5f
                // Drawn from the last to the first so the first circle ends up on top
                for (i in this.indices.reversed()) {
                    val col = this[i]
                    canvas.save()

                    paint.style = Paint.Style.FILL
                    paint.color = col

                    canvas.drawCircle(x + i * circleRadius, y, circleRadius, paint)

                    paint.style = Paint.Style.STROKE
                    paint.color = Color.WHITE

                    canvas.drawCircle(x + i * circleRadius, y, circleRadius, paint)
                    canvas.restore()
                }
            }
        }
    }
}
