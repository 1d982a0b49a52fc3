/*
 * Checks two drawing rules of SkeletonRendererExt on a real atlas under the headless setup.
 * Drawing at an offset shifts the vertices by x and y, writes one tint colour and leaves the
 * attachment's world vertices unchanged. A mesh in a slot with additive blend is drawn with the
 * additive destination factor. In both tests the batch's polygon draw is overridden without
 * calling super, so nothing reaches GL and the override only records what the renderer passed.
 */
package com.eltemex.fruitjuggle.spine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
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
		// Copied before drawing so the last assertion can show that draw left the attachment's own
		// world vertices as they were.
		float[] before = vertices.clone();
		float[][] drawn = new float[1][];
		PolygonSpriteBatch batch = new PolygonSpriteBatch() {
			@Override
			public void draw(com.badlogic.gdx.graphics.Texture texture, float[] polygonVertices, int verticesOffset, int verticesCount,
					short[] polygonTriangles, int trianglesOffset, int trianglesCount) {
				// Cloned so the record keeps the values passed at draw time, whatever later
				// happens to that array.
				drawn[0] = polygonVertices.clone();
			}
		};
		renderer.draw(batch, skeleton, 10, 20, Color.RED);
		// Entry 0 must move by the x offset 10 and entry 6 by the y offset 20; entry 17 must hold
		// the packed colour bits of RED.
		assertEquals(before[0] + 10, drawn[0][0], 0);
		assertEquals(before[6] + 20, drawn[0][6], 0);
		assertEquals(Color.RED.toFloatBits(), drawn[0][17], 0);
		assertArrayEquals(before, vertices, 0);
	}

	@Test
	public void meshInAnAdditiveSlotIsDrawnAdditive() throws Exception {
		HeadlessGdx.init();
		TextureAtlas atlas = new TextureAtlas(Gdx.files.internal("data/textures/xhdpi/Game/Game.pack"));
		File json = File.createTempFile("mesh", ".json");
		// A minimal skeleton: one root bone, one slot with additive blend, and a four-vertex mesh
		// of two triangles that uses the atlas region P1.
		Files.writeString(json.toPath(), "{\"bones\":[{\"name\":\"root\"}],\"slots\":[{\"name\":\"s\",\"bone\":\"root\","
				+ "\"attachment\":\"P1\",\"blend\":\"additive\"}],\"skins\":{\"default\":{\"s\":{\"P1\":{\"type\":\"mesh\","
				+ "\"uvs\":[0,1,1,1,1,0,0,0],\"triangles\":[0,1,2,2,3,0],\"vertices\":[0,0,9,0,9,9,0,9],\"hull\":4}}}}}");
		Skeleton skeleton = new Skeleton(new SkeletonJson(atlas).readSkeletonData(Gdx.files.absolute(json.getPath())));
		skeleton.updateWorldTransform();
		SkeletonRendererExt renderer = new SkeletonRendererExt();
		renderer.prepare();
		renderer.prepare(skeleton);
		int[] dst = {0};
		PolygonSpriteBatch batch = new PolygonSpriteBatch() {
			@Override
			public void draw(Texture texture, float[] polygonVertices, int verticesOffset, int verticesCount,
					short[] polygonTriangles, int trianglesOffset, int trianglesCount) {
				// Reads the batch's blend destination factor at the moment the mesh is drawn;
				// GL_ONE is the additive factor, where normal blending uses one minus source
				// alpha.
				dst[0] = getBlendDstFunc();
			}
		};
		renderer.draw(batch, skeleton, 0, 0, Color.WHITE);
		assertEquals(GL20.GL_ONE, dst[0]);
	}
}
