package com.pelmenex.x.screen;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Animates one screen replacing or covering another.
 */
public interface GroupTransitionAnimator {

	/**
	 * Starts the animation of both groups. The transition ends when the returned action ends.
	 */
	Action getTransitionAnimation(Group currentGroup, Group enteringGroup);

	/**
	 * Runs once the transition has ended.
	 */
	void finish(Group activeGroup, Group enteringGroup);
}
