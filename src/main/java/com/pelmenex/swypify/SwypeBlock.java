/*
 * A single swipeable block with its texture, its direction arrow, a destruction skeleton
 * animation, an optional hand tutorial and an invisible touch-area actor that receives all input.
 * A touch down claims one pointer. Each drag step allowed by the direction adds that direction's
 * progress to swypeProgress, which starts at 1, and the block is destroyed once the total falls
 * below 0.5. A fling in the allowed direction also destroys it, while any other fling restores the
 * progress to 1. Both destroyBlock and hitBlock swap the visuals for the skeleton animation and
 * disable the block, whose playback then removes it from its parent. init must run before any
 * height change, because setHeight reads the direction.
 */
package com.pelmenex.swypify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Pools;
import com.esotericsoftware.spine.Animation;
import com.pelmenex.x.audio.XAudio;
import com.pelmenex.x.debug.Log;
import com.pelmenex.x.libgdx.TextureActor;
import com.pelmenex.x.playback.Playback;
import com.pelmenex.x.playback.steps.PlaybackSteps;
import com.pelmenex.x.spine.NewSkeletonActor;
import com.pelmenex.x.spine.SkeletonPool.PooledSkeleton;
import com.pelmenex.x.step.Steps;

public class SwypeBlock extends Group{
	private TextureActor block;
	private TextureActor arrow = new TextureActor();
	private ScoreLabel scoreLabel;
	private NewSkeletonActor skelActor = new NewSkeletonActor();
	private PooledSkeleton blockSkeleton; 
	private final Actor swypeActor = new Actor();
	
	private SwypeBlockListener listener;
	private Rectangle bounds = new Rectangle();
	private SwypeDirection direction;
	private float touchX;
	private float touchY;
	private float lastX;
	private float lastY;
	private float swypeProgress = 1;
	private int pointer = -1;
	private boolean disabled = false;
	private HandTutorial handTutorial;
	private float scale;
	private Sound[] blockSound;
	private final ActorShaker camEffect;
	private final SharedData sharedData;

	public SwypeBlock(final SharedData sharedData, final ScoreLabel scoreLabel, final ActorShaker camEffect) {
		this.sharedData = sharedData;
		this.camEffect = camEffect;
		final Playback playback = new Playback();
		// When playback reaches position 1, the block detaches itself, rewinds and stops, so each
		// destruction removes it exactly once.
		playback.addStep(1f,Steps.repeat(Steps.sequence(Steps.run(new Runnable(){
			@Override
			public void run() {
				Log.trace(this, "Remove called.");
				remove();
			}
		}),PlaybackSteps.jump(0),PlaybackSteps.play(false))));
		playback.setPlay(false);
		skelActor.setPlayback(playback);
		skelActor.setRenderer(sharedData.getSkeletonRenderer());
		block = new TextureActor();
		scale = sharedData.getScale();
		blockSound = sharedData.getAssets().blockSounds; 
		this.scoreLabel = scoreLabel;
		addActor(block);
		addActor(arrow);
		addActor(skelActor);
		// The tutorial hand is only created while the shown count is at most 10. init increments
		// that count and removes the hand once the count passes 10.
		if(sharedData.getAssets().user.tutorialTimes<=10){
			handTutorial = new HandTutorial(sharedData.getAssets().touch);
			handTutorial.setTouchable(Touchable.disabled);
			addActor(handTutorial);
		}
		
		block.setTouchable(Touchable.disabled);
		arrow.setTouchable(Touchable.disabled);
		skelActor.setTouchable(Touchable.disabled);
		// Only children can be hit, and every child except swypeActor is disabled, so all input
		// goes through the touch area.
		setTouchable(Touchable.childrenOnly);
		
		swypeActor.setTouchable(Touchable.enabled);
		swypeActor.setVisible(true);
		addActor(swypeActor);
		swypeActor.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				boolean result = false;
				Log.trace(this, "Touched");
				if(!disabled)
				if(SwypeBlock.this.pointer == -1)
				if(!disabled){
					SwypeBlock.this.pointer = pointer;
					touchX = Gdx.input.getX(pointer);
					// Raw input y grows downward, so it is flipped to a bottom-up screen y to
					// match the drag handling.
					touchY = Gdx.graphics.getHeight()-Gdx.input.getY(pointer);
					lastX = touchX;
					lastY = touchY;						
					if(listener!=null)
						listener.onTouched(SwypeBlock.this);
					result = true;
				}
				return result;
			}
			
			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				if(!disabled){
					final float nowX = Gdx.input.getX(pointer);
					final float nowY = Gdx.graphics.getHeight()-Gdx.input.getY(pointer);
					final float deltaX = nowX - lastX;
					final float deltaY = nowY - lastY;
					// canDrag receives both the total displacement since touch down and the step
					// since the last event. Progress must total below -0.5 to destroy the block,
					// and destroy then disables further drags.
					if(direction.canDrag(nowX - touchX, nowY - touchY, deltaX, deltaY)){
						final float progress = direction.getProgress(SwypeBlock.this, deltaX, deltaY);
						swypeProgress += progress;
						if(swypeProgress < 0.5f)
							destroyBlock();
					}					
					lastX = nowX;
					lastY = nowY;					
				}
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				SwypeBlock.this.pointer = -1;
			}
		});
		
		swypeActor.addListener(new ActorGestureListener(){
			@Override
			public void fling(InputEvent event, float velocityX,
					float velocityY, int button) {
				if(!disabled){
					// A fling against the direction discards any partial drag progress.
					if(direction.canFling(velocityX, velocityY) && !disabled)
						destroyBlock();
					else
						swypeProgress = 1;
				}
			}
		});
		
	}
	
	public void setListener(SwypeBlockListener listener) {
		this.listener = listener;
	}

	public void collide(Rectangle rectangle) {
		
	}
	public void hitBlock(){		
		// A running shake is not restarted, so hits in quick succession keep the first shake.
		if(!camEffect.isShaking())
			camEffect.startShake(0.25f, 0.05f);
		arrow.setVisible(false);
		block.setVisible(false);
		skelActor.setVisible(true);
		skelActor.getPlayback().setPlay(true);
		skelActor.getPlayback().setPosition(0);
		if(handTutorial!=null){
			handTutorial.clearActions();
			handTutorial.getColor().a = 0;
		}
		// Unlike destroyBlock, a hit uses the fixed sound at index 2 and counts neither a swiped
		// block nor score.
		XAudio.playSound(sharedData.getAssets().blockSounds[2]);
		XAudio.vibrate(10);
		destroy();
	}
	
	public void destroyBlock(){		
		arrow.setVisible(false);
		block.setVisible(false);
		skelActor.setVisible(true);
		skelActor.getPlayback().setPlay(true);
		skelActor.getPlayback().setPosition(0);
		sharedData.getAssets().game.blocksSwyped++;
		if(handTutorial!=null){
			handTutorial.clearActions();
			handTutorial.getColor().a = 0;
		}
		// The bound is inclusive, so this picks from every sound except the last entry of the
		// array.
		XAudio.playSound(blockSound[MathUtils.random(blockSound.length-2)]);
		XAudio.vibrate(10);
		scoreLabel.blockScore();
		destroy();
	}
	
	@Override
	public void setWidth(float width) {
		super.setWidth(width);
		bounds.setWidth(width);
		
		// Keeps the arrow horizontally centred on the block.
		arrow.setX(width/2-arrow.getWidth()/2);
	}
	
	@Override
	public void setHeight(float height) {
		super.setHeight(height);
		bounds.setHeight(height);
		// direction must already be set. For a height of 90 and an arrow height of 30, the arrow
		// sits at y 15 when horizontal and at y 45 when vertical.
		if(direction.direction.isHorizontal())
			arrow.setY(height/3-arrow.getHeight()/2);
		else
			arrow.setY(height/1.5f-arrow.getHeight()/2);
	}
	
	@Override
	public void setSize(float width, float height) {
		setWidth(width);
		setHeight(height);
	}
	
	public Actor getSwypeActor(){
		return swypeActor;
	}
	
	public boolean isDisabled(){
		return disabled;
	}
	
	/**
	 * Returns the same shared Rectangle each call. Its size tracks setWidth and setHeight, and its
	 * position is refreshed here from the block origin in stage coordinates.
	 */
	public Rectangle getBounds(){
		Vector2 point = Pools.obtain(Vector2.class);		
		localToStageCoordinates(point.set(0,0));
		bounds.x = point.x;
		bounds.y = point.y;
		Pools.free(point);
		return bounds;
	}

	public void destroy() {
		disabled = true;
	}
	

	public void init(SwypeDirection direction,TextureRegion block , PooledSkeleton destructionSkel, Animation destructionAnim) {
		skelActor.getPlayback().setPosition(0);
		skelActor.setVisible(false);
		this.block.setVisible(true);
		arrow.setVisible(true);
		skelActor.setSkeleton(destructionSkel);
		skelActor.setAnimation(destructionAnim);
		this.blockSkeleton = destructionSkel;
		
		this.block.setRegion(block);
		this.block.scaleSize(scale);
		
		this.arrow.setRegion(direction.arrow);
		this.arrow.scaleSize(scale);
		
		final float width = this.block.getWidth();
		final float height = this.block.getHeight();
		
		// Assigned before setWidth and setHeight because setHeight reads it.
		this.direction = direction;
		
		setWidth(width);
		setHeight(height);
		
		setOrigin(width/2, height/2);
		
		if(handTutorial!=null)
			if(sharedData.getAssets().user.tutorialTimes>10)
				handTutorial.remove();
			else{
				handTutorial.tutorialize(direction.direction,width,height);
				sharedData.getAssets().user.tutorialTimes++;				
			}
		
		// Centres the destruction animation on the block.
		skelActor.setPosition(width/2, height/2);
		
	}

	public void reset() {
		// The listener is dropped, so Swype.setListener must be called again after a reused row is
		// re-initialised.
		listener = null;
		skelActor.getPlayback().setPosition(0);
		swypeProgress = 1;
		if(blockSkeleton!=null){
			// Returns the pooled skeleton obtained in Swype.init, and the null check stops it
			// being freed twice.
			blockSkeleton.free();
			blockSkeleton = null;
		}
		disabled = false;
		clearActions();
		getColor().a = 1;
		setScale(1);
	}

	public interface SwypeBlockListener {
		public void onTouched(SwypeBlock block);
	}
}
