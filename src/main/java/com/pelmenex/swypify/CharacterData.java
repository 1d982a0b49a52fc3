/*
 * Holds one playable character's assets: the animation named "animation" from the display skeleton
 * data, its start, hit and end sounds, cost, name, a display skeleton and a game skeleton. base
 * receives the game skeleton's size from SkeletonBoundingBox.scanSize, which is passed a one-slot
 * list when ignoreSlot is given and null otherwise, and Character.setChar later uses base as the
 * actor's width and height.
 */
package com.pelmenex.swypify;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.Slot;
import com.pelmenex.x.spine.SkeletonBoundingBox;

public class CharacterData {
	public final Animation animation;

	public final Sound hitSound;
	public final int cost;
	public final String name;
	public final Sound startSound;
	public final Skeleton skeleton;
	public final Skeleton gameSkeleton;
	public final Sound endSound;
	public final Vector2 base;

	public CharacterData(SkeletonData skeletonData, SkeletonData gameSkeletonData, String ignoreSlot, Sound startSound, Sound hitSound, Sound endSound,
			int cost, String name) {
		super();

		this.cost = cost;

		this.name = name;

		animation = skeletonData.findAnimation("animation");

		this.hitSound = hitSound;
		this.startSound = startSound;

		skeleton = new Skeleton(skeletonData);
		gameSkeleton = new Skeleton(gameSkeletonData);
		this.endSound = endSound;
		// World transforms must be current before scanSize measures the game skeleton.
		gameSkeleton.updateWorldTransform();
		base = new Vector2();

		Array<Slot> slots = null;
		if (ignoreSlot != null) {
			slots = new Array<Slot>(0);
			slots.add(gameSkeleton.findSlot(ignoreSlot));
		}

		SkeletonBoundingBox.INST.scanSize(gameSkeleton, slots, true, base);
	}

}
