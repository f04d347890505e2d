/*
 * Draws a rounded chat bubble behind the message text. Our messages get a filled bubble with text
 * in the background colour. Other messages get a half-transparent outline with the main text
 * colour. Binding a TextMessage sets the text and the side, then re-applies the style.
 * onSizeChanged stores the bounds that onDraw fills or strokes before the text is drawn on top. A
 * long press opens a dialog for copying the text.
 */
package com.sydato.chat.conversation.view.messages

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.sydato.bindableadapter.Bindable
import com.sydato.chat.R
import com.sydato.chat.conversation.messages.TextMessage
import com.sydato.module_common.util.CopyTextBottomSheetDialog
import com.sydato.ui.theme.AppTheme
import com.sydato.ui.theme.AppThemeThemeable
import com.sydato.ui.util.AppThemeUtil
import com.sydato.util.DimensionUtil

class ChatBubbleTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs), Bindable<TextMessage>, AppThemeThemeable {

    private var paint = Paint()
    private var rect = RectF()
    private val radius = DimensionUtil.dpToPx(context, 16f).toFloat()
    /**
     * Starts true, so an inflated view uses the filled style until a message is bound.
     */
    private var isOurs = true
    /**
     * Inset applied to all four sides of the drawn bubble; it stays zero for the fill.
     */
    private var rectOffset = 0f

    init {
        paint.isAntiAlias = true
        applyBubbleStyle()
    }

    private fun applyBubbleStyle() {
        if (isOurs) {
            // Setting color also sets the paint's alpha, so switching back from the outline style
            // restores full opacity.
            paint.color = AppThemeUtil.getColor(context, R.color.app_bgd_icon_primary)
            paint.style = Paint.Style.FILL
            rectOffset = 0F
            setTextColor(AppThemeUtil.getColor(context, R.color.app_bgd))
            setLinkTextColor(AppThemeUtil.getColor(context, R.color.app_bgd))
        } else {
            paint.color = AppThemeUtil.getColor(context, R.color.app_bgd_text_main)
            paint.style = Paint.Style.STROKE
            // Set after color, because the color assignment above would overwrite it; 128 is about
            // half opacity.
            paint.alpha = 128
            // One density unit, so the outline is 1dp thick; at density 3 that is 3px, with a
            // 1.5px inset.
            paint.strokeWidth = resources.displayMetrics.density
            // Inset by half the stroke so the outline is not clipped at the edges
            rectOffset = paint.strokeWidth / 2
            setTextColor(AppThemeUtil.getColor(context, R.color.app_bgd_text_main))
            setLinkTextColor(AppThemeUtil.getColor(context, R.color.app_bgd_text_main))
        }
        invalidate()
    }

    override fun applyTheme(theme: AppTheme) {
        applyBubbleStyle()
        // Only our filled bubble takes the background colour for its text; the outline bubble
        // keeps the main text colour applyBubbleStyle gave it.
        if (isOurs) setTextColor(AppThemeUtil.getColor(context, R.color.app_bgd))
    }

    override fun onDraw(canvas: Canvas) {
        // Drawn before super.onDraw so the text paints over the bubble; rect holds only the size
        // from onSizeChanged and is empty until the first layout.
        canvas.drawRoundRect(rectOffset, rectOffset, rect.width() - rectOffset, rect.height() - rectOffset, radius, radius, paint)

        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        rect.set(0f, 0f, w.toFloat(), h.toFloat())
        invalidate()
    }

    override fun bindObject(message: TextMessage) {
        text = message.text

        isOurs = message.isOurs
        applyBubbleStyle()

        // The listener captures this bound message, and rebinding replaces it, so the dialog
        // copies the text currently shown.
        setOnLongClickListener {
            CopyTextBottomSheetDialog(context).apply {
                textToCopy = message.text
                show()
            }
            return@setOnLongClickListener true
        }
    }
}
