/*
 * Implements all four AnimatorListener callbacks as empty methods, so a subclass overrides only
 * the one it needs. Because the class is abstract, it must be subclassed before use.
 */
package com.sydato.ui.ui.animation;

import android.animation.Animator;

/**
 * An Animator.AnimatorListener that does nothing; override what you need.
 */
public abstract class EmptyAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
