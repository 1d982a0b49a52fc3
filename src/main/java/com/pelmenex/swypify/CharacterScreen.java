/*
 * Shows one character at a time from the assets' character list and lets the player browse, buy or
 * play it. The constructor creates the actors once, with their scale and tap listeners. build lays
 * them out for the current screen size and adds them. show fills the labels and lock for the
 * current index, and select acts on taps on the character background. The index is shared by show,
 * select and act, and show must run after build because it places the labels against the character
 * background and lock positions that build sets.
 */
package com.pelmenex.swypify;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.pelmenex.x.audio.XAudio;
import com.pelmenex.x.libgdx.LabelExt;
import com.pelmenex.x.libgdx.TextureActor;
import com.pelmenex.x.screen.SceneScreen;
import com.pelmenex.x.screen.ScreenCreator;
import com.pelmenex.x.spine.SkeletonActor;

/**
 * Character selection. The arrows browse the eight characters one at a time. Tapping a locked one
 * buys it when the player has enough coins; tapping an owned one makes its theme the player's and
 * starts a round. Back returns to the menu.
 */
public class CharacterScreen extends SceneScreen {

	/**
	 * Factory the screen manager uses to build this screen with the shared game data and to tell
	 * which class it makes.
	 */
	public static final class CharacterScreenCreator implements ScreenCreator<CharacterScreen> {

		private final SharedData sharedData;

		public CharacterScreenCreator (final SharedData sharedData) {
			super();
			this.sharedData = sharedData;
		}

		@Override
		public CharacterScreen createNew () {
			return new CharacterScreen(this.sharedData);
		}

		@Override
		public Class<CharacterScreen> getType () {
			return CharacterScreen.class;
		}

	}

	/**
	 * Gives access to the user's saved progress, the assets, the skeleton renderer and the screen
	 * manager.
	 */
	private final SharedData sharedData;
	private final GameAssets assets;
	private final TextureActor background;
	private final TextureActor characterBackground;
	private final TextureActor arrowLeft;
	private final TextureActor arrowRight;
	private final TextureActor lock;
	private final SkeletonActor character;
	private final LabelExt nameLabel;
	private final LabelExt costLabel;
	private final LabelExt coinsLabel;
	/**
	 * Position of the shown character in assets.charDatas. The same position picks its theme in
	 * assets.themes.themes and marks it as bought in user.boughtCharacter.
	 */
	private int index;
	/**
	 * Animation time since show last ran, so each newly shown character starts its animation from
	 * the beginning.
	 */
	private float stateTime;

	public CharacterScreen (final SharedData sharedData) {
		this.sharedData = sharedData;
		this.assets = sharedData.getAssets();
		final GameAssets assets = this.assets;
		final float scale = sharedData.getScale();
		// create
		this.background = new TextureActor(assets.charactersScreenBackground);
		this.characterBackground = new TextureActor(assets.characterBackground);
		this.arrowLeft = new TextureActor(assets.characterSelectionArrowLeft);
		this.arrowRight = new TextureActor(assets.characterSelectionArrowRight);
		this.lock = new TextureActor(assets.lock);
		this.character = new SkeletonActor(sharedData.getSkeletonRenderer());
		this.nameLabel = new LabelExt("", new Label.LabelStyle(assets.font, Color.WHITE));
		this.costLabel = new LabelExt("", new Label.LabelStyle(assets.font, Color.valueOf("ffd800")));
		this.coinsLabel = new LabelExt("", new Label.LabelStyle(assets.font, Color.valueOf("ffd800")));
		// scaling: the character's own skeleton (CharacterData.skeleton, not the game's) is drawn at
		// the scale the game draws its character at
		this.characterBackground.scaleSize(scale);
		this.arrowLeft.scaleSize(scale);
		this.arrowRight.scaleSize(scale);
		this.lock.scaleSize(scale);
		this.character.setScale(scale * 0.5f);
		this.nameLabel.setFontScale(scale * 0.7f);
		this.costLabel.setFontScale(scale * 0.7f);
		this.coinsLabel.setFontScale(scale * 0.7f);
		// touchables: only the arrows and the character background take taps
		this.background.setTouchable(Touchable.disabled);
		this.lock.setTouchable(Touchable.disabled);
		this.character.setTouchable(Touchable.disabled);
		this.nameLabel.setTouchable(Touchable.disabled);
		this.costLabel.setTouchable(Touchable.disabled);
		this.coinsLabel.setTouchable(Touchable.disabled);
		// listeners
		this.arrowLeft.addListener(new GameTouchListener(assets.arrowButton) {
			@Override
			public void touched () {
				// Adding the length before taking the remainder keeps the result from going
				// negative, because Java's % keeps the sign of the left side. With 8 characters,
				// index 0 gives (0 + 8 - 1) % 8 = 7, so the arrow wraps to the last character.
				CharacterScreen.this.show((CharacterScreen.this.index + assets.charDatas.length - 1) % assets.charDatas.length);
			}
		});
		this.arrowRight.addListener(new GameTouchListener(assets.arrowButton) {
			@Override
			public void touched () {
				// Wraps forward: with 8 characters, index 7 gives (7 + 1) % 8 = 0.
				CharacterScreen.this.show((CharacterScreen.this.index + 1) % assets.charDatas.length);
			}
		});
		this.characterBackground.addListener(new GameTouchListener(assets.menuButton) {
			@Override
			public void touched () {
				CharacterScreen.this.select();
			}
		});
	}

	/**
	 * Buys the shown character when it is locked and affordable, or plays with it when owned.
	 */
	private void select () {
		final UserData user = this.sharedData.getUser();
		final CharacterData data = this.assets.charDatas[this.index];
		// An owned character makes its theme, taken from the same index, the user's theme. The
		// change is saved before the game screen opens.
		if (user.boughtCharacter.contains(this.index)) {
			user.theme = this.assets.themes.themes[this.index];
			user.save();
			this.sharedData.getApp().getScreenManager().activate(GameScreen.class, SlideUpTransition.Fast);
		} else if (user.coins >= data.cost) {
			user.coins -= data.cost;
			user.boughtCharacter.add(this.index);
			user.save();
			// Shows the same character again, so the lock and cost hide and the coin count drops.
			this.show(this.index);
		}
	}

	/**
	 * Shows the character at the index with its name, and its lock and cost while not bought.
	 */
	private void show (final int index) {
		this.index = index;
		final CharacterData data = this.assets.charDatas[index];
		final UserData user = this.sharedData.getUser();
		final boolean bought = user.boughtCharacter.contains(index);
		this.stateTime = 0;
		// Resetting the shared skeleton to its setup pose clears any pose left from earlier
		// animation before it is shown again.
		data.skeleton.setToSetupPose();
		this.character.setSkeleton(data.skeleton);
		this.nameLabel.setText(data.name);
		this.costLabel.setText(String.valueOf(data.cost));
		this.coinsLabel.setText("Coins: " + user.coins);
		this.lock.setVisible(!bought);
		this.costLabel.setVisible(!bought);
		// labels are centred on the character background
		this.nameLabel.pack();
		this.costLabel.pack();
		this.coinsLabel.pack();
		final float centreX = this.characterBackground.getX() + this.characterBackground.getWidth() / 2;
		this.nameLabel.setPosition(centreX - this.nameLabel.getWidth() / 2, this.characterBackground.getTop());
		// Puts the cost just under the lock, so the lock's position from build must already be
		// set.
		this.costLabel.setPosition(centreX - this.costLabel.getWidth() / 2, this.lock.getY() - this.costLabel.getHeight());
		// Centres the coins horizontally on the screen, with its bottom one and a half label
		// heights below the top edge.
		this.coinsLabel.setPosition(this.getWidth() / 2 - this.coinsLabel.getWidth() / 2, this.getHeight() - this.coinsLabel.getHeight() * 1.5f);
	}

	@Override
	public void onAdd () {
		super.onAdd();
		// Opens on the character whose theme the user currently has.
		this.show(this.assets.themes.getIndex(this.sharedData.getUser().theme));
	}

	@Override
	public void build () {
		// build can run again when the size changes, so the children are cleared first and never
		// added twice. The add order below is the drawing order, back to front.
		this.clearChildren();
		final float width = this.getWidth();
		final float height = this.getHeight();
		this.background.setSize(width, height);
		this.characterBackground.setPosition(width / 2 - this.characterBackground.getWidth() / 2, height / 2 - this.characterBackground.getHeight() / 2);
		final float centreY = this.characterBackground.getY() + this.characterBackground.getHeight() / 2;
		// The arrows sit flush against the left and right edges of the character background,
		// centred on it vertically.
		this.arrowLeft.setPosition(this.characterBackground.getX() - this.arrowLeft.getWidth(), centreY - this.arrowLeft.getHeight() / 2);
		this.arrowRight.setPosition(this.characterBackground.getRight(), centreY - this.arrowRight.getHeight() / 2);
		// the skeleton's origin sits in the middle of the character background
		this.character.setPosition(width / 2, centreY);
		this.lock.setPosition(width / 2 - this.lock.getWidth() / 2, centreY - this.lock.getHeight() / 2);
		this.addActor(this.background);
		this.addActor(this.characterBackground);
		this.addActor(this.character);
		this.addActor(this.lock);
		this.addActor(this.arrowLeft);
		this.addActor(this.arrowRight);
		this.addActor(this.nameLabel);
		this.addActor(this.costLabel);
		this.addActor(this.coinsLabel);
		// Re-runs show so the labels follow the new layout.
		this.show(this.index);
	}

	/**
	 * Loops the shown character's animation; the skeleton actor then places and poses it.
	 */
	@Override
	public void act (final float delta) {
		final CharacterData data = this.assets.charDatas[this.index];
		final float previousTime = this.stateTime;
		this.stateTime += delta;
		// Advances the animation from the previous time to the new one and loops it. This runs
		// before super.act, so the children act on the updated pose in the same frame.
		data.animation.apply(data.skeleton, previousTime, this.stateTime, true, null, 1, false, false);
		super.act(delta);
	}

	@Override
	public void back () {
		// Unlike the on-screen buttons, the back key has no GameTouchListener, so its sound is
		// played here.
		XAudio.playSound(this.assets.backButton);
		this.sharedData.getApp().getScreenManager().activate(MenuScreen.class, SlideDownTransition.Fast);
	}

}
