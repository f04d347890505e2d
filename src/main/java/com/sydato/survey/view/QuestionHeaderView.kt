/*
 * A vertical header for a survey question card that shows the question text, a detail line, a
 * points or score label and a small status badge in a corner. It expects child views with the ids
 * questionTextContainer, headerDetailContainer, question, headerDetail and headerPoint to already
 * be present. setHeaderDetail is the main entry: it fills the detail row, shows or hides its
 * container, then calls setBadge. Each badge is an ImageView tagged with a BadgeType, so the
 * current one can be found by tag and kept if its type already matches, or swapped out with a
 * shrink-then-grow animation. Which container holds the badge follows the same rule that decides
 * whether the detail row is visible.
 */
package com.sydato.survey.view

import android.animation.Animator
import android.content.Context
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.sydato.models.ThemeColor
import com.sydato.survey.R
import com.sydato.survey.model.question.Question
import com.sydato.ui.theme.AppTheme
import com.sydato.ui.theme.AppThemeThemeable
import com.sydato.ui.ui.animation.EmptyAnimatorListener
import com.sydato.ui.util.AppThemeUtil
import com.sydato.ui.util.ColorUtil
import com.sydato.ui.util.DrawableUtil
import com.sydato.ui.util.lightenOrDarkenBy
import com.sydato.util.DimensionUtil

class QuestionHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), AppThemeThemeable {
    init {
        orientation = LinearLayout.VERTICAL
    }

    /**
     * The scale is set to 0 first so the 150 ms grow starts from nothing. The view is detached
     * from any old parent because a view can belong to only one ViewGroup, and addView would throw
     * otherwise. In answers-key mode the badge is left detached, so no badge shows.
     */
    private fun animateNewBadgeIn(view: ImageView, question: Question, isViewingAnswersKey: Boolean) {
        view.scaleX = 0f
        view.scaleY = 0f
        val container = getContainerForBadge(question)

        if (view.parent != null) (view.parent as? ViewGroup)?.removeView(view)
        if (!isViewingAnswersKey) {
            container.addView(view)
            view.animate().scaleX(1f).scaleY(1f).setInterpolator(DecelerateInterpolator()).setDuration(150).start()
        }
    }

    /**
     * findViewWithTag searches this view and its descendants, comparing tags with equals. The
     * order ANSWERED, REQUIRED, UNANSWERED means the first match wins if more than one somehow
     * exists, and null means no badge yet.
     */
    private fun findExistingBadge(): ImageView? =
            findViewWithTag<ImageView>(BadgeType.ANSWERED) ?: findViewWithTag<ImageView>(BadgeType.REQUIRED) ?: findViewWithTag<ImageView>(BadgeType.UNANSWERED)

    /**
     * Builds a square of sizeDp with equal margins on every side. Gravity TOP or END pins it to
     * the upper end corner of the FrameLayout, which follows the layout direction in right-to-left
     * locales.
     */
    private fun getBadgeLayoutParams(sizeDp: Float, marginDp: Float): FrameLayout.LayoutParams {
        val size = DimensionUtil.dpToPx(context, sizeDp)
        val margin = DimensionUtil.dpToPx(context, marginDp)
        val layoutParams = FrameLayout.LayoutParams(size, size)
        layoutParams.gravity = Gravity.TOP or Gravity.END
        layoutParams.setMargins(margin, margin, margin, margin)
        return layoutParams
    }

    /**
     * This is the inverse of the visibility test in setHeaderDetail. The badge goes next to the
     * question text only when the detail row is hidden. For example, an optional question with
     * empty detail text and hidden points uses questionTextContainer. Change both conditions
     * together.
     */
    private fun getContainerForBadge(question: Question): FrameLayout {
        val headerDetailText = question.getHeaderDetailText(context)
        val showPoints = question.shouldShowPointValue

        return if (!question.requiresAnswer && TextUtils.isEmpty(headerDetailText) && !showPoints) {
            findViewById<FrameLayout>(R.id.questionTextContainer)
        } else {
            findViewById<FrameLayout>(R.id.headerDetailContainer)
        }
    }

    /**
     * The old badge is reset to full scale so that a shrink interrupted midway still starts from a
     * known size. It is removed from both containers in onAnimationEnd because it may sit in
     * either one, and only then is the new badge animated in. This keeps the two badges from
     * overlapping.
     */
    private fun refreshBadge(currentBadge: ImageView, newBadge: ImageView, question: Question, isViewingAnswersKey: Boolean) {
        currentBadge.scaleX = 1f
        currentBadge.scaleY = 1f
        currentBadge.animate().scaleX(0f).scaleY(0f).setInterpolator(AccelerateInterpolator()).setDuration(150).setListener(object : EmptyAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                findViewById<FrameLayout>(R.id.headerDetailContainer).removeView(currentBadge)
                findViewById<FrameLayout>(R.id.questionTextContainer).removeView(currentBadge)
                animateNewBadgeIn(newBadge, question, isViewingAnswersKey)
            }
        })?.start()
    }

    /**
     * Requires a non-null theme. The background is the theme's card background shifted by 0.05, so
     * the header stands slightly apart from the card body.
     */
    override fun applyTheme(theme: AppTheme?) {
        val lighterCardBgd = ColorUtil.lightenOrDarkenColorByAmount(theme!!.get(ThemeColor.CARD_BGD), 0.05f, true)
        setBackgroundColor(lighterCardBgd)
    }

    /**
     * Priority is answered, then required, then plain unanswered. For example, an unanswered
     * required question gets the danger-tinted REQUIRED icon, and once isAnswered is true it is
     * replaced by the ANSWERED icon. If the existing badge already has the wanted tag, the method
     * returns early and nothing animates.
     */
    fun setBadge(isAnswered: Boolean, isViewingAnswersKey: Boolean, question: Question) {
        val currentBadge = findExistingBadge()
        val newBadge = ImageView(context)

        if (isAnswered) {
            if (currentBadge?.tag === BadgeType.ANSWERED) {
                return /* Do nothing if the badge is of the correct type */
            }
            newBadge.setImageDrawable(DrawableUtil.tint(context.getDrawable(R.drawable.ic_answered), AppThemeUtil.getColor(context, R.color.card_icon_primary)))
            newBadge.layoutParams = getBadgeLayoutParams(15f, 4f)
            newBadge.tag = BadgeType.ANSWERED
        } else if (question.requiresAnswer) {
            if (currentBadge?.tag === BadgeType.REQUIRED) {
                return /* Do nothing if the badge is of the correct type */
            }
            newBadge.setImageDrawable(DrawableUtil.tint(context.getDrawable(R.drawable.ic_required), AppThemeUtil.getColor(context, R.color.danger_primary)))
            newBadge.layoutParams = getBadgeLayoutParams(15f, 4f)
            newBadge.tag = BadgeType.REQUIRED
        } else {
            if (currentBadge?.tag === BadgeType.UNANSWERED) {
                return /* Do nothing if the badge is of the correct type */
            }
            // The unanswered badge is an oval drawn as the background, not as an image. It is 8 dp
            // with 7 dp margins, so it sits roughly centred where a 15 dp icon with 4 dp margins
            // would sit.
            val shapeDrawable = ShapeDrawable(OvalShape())
            shapeDrawable.paint.color = AppThemeUtil.getColor(context, R.color.card_bgd).lightenOrDarkenBy(0.15f)
            newBadge.background = shapeDrawable
            newBadge.layoutParams = getBadgeLayoutParams(8f, 7f)
            newBadge.tag = BadgeType.UNANSWERED
        }

        if (currentBadge == null) {
            animateNewBadgeIn(newBadge, question, isViewingAnswersKey)
        } else {
            refreshBadge(currentBadge, newBadge, question, isViewingAnswersKey)
        }
    }

    /**
     * The detail container's visibility is settled before setBadge runs. That way the badge lands
     * in the container that matches what is on screen.
     */
    fun setHeaderDetail(isAnswered: Boolean, question: Question, isViewingAnswersKey: Boolean, isCorrect: Boolean) {
        val headerDetailText = question.getHeaderDetailText(context)
        val showPoints = question.shouldShowPointValue

        if (question.requiresAnswer || !TextUtils.isEmpty(headerDetailText) || showPoints) {
            updateHeaderDetail(question.requiresAnswer, headerDetailText, question.pointValue, showPoints, isViewingAnswersKey, isCorrect)
            findViewById<FrameLayout>(R.id.headerDetailContainer).setVisibility(View.VISIBLE)
        } else {
            findViewById<FrameLayout>(R.id.headerDetailContainer).setVisibility(View.GONE)
        }

        setBadge(isAnswered, isViewingAnswersKey, question)
    }

    fun setQuestionText(questionText: String) {
        findViewById<TextView>(R.id.question).setText(questionText)
    }

    /**
     * Grid questions show earned against total. The singular string is used only when totalPoints
     * is exactly 1. The label turns danger-coloured whenever earned is below total; for example 2
     * of 3 is red and 3 of 3 uses card_text_sub. Only a badge inside headerDetailContainer is
     * removed here.
     */
    fun updateGridQuestionHeaderDetail(earnedScore: Int, totalPoints: Int) {
        if (totalPoints != 1) {
            findViewById<TextView>(R.id.headerPoint).text = context.getString(R.string.SURVEY_VIEW_ANSWER_POINTS, earnedScore, totalPoints)
        } else {
            findViewById<TextView>(R.id.headerPoint).text = context.getString(R.string.SURVEY_VIEW_ANSWER_POINT, earnedScore, totalPoints)
        }
        if (earnedScore < totalPoints) {
            findViewById<TextView>(R.id.headerPoint).setTextColor(AppThemeUtil.getColor(context, R.color.danger_primary))
        } else {
            findViewById<TextView>(R.id.headerPoint).setTextColor(AppThemeUtil.getColor(context, R.color.card_text_sub))
        }
        findViewById<FrameLayout>(R.id.headerDetailContainer).removeView(findExistingBadge())
    }

    /**
     * Detail text rules: required plus detail text gives the formatted SURVEY_HEADER_DETAIL,
     * required alone gives REQUIRED, and detail alone gives the raw text. When neither applies,
     * headerDetail keeps whatever text it had before.
     */
    fun updateHeaderDetail(isRequired: Boolean, questionHeaderDetail: String, pointValue: Int, showPoints: Boolean, isViewingAnswersKey: Boolean, isCorrect: Boolean) {
        if (!TextUtils.isEmpty(questionHeaderDetail) && isRequired) {
            findViewById<TextView>(R.id.headerDetail).text = context.getString(R.string.SURVEY_HEADER_DETAIL, questionHeaderDetail)
        } else if (isRequired) {
            findViewById<TextView>(R.id.headerDetail).text = context.getString(R.string.REQUIRED)
        } else if (!TextUtils.isEmpty(questionHeaderDetail)) {
            findViewById<TextView>(R.id.headerDetail).text = questionHeaderDetail
        }

        // In answers-key mode the full value is shown when correct and 0 when not. For example,
        // pointValue 3 and incorrect gives SURVEY_VIEW_ANSWER_POINTS with 0 and 3 in the danger
        // colour.
        if (isViewingAnswersKey) {
            findViewById<TextView>(R.id.headerPoint).visibility = View.VISIBLE
            if (pointValue == 1) {
                if (isCorrect) {
                    findViewById<TextView>(R.id.headerPoint).text = context.getString(R.string.SURVEY_VIEW_ANSWER_POINT, pointValue, pointValue)
                    findViewById<TextView>(R.id.headerPoint).setTextColor(AppThemeUtil.getColor(context, R.color.card_text_sub))
                } else {
                    findViewById<TextView>(R.id.headerPoint).text = context.getString(R.string.SURVEY_VIEW_ANSWER_POINT, 0, pointValue)
                    findViewById<TextView>(R.id.headerPoint).setTextColor(AppThemeUtil.getColor(context, R.color.danger_primary))
                }
            } else {
                if (isCorrect) {
                    findViewById<TextView>(R.id.headerPoint).text = context.getString(R.string.SURVEY_VIEW_ANSWER_POINTS, pointValue, pointValue)
                    findViewById<TextView>(R.id.headerPoint).setTextColor(AppThemeUtil.getColor(context, R.color.card_text_sub))
                } else {
                    findViewById<TextView>(R.id.headerPoint).text = context.getString(R.string.SURVEY_VIEW_ANSWER_POINTS, 0, pointValue)
                    findViewById<TextView>(R.id.headerPoint).setTextColor(AppThemeUtil.getColor(context, R.color.danger_primary))
                }
            }
        } else if (showPoints) {
            findViewById<TextView>(R.id.headerPoint).visibility = View.VISIBLE
            if (pointValue == 1) {
                findViewById<TextView>(R.id.headerPoint).text = context.getString(R.string.SURVEY_QUESTION_POINT, pointValue)
            } else {
                findViewById<TextView>(R.id.headerPoint).text = context.getString(R.string.SURVEY_QUESTION_POINTS, pointValue)
            }
        } else {
            // INVISIBLE rather than GONE keeps the label's space in the layout.
            findViewById<TextView>(R.id.headerPoint).visibility = View.INVISIBLE
        }
        // The container is made visible regardless of the branches above.
        findViewById<FrameLayout>(R.id.headerDetailContainer).visibility = View.VISIBLE
    }

    /**
     * This matches the answers-key branch of updateHeaderDetail, except that no answer also earns
     * full credit. It changes only the text and colour, not visibility.
     */
    fun updateSingleChoiceQuestionScoreText(pointValue: Int, isCorrectOrNoAnswer: Boolean) {
        if (pointValue == 1) {
            if (isCorrectOrNoAnswer) {
                findViewById<TextView>(R.id.headerPoint).text = context.getString(R.string.SURVEY_VIEW_ANSWER_POINT, pointValue, pointValue)
                findViewById<TextView>(R.id.headerPoint).setTextColor(AppThemeUtil.getColor(context, R.color.card_text_sub))
            } else {
                findViewById<TextView>(R.id.headerPoint).text = context.getString(R.string.SURVEY_VIEW_ANSWER_POINT, 0, pointValue)
                findViewById<TextView>(R.id.headerPoint).setTextColor(AppThemeUtil.getColor(context, R.color.danger_primary))
            }
        } else {
            if (isCorrectOrNoAnswer) {
                findViewById<TextView>(R.id.headerPoint).text = context.getString(R.string.SURVEY_VIEW_ANSWER_POINTS, pointValue, pointValue)
                findViewById<TextView>(R.id.headerPoint).setTextColor(AppThemeUtil.getColor(context, R.color.card_text_sub))
            } else {
                findViewById<TextView>(R.id.headerPoint).text = context.getString(R.string.SURVEY_VIEW_ANSWER_POINTS, 0, pointValue)
                findViewById<TextView>(R.id.headerPoint).setTextColor(AppThemeUtil.getColor(context, R.color.danger_primary))
            }
        }
    }

    /**
     * The constants are used as view tags and compared by identity. They mark both which icon a
     * badge shows and how setBadge finds it again.
     */
    enum class BadgeType {
        ANSWERED, REQUIRED, UNANSWERED
    }
}
