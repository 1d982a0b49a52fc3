/*
 * Loads the texture regions, Spine skeletons, particle effects, sounds, music tracks and font the
 * game uses in one constructor, and exposes them as public final fields. The two atlases must
 * already be loaded when it is called. Skeletons are read at fixed multiples of the passed scale,
 * and block art is grouped into three-entry arrays indexed by size. The constructor ends by
 * building the themes from this object, then the user data from the themes, then a fresh Game.
 * dispose releases the atlases, audio and font once and saves the user data.
 */
package com.pelmenex.swypify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.pelmenex.swypify.GameMusicPlayer.PlayerMusic;
import com.pelmenex.x.debug.Log;
import com.pelmenex.x.fonts.FontGenerator;
import com.pelmenex.x.fonts.GeneratedFont;
import com.pelmenex.x.libgdx.ParticleEffectUtils;
import com.pelmenex.x.spine.SkeletonPool;

public class GameAssets {

	/**
	 * Set on the first dispose call so that later calls do nothing.
	 */
	private boolean disposed;
	/**
	 * Source of most regions, skeleton attachments and particle images; dispose releases it, after
	 * which regions found in it can no longer be drawn.
	 */
	private TextureAtlas atlas;
	/**
	 * Supplies the two screen backgrounds and the block and pattern regions; dispose releases it
	 * together with atlas.
	 */
	private TextureAtlas blocksAtlas;

	/**
	 * Fixed at eight slots, all filled in the constructor; dispose relies on none being null
	 * because it releases three sounds from each entry.
	 */
	public final CharacterData[] charDatas = new CharacterData[8];
	public final TextureRegion playButtonDecoration;
	public final TextureRegion menuBottomDecoration;
	public final TextureRegion menuTopDecoration;
	public final TextureRegion tutorialText;
	public final TextureRegion jetModeText;
	public final TextureRegion magnetModeText;
	public final TextureRegion menuScreenBackground;
	public final TextureRegion charactersScreenBackground;
	public final SkeletonData coinSkeleton;
	public final Animation coinAnimation;
	public final ParticleEffect hitEffect;
	public final ParticleEffect backgroundEffect;
	public final ParticleEffect glowEffect;
	public final ParticleEffect explosionEffect;
	public final ParticleEffect jetEffect;
	public final ParticleEffect slideEffect;
	public final ParticleEffect electroEffect;
	public final TextureRegion arrowLeft;
	public final TextureRegion arrowRight;
	public final TextureRegion arrowDown;
	public final TextureRegion arrowUp;
	public final TextureRegion block;
	public final TextureRegion coinIcon;
	public final TextureRegion characterBackground;
	public final TextureRegion blockHorizontal25;
	public final TextureRegion blockHorizontal50;
	public final TextureRegion blockHorizontal75;
	public final TextureRegion blockVertical25;
	public final TextureRegion blockVertical50;
	public final TextureRegion blockVertical75;
	public final TextureRegion lock;
	public final TextureRegion coinMagnetIcon;
	/**
	 * Indexed 0, 1, 2 for the 25, 50 and 75 variants; blocksVertical and both pool arrays follow
	 * the same order.
	 */
	public final TextureRegion[] blocksHorizontal;
	/**
	 * One SkeletonPool per vertical block size, each over its own SkeletonData read at the plain
	 * scale.
	 */
	public final SkeletonPool[] blockVerticalPools;
	public final SkeletonPool[] blockHorizontalPools;
	public final TextureRegion[] blocksVertical;
	/**
	 * Hold the animation named "animation" from each pool's SkeletonData, at the same index as the
	 * pool; an entry is null if the data has no animation of that name.
	 */
	public final Animation[] blockHorizontalAnimations;
	public final Animation[] blockVerticalAnimations;
	public final Music menuMusic;
	public final GeneratedFont font;
	public final Sound arrowButton;
	public final Sound backButton;
	public final Sound menuButton;
	public final Sound healthSound;
	public final Sound jetModeSound;
	public final Sound magnetModeSound;
	public final Music jetModeLoop;
	public final Music magnetModeLoop;
	public final Sound coinSound;
	public final Sound blockSounds[];
	/**
	 * Six tracks, also handed to gameMusicPlayer, which plays them from its own reorderable list.
	 */
	public final PlayerMusic[] gameMusic;
	public final GameMusicPlayer gameMusicPlayer;
	public final TextureRegion shadow;
	public final TextureRegion againButton;
	public final TextureRegion bottomBar;
	public final TextureRegion topLeftBar;
	public final TextureRegion topRightBar;
	public final TextureRegion pauseButton;
	public final TextureRegion scoreText;
	public final TextureRegion barCoinIcon;
	public final TextureRegion nextSongButton;
	public final TextureRegion charShadow;
	public final TextureRegion endText;
	public final TextureRegion resumeText;
	public final TextureRegion playText;
	public final TextureRegion exitButton;
	public final TextureRegion pattern;
	public final TextureRegion logo;
	public final TextureRegion rateButton;
	public final TextureRegion musicButton;
	public final TextureRegion googlePlayButton;
	public final TextureRegion touch;
	public final TextureRegion leaderboardIcon;
	public final TextureRegion googlePlayGamesIcon;
	public final TextureRegion healthIcon;
	public final TextureRegion healthItem;
	public final TextureRegion minotaurItem;
	public final TextureRegion characterSelectionArrowRight;
	public final TextureRegion characterSelectionArrowLeft;
	public final GameThemes themes;
	public final UserData user;
	public final Game game;
	/**
	 * Multiplier passed in and applied to the skeleton reads and particle effects; the font size
	 * is scaled by Config.refResolution instead.
	 */
	public final float scale;

	/**
	 * Both atlases must already be loaded; findRegion returns null for a name it does not find, so
	 * a wrong name leaves that field null rather than throwing here.
	 */
	public GameAssets (TextureAtlas blocksAtlas, TextureAtlas atlas, float scale) {

		this.atlas = atlas;
		this.scale = scale;
		this.blocksAtlas = blocksAtlas;

		playButtonDecoration = atlas.findRegion( "PlayFonas");
		menuBottomDecoration = atlas.findRegion( "apacia");
		menuTopDecoration = atlas.findRegion( "virsus");
		tutorialText = atlas.findRegion( "TutorialText");
		jetModeText = atlas.findRegion( "JetMode");
		magnetModeText = atlas.findRegion( "MagnetMode");
		menuScreenBackground = blocksAtlas.findRegion( "Fonas");
		charactersScreenBackground = blocksAtlas.findRegion( "Fonas2");
		// Two readers share the atlas but keep separate scales, so the same character file yields
		// one SkeletonData per reader at different sizes.
		SkeletonJson json = new SkeletonJson(atlas);
		SkeletonJson gameSkeletonJson = new SkeletonJson(atlas);
		// The scale is applied while reading, so it must be set before each read; the coin is read
		// at 1.2 times scale, so with scale 2 it comes out at 2.4.
		json.setScale(1.2f * scale);
		coinSkeleton = json.readSkeletonData(Gdx.files.internal("data/animations/Coin.json"));
		coinAnimation = coinSkeleton.findAnimation("animation");
		// Reset after the coin read so that character and block reads through json are not
		// enlarged by the 1.2 factor; with scale 2 they read at 2.
		json.setScale(scale);
		// The second character copies are read at 0.7 of scale, smaller than those read through
		// json; with scale 2 that is 1.4.
		gameSkeletonJson.setScale(0.7f * scale);
		// Each entry reads the same P file through both readers, passes null as the third argument
		// and loads three sounds that dispose later releases through startSound, endSound and
		// hitSound.
		charDatas[0] = new CharacterData(
				json.readSkeletonData(Gdx.files.internal("data/animations/P1.json")),
				gameSkeletonJson.readSkeletonData(Gdx.files.internal("data/animations/P1.json")),
				null,
				Gdx.audio.newSound(Gdx.files.internal("data/sounds/kyleyell.mp3")),
				Gdx.audio.newSound(Gdx.files.internal("data/sounds/kylehurt.mp3")),
				Gdx.audio.newSound(Gdx.files.internal("data/sounds/kyledeath.mp3")),
				250,
				"KYLE");
		
		charDatas[1] = new CharacterData(
				json.readSkeletonData(Gdx.files.internal("data/animations/P2.json")),
				gameSkeletonJson.readSkeletonData(Gdx.files.internal("data/animations/P2.json")),
				null,
				Gdx.audio.newSound(Gdx.files.internal("data/sounds/melanieyell.mp3")),
				Gdx.audio.newSound(Gdx.files.internal("data/sounds/melaniehurt.mp3")),
				Gdx.audio.newSound(Gdx.files.internal("data/sounds/melaniedeath.mp3")),
				250,
				"MELANIE");
		
		charDatas[2] = new CharacterData(
				json.readSkeletonData(Gdx.files.internal("data/animations/P3.json")),
				gameSkeletonJson.readSkeletonData(Gdx.files.internal("data/animations/P3.json")),
				null,
				Gdx.audio.newSound(Gdx.files.internal("data/sounds/maxyell.mp3")),
				Gdx.audio.newSound(Gdx.files.internal("data/sounds/maxhurt.mp3")),
				Gdx.audio.newSound(Gdx.files.internal("data/sounds/maxdeath.mp3")),
				250,
				"MAX");
		
		charDatas[3] = new CharacterData(
				json.readSkeletonData(Gdx.files.internal("data/animations/P4.json")),
				gameSkeletonJson.readSkeletonData(Gdx.files.internal("data/animations/P4.json")),
				null,
				Gdx.audio.newSound(Gdx.files.internal("data/sounds/jamesyell.mp3")),
				Gdx.audio.newSound(Gdx.files.internal("data/sounds/jameshurt.mp3")),
				Gdx.audio.newSound(Gdx.files.internal("data/sounds/jamesdeath.mp3")),
				250,
				"JAMES");
		
		charDatas[4] = new CharacterData(
				json.readSkeletonData(Gdx.files.internal("data/animations/P5.json")),
				gameSkeletonJson.readSkeletonData(Gdx.files.internal("data/animations/P5.json")),
				null,
				Gdx.audio.newSound(Gdx.files.internal("data/sounds/ahleyyell.mp3")),
				Gdx.audio.newSound(Gdx.files.internal("data/sounds/ashleyhurt.mp3")),
				Gdx.audio.newSound(Gdx.files.internal("data/sounds/ashleydeath.mp3")),
				250,
				"ASHLEY");
		
		charDatas[5] = new CharacterData(
				json.readSkeletonData(Gdx.files.internal("data/animations/P6.json")),
				gameSkeletonJson.readSkeletonData(Gdx.files.internal("data/animations/P6.json")),
				null,
				Gdx.audio.newSound(Gdx.files.internal("data/sounds/punkzombieyell.mp3")),
				Gdx.audio.newSound(Gdx.files.internal("data/sounds/punkzombiehurt.mp3")),
				Gdx.audio.newSound(Gdx.files.internal("data/sounds/punkzombiedeath.mp3")),
				500,
				"PUNK ZOMBIE");
		
		charDatas[6] = new CharacterData(
				json.readSkeletonData(Gdx.files.internal("data/animations/P7.json")),
				gameSkeletonJson.readSkeletonData(Gdx.files.internal("data/animations/P7.json")),
				null,
				Gdx.audio.newSound(Gdx.files.internal("data/sounds/brobotyell.mp3")),
				Gdx.audio.newSound(Gdx.files.internal("data/sounds/brobothurt.mp3")),
				Gdx.audio.newSound(Gdx.files.internal("data/sounds/brobotdeath.mp3")),
				750,
				"BRO BOT");
		
		charDatas[7] = new CharacterData(
				json.readSkeletonData(Gdx.files.internal("data/animations/P8.json")),
				gameSkeletonJson.readSkeletonData(Gdx.files.internal("data/animations/P8.json")),
				null,
				Gdx.audio.newSound(Gdx.files.internal("data/sounds/sasquatchyell.mp3")),
				Gdx.audio.newSound(Gdx.files.internal("data/sounds/sasquatchhurt.mp3")),
				Gdx.audio.newSound(Gdx.files.internal("data/sounds/sasquatchdeath.mp3")),
				1000,
				"SASQUACH");
		
		// Each effect is loaded through ParticleEffectUtils with atlas as its image source and the
		// same scale as the skeletons.
		hitEffect = ParticleEffectUtils.load(atlas, Gdx.files.internal("data/effects/Hit.fx"), scale);
		backgroundEffect = ParticleEffectUtils.load(atlas, Gdx.files.internal("data/effects/Background.fx"), scale);
		glowEffect = ParticleEffectUtils.load(atlas, Gdx.files.internal("data/effects/Glow.fx"), scale);
		explosionEffect = ParticleEffectUtils.load(atlas, Gdx.files.internal("data/effects/Explosion.fx"), scale);
		jetEffect = ParticleEffectUtils.load(atlas, Gdx.files.internal("data/effects/Jet.fx"), scale);
		slideEffect = ParticleEffectUtils.load(atlas, Gdx.files.internal("data/effects/Slide.fx"), scale);
		electroEffect = ParticleEffectUtils.load(atlas, Gdx.files.internal("data/effects/Electro.fx"), scale);
		arrowLeft = atlas.findRegion( "Left");
		arrowRight = atlas.findRegion( "Right");
		arrowDown = atlas.findRegion( "Down");
		arrowUp = atlas.findRegion( "Up");
		// block comes from blocksAtlas, unlike the regions around it.
		block = blocksAtlas.findRegion( "Block");
		coinIcon = atlas.findRegion( "Coins");
		characterBackground = atlas.findRegion( "SelectCharacter");
		blockHorizontal25 = atlas.findRegion( "Horizontal25");
		blockHorizontal50 = atlas.findRegion( "Horizontal50");
		blockHorizontal75 = atlas.findRegion( "Horizontal75");
		blockVertical25 = atlas.findRegion( "Vertical25");
		blockVertical50 = atlas.findRegion( "Vertical50");
		blockVertical75 = atlas.findRegion( "Vertical75");
		lock = atlas.findRegion( "Spyna");
		coinMagnetIcon = atlas.findRegion( "Magnetas");

		// The order 25, 50, 75 matches the pool arrays below, so one size index selects a region,
		// a pool and an animation together.
		blocksHorizontal = new TextureRegion[]{ blockHorizontal25, blockHorizontal50, blockHorizontal75 };
		// The pool data is read through json after the character reads, so it uses the plain scale
		// set earlier.
		blockVerticalPools = new SkeletonPool[]{
			new SkeletonPool(json.readSkeletonData(Gdx.files.internal("data/animations/Vertical25.json"))), 
			new SkeletonPool(json.readSkeletonData(Gdx.files.internal("data/animations/Vertical50.json"))), 
			new SkeletonPool(json.readSkeletonData(Gdx.files.internal("data/animations/Vertical75.json")))
			};

		blockHorizontalPools = new SkeletonPool[]{
			new SkeletonPool(json.readSkeletonData(Gdx.files.internal("data/animations/Horizontal25.json"))), 
			new SkeletonPool(json.readSkeletonData(Gdx.files.internal("data/animations/Horizontal50.json"))), 
			new SkeletonPool(json.readSkeletonData(Gdx.files.internal("data/animations/Horizontal75.json")))
			};

		blocksVertical = new TextureRegion[]{ blockVertical25, blockVertical50, blockVertical75 };
		// Sized from the pool arrays so that each animation slot lines up with its pool.
		blockHorizontalAnimations = new Animation[blockHorizontalPools.length];
		blockVerticalAnimations = new Animation[blockVerticalPools.length];
		// The bound comes from the horizontal array but also indexes the vertical arrays, which
		// works because both pool arrays hold three entries.
		for (int i = 0, n = blockHorizontalAnimations.length; i < n; i++) {
			blockHorizontalAnimations[i] = blockHorizontalPools[i].skeletonData.findAnimation("animation");
			blockVerticalAnimations[i] = blockVerticalPools[i].skeletonData.findAnimation("animation");
		}

		// Menu music loops until stopped; as a streamed Music rather than a Sound it must be
		// released in dispose.
		menuMusic = Gdx.audio.newMusic(Gdx.files.internal("data/music/MenuMusic.mp3"));
		menuMusic.setLooping(true);
		// Forty scaled by the reference resolution, truncated to an int and capped at 103: a scale
		// of 1.5 gives 60, while a scale of 3 gives 120, which becomes 103.
		int fontSize = (int)(40 * Config.refResolution.getScale());
		FontGenerator generator = new FontGenerator(Gdx.files.internal("data/fonts/Font.ttf"));
		font = generator.generate(fontSize > 103 ? 103 : fontSize);
		// Linear filtering on the glyph texture keeps text smooth when it is drawn at a size other
		// than the one generated.
		font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		arrowButton = Gdx.audio.newSound(Gdx.files.internal("data/sounds/arrow.mp3"));
		backButton = Gdx.audio.newSound(Gdx.files.internal("data/sounds/back.mp3"));
		menuButton = Gdx.audio.newSound(Gdx.files.internal("data/sounds/menubutton.mp3"));
		healthSound = Gdx.audio.newSound(Gdx.files.internal("data/sounds/health.mp3"));
		jetModeSound = Gdx.audio.newSound(Gdx.files.internal("data/sounds/jetmode.mp3"));
		magnetModeSound = Gdx.audio.newSound(Gdx.files.internal("data/sounds/magnetmode.mp3"));
		jetModeLoop = Gdx.audio.newMusic(Gdx.files.internal("data/sounds/jet.mp3"));
		magnetModeLoop = Gdx.audio.newMusic(Gdx.files.internal("data/sounds/magnet.mp3"));
		coinSound = Gdx.audio.newSound(Gdx.files.internal("data/sounds/coin.mp3"));
		// The magnet loop repeats until it is stopped.
		magnetModeLoop.setLooping(true);
		// Three block sound variants kept in one array; dispose releases each entry.
		blockSounds = new Sound[]{
			Gdx.audio.newSound(Gdx.files.internal("data/sounds/rocks1.mp3")), 
			Gdx.audio.newSound(Gdx.files.internal("data/sounds/rocks2.mp3")), 
			Gdx.audio.newSound(Gdx.files.internal("data/sounds/rocks3.mp3"))
		};
		// Six titled tracks; the PlayerMusic constructor sets each one to half volume and looping,
		// and GameMusicPlayer copies them into its own list.
		gameMusic = new PlayerMusic[6];
		gameMusic[0] = new PlayerMusic("THC-X - Tam Gdzie Wskazuje Drogowskaz", Gdx.audio.newMusic(Gdx.files.internal("data/music/track1.mp3")));
		gameMusic[1] = new PlayerMusic("Les Vieilles Salopes - Contre Culture", Gdx.audio.newMusic(Gdx.files.internal("data/music/track2.mp3")));
		gameMusic[2] = new PlayerMusic("M26.7 - Orgie 2000", Gdx.audio.newMusic(Gdx.files.internal("data/music/track3.mp3")));
		gameMusic[3] = new PlayerMusic("Zapatrus - Quien Sabe", Gdx.audio.newMusic(Gdx.files.internal("data/music/track4.mp3")));
		gameMusic[4] = new PlayerMusic("Spunkto - Chibola", Gdx.audio.newMusic(Gdx.files.internal("data/music/track5.mp3")));
		gameMusic[5] = new PlayerMusic("Distemper - Only You're Really", Gdx.audio.newMusic(Gdx.files.internal("data/music/track6.mp3")));
		gameMusicPlayer = new GameMusicPlayer(gameMusic);
		shadow = atlas.findRegion( "Shadow1");
		againButton = atlas.findRegion( "Again");
		bottomBar = atlas.findRegion( "BottomBar");
		topLeftBar = atlas.findRegion( "TopBarLeft");
		topRightBar = atlas.findRegion( "TopBarPattern");
		pauseButton = atlas.findRegion( "PauseButton");
		scoreText = atlas.findRegion( "ScoreText");
		barCoinIcon = atlas.findRegion( "CoinIcon");
		nextSongButton = atlas.findRegion( "NextSongButton");
		charShadow = atlas.findRegion( "Shadow");
		endText = atlas.findRegion( "OopsText");
		resumeText = atlas.findRegion( "ResumeText");
		playText = atlas.findRegion( "PlayText");
		exitButton = atlas.findRegion( "PauseExit");
		// pattern, like the backgrounds and block, comes from blocksAtlas.
		pattern = blocksAtlas.findRegion( "Pattern");
		logo = atlas.findRegion( "logo");
		
		rateButton = atlas.findRegion( "RateButton");
		musicButton = atlas.findRegion( "MusicButton");
		googlePlayButton = atlas.findRegion( "GooglePlayButton");
		touch = atlas.findRegion( "Touch");
		leaderboardIcon = atlas.findRegion( "leaderboard");
		googlePlayGamesIcon = atlas.findRegion( "gpgs");
		healthIcon = atlas.findRegion( "HealthIcon");
		healthItem = atlas.findRegion( "life");
		minotaurItem = atlas.findRegion( "Speed");

		// The left arrow is a copy of the right region flipped horizontally; flipping a copy
		// leaves the right arrow unchanged, since flip alters the region it is called on.
		characterSelectionArrowRight = atlas.findRegion( "Arrow");
		characterSelectionArrowLeft = new TextureRegion(characterSelectionArrowRight);
		characterSelectionArrowLeft.flip(true, false);

		// Created only after the regions, effects and sounds above are set, because GameThemes
		// receives this object.
		themes = new GameThemes(this);
		
		// UserData is built on themes and loads saved data at once, so themes must exist first;
		// dispose later calls save.
		user = new UserData(themes);
		user.load();
		
		// A fresh Game with zeroed stats, shared through this object.
		game = new Game();
	}

	/**
	 * Releases the audio, font and both atlases and saves the user data; no field is cleared, so
	 * the object must not be drawn from afterwards.
	 */
	public void dispose () {

		// A second call skips everything, so resources are not released twice and user data is not
		// saved twice.
		if (!disposed) {

			disposed = true;

			for (int i = 0, n = gameMusic.length; i < n; i++) {
				gameMusic[i].music.dispose();
			}

			menuMusic.dispose();
			font.dispose();
			atlas.dispose();
			blocksAtlas.dispose();
			// Saving happens inside dispose, so user data is written whenever the assets are torn
			// down.
			user.save();
			backButton.dispose();
			arrowButton.dispose();
			menuButton.dispose();
			jetModeSound.dispose();
			magnetModeSound.dispose();
			jetModeLoop.dispose();
			magnetModeLoop.dispose();

			for (int i = 0, n = blockSounds.length; i < n; i++) {
				blockSounds[i].dispose();
			}

			// Each CharacterData holds three sounds loaded in the constructor, and all three are
			// released here.
			for (int i = 0, n = charDatas.length; i < n; i++) {
				charDatas[i].startSound.dispose();
				charDatas[i].endSound.dispose();
				charDatas[i].hitSound.dispose();
			}

			healthSound.dispose();
			coinSound.dispose();
			
			Log.trace(this, "Dispose called");
		}
	}
}
