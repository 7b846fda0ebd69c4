/*
 * A freehand drawing view that paints strokes onto a transparent layer bitmap, sized to a
 * background bitmap, and draws both in onDraw. Each touch gesture builds one Path. The path is
 * painted onto the layer during moves and recorded on release with its colour, eraser flag and
 * width. Undo and redo move records between two lists, then clear the layer and replay all
 * remaining records. setBackgroud must run before drawing; until then moves paint nothing and
 * getSrawBoardBitmap returns null.
 */
package com.syvedex.base.widget.other

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.syvedex.base.R
import com.syvedex.base.extend.getColorById

class DoodleView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr:Int = 0
):View(context,attributeSet,defStyleAttr) {

    /**
     * Background image, drawn under the stroke layer and never painted on.
     */
    private var backgroudBitmap:Bitmap? = null
    /**
     * Stroke layer. paintCanvas draws into it.
     */
    private var bitmap:Bitmap? = null

    private var path: Path? = null
    private var paintCanvas: Canvas? = null

    private var startX:Float = 0.toFloat()
    private var startY:Float = 0.toFloat()
    private var endX:Float = 0.toFloat()
    private var endY:Float = 0.toFloat()

    /**
     * Strokes currently shown, oldest first. Replay follows this order.
     */
    private var drawPathList = ArrayList<M_DrawPathBean>()
    /**
     * Undone strokes. The last entry is the one redo restores.
     */
    private val unDoList = ArrayList<M_DrawPathBean>()

    private var paint: Paint? = null
    private var eraserPaint: Paint? = null


    private var isEraser = false

    /**
     * Invoked on ACTION_DOWN and ACTION_UP of each gesture.
     */
    var startTouch:(()->Unit)? = null
    var endTouch:(()->Unit)? = null

    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint!!.style = Paint.Style.STROKE
        paint!!.isAntiAlias = true
        paint!!.isDither = true
        paint!!.isFilterBitmap = true
        paint!!.color = getColorById(R.color.black)
        paint!!.strokeWidth = 10f

        eraserPaint = Paint()
        eraserPaint!!.style = Paint.Style.STROKE
        eraserPaint!!.strokeWidth = 20f
        eraserPaint!!.color = Color.TRANSPARENT
        // CLEAR makes covered pixels of the layer transparent, which reveals the background drawn
        // beneath it. The eraser width stays fixed at 20.
        eraserPaint!!.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

    }

    override fun onDraw(canvas: Canvas?) {
        // Both bitmaps are drawn unscaled at the origin, background first and then the stroke
        // layer on top.
        backgroudBitmap?.let {
            if (!it.isRecycled){
                canvas?.drawBitmap(it,0.toFloat(),0.toFloat(),null)
            }
        }
        bitmap?.let {
            if (!it.isRecycled){
                canvas?.drawBitmap(it,0.toFloat(),0.toFloat(),null)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when(event?.action){
            MotionEvent.ACTION_DOWN ->{
                startX = event.x
                startY = event.y
                path = Path()
                path!!.moveTo(startX,startY)
                startTouch?.invoke()
            }
            MotionEvent.ACTION_UP ->{
                // A new stroke empties the redo list, so strokes undone earlier can no longer be
                // restored.
                drawPathList.add(M_DrawPathBean(path, if (isEraser) eraserPaint!!.color else paint!!.color, isEraser, paint!!.strokeWidth))
                unDoList.clear()
                endTouch?.invoke()
            }
            MotionEvent.ACTION_MOVE ->{
                endX = event.x
                endY = event.y
                // Each segment is a quadratic curve from the previous touch point to the current
                // one. The whole gesture's path is drawn again on every move.
                path?.quadTo(startX,startY,endX,endY)

                paintCanvas?.drawPath(path!!,if (isEraser) eraserPaint!! else paint!!)
                startX = endX
                startY = endY
                postInvalidate()
            }
        }
        // Consuming DOWN is what makes this view receive the MOVE and UP events of the gesture.
        return true
    }

    /**
     * 设置背景图片
     */
    fun setBackgroud(outMap: Bitmap){
        backgroudBitmap = outMap
        // The layer is a new transparent bitmap the size of the background. Strokes painted
        // earlier are dropped from it, but the stroke lists are kept.
        bitmap = Bitmap.createBitmap(outMap.width,outMap.height,Bitmap.Config.ARGB_8888)
        paintCanvas = Canvas(bitmap!!)
    }

    /**
     * 橡皮擦
     */
    fun setEraser(){
        // Eraser mode stays on until setPaintColor is called.
        isEraser = true
    }

    /**
     * 设置画笔颜色
     */
    fun setPaintColor(int:Int){
        isEraser = false
        paint?.color = int
    }

    /**
     * 设置画笔粗细
     */
    fun setStrokeWidth(width:Float){
        // Only later non-eraser strokes use this width.
        paint?.strokeWidth = width
    }

    /**
     * 撤销路径
     */
    fun cancelPath(){
        if (!hasNoDo())return
        unDoList.add(drawPathList[drawPathList.size-1])
        drawPathList.removeAt(drawPathList.size-1)
        // The layer is wiped, then the strokes that remain are replayed. For strokes A, B and C,
        // undo shows A and B and leaves C in the undo list.
        paintCanvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        // The current brush is saved so that the replay does not change the user's selected colour
        // and width.
        val color = paint!!.color
        val width = paint!!.strokeWidth
        drawPathList.forEach {
            // Replay sets paint's color and width for each stroke, then the current brush is
            // restored.
            paint?.color = it.paintColor
            paint?.strokeWidth = it.strokeWidth
            paintCanvas?.drawPath(it.path!!,if (it.isEraser) eraserPaint!! else paint!!)
        }
        paint!!.color = color
        paint!!.strokeWidth = width
        postInvalidate()
    }

    /**
     * 是否有可撤销的路径
     */
    fun hasNoDo(): Boolean {
        return drawPathList.isNotEmpty()
    }

    /**
     * 取消上一次撤销
     */
    fun cancelNoDo(){
        if (!hasCancelNoDo())return
        // The most recently undone stroke is appended and drawn last, so it ends up above the
        // strokes that remain.
        drawPathList.add(unDoList[unDoList.size-1])
        unDoList.removeAt(unDoList.size-1)
        paintCanvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        val color = paint!!.color
        val width = paint!!.strokeWidth
        drawPathList.forEach {
            paint?.color = it.paintColor
            paint?.strokeWidth = it.strokeWidth
            paintCanvas?.drawPath(it.path!!,if (it.isEraser) eraserPaint!! else paint!!)
        }
        paint!!.color = color
        paint!!.strokeWidth = width
        postInvalidate()
    }

    /**
     * 是否有可恢复的撤销路径
     */
    fun hasCancelNoDo():Boolean{
        return unDoList.isNotEmpty()
    }

    /**
     * 清空画板
     */
    fun clearScrawlBoard(){
        // The layer and the shown strokes are cleared, but the undo list is not.
        paintCanvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        drawPathList.clear()
        postInvalidate()
    }

    /**
     * 获取画板内容
     */
    fun getSrawBoardBitmap(): Bitmap? {
        // Without a background there is no size for the result.
        if (backgroudBitmap == null) return null
        val newMap = Bitmap.createBitmap(backgroudBitmap!!.width,backgroudBitmap!!.height,Bitmap.Config.ARGB_8888)
        val newCanvas = Canvas(newMap!!)
        // The copy merges background and layer into a new bitmap, so changes to the view later do
        // not alter it.
        newCanvas.drawBitmap(backgroudBitmap!!,0.toFloat(),0.toFloat(), null)
        newCanvas.drawBitmap(bitmap!!,0.toFloat(),0.toFloat(),null)
        newCanvas.save()
        return newMap
    }

    /**
     * One finished stroke, replayed with the colour and width stored here, or with eraserPaint
     * when isEraser is set.
     */
    private class M_DrawPathBean(
        var path:Path? = null,
        var paintColor:Int = 0,
        var isEraser:Boolean = false,
        var strokeWidth:Float = 0f
    ){}
}
