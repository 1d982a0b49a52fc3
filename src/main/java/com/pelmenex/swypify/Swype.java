/*
 * Builds and manages one row of up to two swipeable blocks that the game reuses through a pool.
 * init randomly picks a single block or a pair, an orientation and directions, and then places the
 * blocks within the row's width and sizes their touch areas. setupSwypeRecognition stretches those
 * areas vertically using the block heights set by the latest init. collide tests a rectangle
 * against the blocks still attached and active, and reset detaches both blocks and releases their
 * pooled resources for the next init.
 */
package com.pelmenex.swypify;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pool;

public class Swype extends Group implements Pool.Poolable{
	private final SwypeDirections directions;
	private final SharedData sharedData;
	private SwypeBlock leftBlock;
	private SwypeBlock rightBlock;
	private final HealthBar healthBar;
	public Swype(SharedData sharedData, SwypeDirections directions,ScoreLabel scoreLabel, HealthBar healthBar, ActorShaker camEffect){
		this.sharedData = sharedData;
		this.directions = directions;
		this.healthBar = healthBar;
		
		leftBlock = new SwypeBlock(sharedData,scoreLabel, camEffect);
		rightBlock = new SwypeBlock(sharedData,scoreLabel, camEffect);
		
		// The group is drawn without its own transform, so any rotation or scale set on the row
		// itself is not applied to its children.
		setTransform(false);
		
	}
	
	public void setListener(SwypeBlock.SwypeBlockListener listener){
		leftBlock.setListener(listener);
		rightBlock.setListener(listener);
	}
	/**
	 * Returns true when a block was hit. The left block is tested first, so at most one block is
	 * hit and the health bar loses one hit per call. Only attached, non-disabled blocks count,
	 * which skips the unused right block of a single-block row and blocks already destroyed.
	 */
	public boolean collide(Rectangle rect) {
		boolean result = true;
		boolean collided = false;
		if(leftBlock.hasParent())
			if(!leftBlock.isDisabled()){
				collided = rect.overlaps(leftBlock.getBounds());				
			}
		if(collided){
			healthBar.hit();
			leftBlock.hitBlock();
		}else if(rightBlock.hasParent() && !rightBlock.isDisabled() && rect.overlaps(rightBlock.getBounds())){
			healthBar.hit();
			rightBlock.hitBlock();
		}else result = false;
		return result;
	}
	
	public void setupSwypeRecognition(float top, float bottom){
		final Actor leftSwypeActor = leftBlock.getSwypeActor();
		final Actor rightSwypeActor = rightBlock.getSwypeActor();
		
		// The area runs from bottom below the block to top above it. For example, with bottom 30,
		// top 50 and height 80, it spans -30..130 in block coordinates.
		leftSwypeActor.setHeight(bottom+top+leftBlock.getHeight());
		leftSwypeActor.setY(-bottom);
		
		rightSwypeActor.setHeight(bottom+top+rightBlock.getHeight());
		rightSwypeActor.setY(-bottom);
	}
	
	public void init(){
		final boolean horizontal = MathUtils.randomBoolean();
		final boolean singleton = MathUtils.randomBoolean();
		final boolean positive = MathUtils.randomBoolean();
		final GameAssets assets = sharedData.getAssets();
		
		if(singleton){
			// Both bounds are inclusive, so any of the three asset variants may be chosen.
			final int index = MathUtils.random(0, 2);
			
			if(horizontal)
				leftBlock.init(positive ? directions.Right : directions.Left, assets.blocksHorizontal[index], assets.blockHorizontalPools[index].obtain(), assets.blockHorizontalAnimations[index]);
			else
				leftBlock.init(positive ? directions.Up : directions.Down, assets.blocksVertical[index], assets.blockVerticalPools[index].obtain(), assets.blockVerticalAnimations[index]);
			
			leftBlock.setX(MathUtils.random(getWidth()-leftBlock.getWidth()));
			
			final Actor swypeActor = leftBlock.getSwypeActor();
			
			// Shifting the area left by the block's own x makes it start at the row's left edge,
			// and the full row width then covers the whole row.
			swypeActor.setX(-leftBlock.getX());
			swypeActor.setWidth(getWidth());
			
		}else{
			final int leftIndex = MathUtils.random(2), rightIndex;
			// Index pairs are limited so that leftIndex plus rightIndex never exceeds 2.
			if(leftIndex == 1)
				rightIndex = MathUtils.random(0, 1);
			else if(leftIndex == 2)
				rightIndex = 0;
			else 
				rightIndex = MathUtils.random(0, 2);
	
			if(horizontal){
				leftBlock.init(directions.Right, assets.blocksHorizontal[leftIndex], assets.blockHorizontalPools[leftIndex].obtain(), assets.blockHorizontalAnimations[leftIndex]);				
				rightBlock.init(directions.Left, assets.blocksHorizontal[rightIndex], assets.blockHorizontalPools[rightIndex].obtain(), assets.blockHorizontalAnimations[rightIndex]);				
			}else{
				leftBlock.init(positive ? directions.Up : directions.Down, assets.blocksVertical[leftIndex], assets.blockVerticalPools[leftIndex].obtain(), assets.blockVerticalAnimations[leftIndex]);				
				rightBlock.init(positive ? directions.Down : directions.Up, assets.blocksVertical[rightIndex], assets.blockVerticalPools[rightIndex].obtain(), assets.blockVerticalAnimations[rightIndex]);
			}
	
			// Example: a row width of 400 with two 100-wide blocks leaves freeWidth 200. If
			// leftBlockX is 130, the left block ends at 230, and a random offset of 0 out of up to
			// 70 puts the right block at 300.
			final float freeWidth = getWidth()-rightBlock.getWidth()-leftBlock.getWidth();
			final float leftBlockX = MathUtils.random(freeWidth);
			leftBlock.setX(leftBlockX);
			// The offset is at most freeWidth minus leftBlockX, so the right block's x is never
			// below the left block's right edge and the blocks cannot overlap.
			rightBlock.setX(getWidth()-rightBlock.getWidth()-MathUtils.random(freeWidth-leftBlockX));
			
			final Actor leftSwypeActor = leftBlock.getSwypeActor();
			final Actor rightSwypeActor = rightBlock.getSwypeActor();
			// The gap between the blocks, e.g. 70 for the 230..300 gap in the example above. Each
			// touch area reaches its half of it.
			final float middleSize = rightBlock.getX()-leftBlock.getRight();
			
			leftSwypeActor.setX(-leftBlock.getX());
			// The x is never negative, so this is leftX plus the block width plus half the gap,
			// and the area reaches from the row's left edge to the middle of the gap.
			leftSwypeActor.setWidth(Math.abs(-leftBlock.getX())+leftBlock.getWidth()+middleSize/2);
			rightSwypeActor.setX(-middleSize/2);
			rightSwypeActor.setWidth(middleSize/2+rightBlock.getWidth()+(getWidth()-rightBlock.getRight()));
			
			// The right block is attached only in pair mode. The hasParent checks in collide rely
			// on this.
			addActor(rightBlock);		
		}
		
		addActor(leftBlock);
		// The row takes the left block's height. In pair mode both blocks are assumed to share
		// that height.
		setHeight(leftBlock.getHeight());
	}
	
	@Override
	public void reset(){
		leftBlock.setX(0);
		rightBlock.reset();
		leftBlock.reset();
		// Detaching the blocks makes hasParent false until the next init attaches them again.
		clearChildren();
	}
	

}
