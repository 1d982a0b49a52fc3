package com.eltemex.fruitjuggle.spine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.attachments.RegionAttachment;
import com.pelmenex.swypify.HeadlessGdx;

public class SkeletonRendererExtTest {

	@Test
	public void drawsAtAnOffsetWithOneTintAndLeavesTheVerticesAsTheyWere() {
		HeadlessGdx.init();
		TextureAtlas atlas = new TextureAtlas(Gdx.files.internal("data/textures/xhdpi/Game/Game.pack"));
		Skeleton skeleton = new Skeleton(new SkeletonJson(atlas).readSkeletonData(Gdx.files.internal("data/animations/P1.json")));
		skeleton.updateWorldTransform();
		SkeletonRendererExt renderer = new SkeletonRendererExt();
		renderer.prepare();
		renderer.prepare(skeleton);
		float[] vertices = ((RegionAttachment) skeleton.getSlots().first().getAttachment()).getWorldVertices();
		float[] before = vertices.clone();
		float[][] drawn = new float[1][];
		PolygonSpriteBatch batch = new PolygonSpriteBatch() {
			@Override
			public void draw(com.badlogic.gdx.graphics.Texture texture, float[] polygonVertices, int verticesOffset, int verticesCount,
					short[] polygonTriangles, int trianglesOffset, int trianglesCount) {
				drawn[0] = polygonVertices.clone();
			}
		};
		renderer.draw(batch, skeleton, 10, 20, Color.RED);
		assertEquals(before[0] + 10, drawn[0][0], 0);
		assertEquals(before[6] + 20, drawn[0][6], 0);
		assertEquals(Color.RED.toFloatBits(), drawn[0][17], 0);
		assertArrayEquals(before, vertices, 0);
	}
}
