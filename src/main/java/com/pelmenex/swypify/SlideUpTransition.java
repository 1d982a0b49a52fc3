/*
 * Mirror of SlideDownTransition: the entering group rises from just below the screen while the
 * current group moves up past the top edge, both over duration with circleOut easing, and the
 * returned delay spans the slide.
 */
package com.pelmenex.swypify;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.pelmenex.x.libgdx.actions.MoveToY;
import com.pelmenex.x.screen.GroupTransitionAnimator;

public class SlideUpTransition implements GroupTransitionAnimator {
	
	public static final SlideUpTransition Fast = new SlideUpTransition(0.5f);
	public static final SlideUpTransition Slow = new SlideUpTransition(1.0f);
	
	private float duration;
	
	public SlideUpTransition() {
		this(0.5f);
	}
	
	public SlideUpTransition(float duration) {
		this.duration = duration;
	}
	
	public void setDuration(float duration) {
		this.duration = duration;
	}
	
	public float getDuration() {
		return duration;
	}

	@Override
	public Action getTransitionAnimation(Group currentGroup, Group enteringGroup) {
		// The target is computed from the entering group's Y before it is moved to -height. On a
		// 1920 stage, a full-height group at Y 0 travels from -1920 to 0.
		enteringGroup.addAction(MoveToY.obtain(currentGroup.getStage().getHeight() -
			enteringGroup.getHeight() + enteringGroup.getY(), duration, Interpolation.circleOut));
		enteringGroup.setY( -enteringGroup.getHeight());
		
		// The current group's bottom ends at the stage height, fully out of view, and then it is
		// moved back to the Y it started from.
		currentGroup.addAction(Actions.sequence(MoveToY.obtain(
			currentGroup.getStage().getHeight(), duration, Interpolation.circleOut), MoveToY.obtain(currentGroup.getY())));
		
		return Actions.delay(duration);
	}

	@Override
	public void finish(Group activeGroup, Group enteringGroup) {
		enteringGroup.getColor().a = 1.0f;
		enteringGroup.setScale(1.0f);
	}

}
