/*
 * Screen transition that slides the current group down by its own height while the entering group
 * drops from above into place, both over duration with circleOut easing. The returned delay lets
 * the caller wait out the slide, and finish restores full alpha and unit scale on the entering
 * group.
 */
package com.pelmenex.swypify;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.pelmenex.x.debug.Log;
import com.pelmenex.x.libgdx.actions.MoveToY;
import com.pelmenex.x.screen.GroupTransitionAnimator;

public class SlideDownTransition implements GroupTransitionAnimator {
	
	public static final SlideDownTransition Fast = new SlideDownTransition(0.5f);
	public static final SlideDownTransition Slow = new SlideDownTransition(1.0f);
	
	private float duration;
	
	public SlideDownTransition() {
		this(0.5f);
	}
	
	public SlideDownTransition(float duration) {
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
		Log.trace(this, enteringGroup.getHeight());
		
		// The target is read before the setY below, so it uses the group's prior Y. For example,
		// on a 1920 stage a 1920-high group at Y 0 starts from currentGroup.getTop() and ends at
		// 0.
		enteringGroup.addAction(MoveToY.obtain(currentGroup.getStage().getHeight() -
			enteringGroup.getHeight() + enteringGroup.getY(), duration, Interpolation.circleOut));
		enteringGroup.setY(currentGroup.getTop());
		
		// After sliding off, the current group is moved back to the Y it started from, leaving its
		// position unchanged.
		currentGroup.addAction(Actions.sequence(MoveToY.obtain( -currentGroup.getHeight() +
			currentGroup.getY(), duration, Interpolation.circleOut), MoveToY.obtain(currentGroup.getY())));
		
		return Actions.delay(duration);
	}

	@Override
	public void finish(Group activeGroup, Group enteringGroup) {
		enteringGroup.getColor().a = 1.0f;
		enteringGroup.setScale(1.0f);
	}

}
