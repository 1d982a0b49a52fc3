/*
 * Loads the loading screen's atlas and skeleton and the game's two atlases under the headless
 * setup. It then checks by reflection that every public field of GameAssets, and every element of
 * its array fields, is set, and that every character has an animation. The hit and explosion
 * effects must end on their own while the slide and jet effects keep running.
 */
package com.pelmenex.swypify;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.SkeletonJson;
import com.pelmenex.x.graphics.ScaleResolver;

public class GameAssetsTest {

	@Test
	public void everyRegionAnimationAndEffectLoadsFromTheClassPath() throws Exception {
		HeadlessGdx.init();
		ScaleResolver resolver = new ScaleResolver();
		float scale = ScaleResolver.ResolutionType.XHDPI.getScale();
		// The loading screen's atlas and skeleton.
		TextureAtlas com = new TextureAtlas(Gdx.files.internal(resolver.resolvePath("data/textures/", "/COM/COM.pack")));
		assertNotNull(com.findRegion("bck"));
		SkeletonJson json = new SkeletonJson(com);
		json.setScale(scale);
		assertTrue(json.readSkeletonData(Gdx.files.internal("data/animations/GBM_Gravy.json")).getAnimations().first().getDuration() > 0);

		GameAssets assets = new GameAssets(new TextureAtlas(resolver.resolvePath("data/textures/", "/Blocks/Blocks.pack")),
				new TextureAtlas(resolver.resolvePath("data/textures/", "/Game/Game.pack")), scale);
		// Public fields are found by reflection, so a public field added to GameAssets is checked
		// without changing this test.
		for (Field field : GameAssets.class.getFields()) {
			Object value = field.get(assets);
			assertNotNull(field.getName(), value);
			if (value instanceof Object[]) for (Object item : (Object[])value) assertNotNull(field.getName(), item);
		}
		for (CharacterData data : assets.charDatas) assertNotNull(data.name, data.animation);

		// Hit and explosion end by themselves, so their actors go away; the decorations run on.
		ParticleEffect[] effects = {assets.hitEffect, assets.explosionEffect, assets.slideEffect, assets.jetEffect};
		for (ParticleEffect effect : effects) {
			effect.start();
			// 300 updates of 1/60 s give each effect five seconds to run before its state is
			// checked.
			for (int i = 0; i < 300; i++) effect.update(1 / 60f);
		}
		assertTrue(assets.hitEffect.isComplete());
		assertTrue(assets.explosionEffect.isComplete());
		assertFalse(assets.slideEffect.isComplete());
		assertFalse(assets.jetEffect.isComplete());
	}
}
