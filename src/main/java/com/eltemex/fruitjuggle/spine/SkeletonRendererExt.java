/*
 * Draws a Spine skeleton's region and mesh attachments into a PolygonSpriteBatch, applying one
 * tint colour and a translation at draw time. Call prepare() after setting premultiplied alpha to
 * choose the source blend factor, then prepare(skeleton) each frame to compute world vertices,
 * then draw. Draw shifts and tints those cached vertices in place, submits them and then undoes
 * the change. The premultiplied flag is kept here as well as in the base renderer, and a skeleton
 * attachment makes either pass throw UnsupportedOperationException.
 */
package com.eltemex.fruitjuggle.spine;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.BlendMode;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.Attachment;
import com.esotericsoftware.spine.attachments.MeshAttachment;
import com.esotericsoftware.spine.attachments.RegionAttachment;
import com.esotericsoftware.spine.attachments.SkeletonAttachment;

public class SkeletonRendererExt extends SkeletonRenderer {
	private int srcFunc;
	/**
	 * Two triangles over a region's four corners, so a region goes through the same indexed draw
	 * call as a mesh.
	 */
	private static final short[] quadTriangle = {0, 1, 2, 2, 3, 0};
	private boolean premultipliedAlpha;

	public void prepare() {
		// srcFunc stays at the int default of zero until this runs, so call it after
		// setPremultipliedAlpha and before draw.
		srcFunc = premultipliedAlpha ? GL20.GL_ONE : GL20.GL_SRC_ALPHA;
	}

	public void prepare(Skeleton skeleton) {
		boolean premultipliedAlpha = this.premultipliedAlpha;
		// Refreshes each attachment's cached world vertices in draw order; draw reads these
		// without recomputing them.
		for (Slot slot : skeleton.getDrawOrder()) {
			Attachment attachment = slot.getAttachment();
			if (attachment instanceof RegionAttachment) {
				((RegionAttachment) attachment).updateWorldVertices(slot, premultipliedAlpha);
			} else if (attachment instanceof MeshAttachment) {
				((MeshAttachment) attachment).updateWorldVertices(slot, true);
			} else if (attachment instanceof SkeletonAttachment) {
				throw new UnsupportedOperationException("Skeletons with skeleton attachements are not supported.");
			}
		}
	}

	public void draw(PolygonSpriteBatch spriteBatch, Skeleton skeleton, float x, float y, Color c) {

		// Packs the colour into one float, the form each vertex's colour slot holds, so it can be
		// written straight into the arrays.
		float tint = c.toFloatBits();

		int srcFunc = this.srcFunc;
		boolean additive = false;
		// The additive flag tracks the current state so the blend function is only reset when a
		// slot's mode changes.
		spriteBatch.setBlendFunction(srcFunc, GL20.GL_ONE_MINUS_SRC_ALPHA);

		for (Slot slot : skeleton.getDrawOrder()) {
			Attachment attachment = slot.getAttachment();

			if (attachment instanceof RegionAttachment) {

				RegionAttachment region = (RegionAttachment) attachment;
				float[] vertices = region.getWorldVertices();
				short[] triangles = quadTriangle;

				Texture texture = region.getRegion().getTexture();
				boolean blend = slot.getData().getBlendMode() == BlendMode.additive;
				if (blend != additive) {
					additive = !additive;
					if (additive)
						spriteBatch.setBlendFunction(srcFunc, GL20.GL_ONE);
					else
						spriteBatch.setBlendFunction(srcFunc, GL20.GL_ONE_MINUS_SRC_ALPHA);
				}

				// Temporarily offset the vertices and tint them, then restore them after drawing
				float firstColor = vertices[2];
				// Vertices are five floats apart, with x and y first and the packed colour third;
				// for example, with x = 10 a corner at (5, 3) is submitted at (15, 3 + y).
				for (int i = 0, n = vertices.length; i < n; i += 5) {
					vertices[i] += x;
					vertices[i + 1] += y;
					vertices[i + 2] = tint;
				}
				spriteBatch.draw(texture, vertices, 0, vertices.length, triangles, 0, triangles.length);
				// Undoes the shift so the cached vertices stay in skeleton space for the next
				// draw; every vertex gets the first vertex's saved colour back.
				for (int i = 0, n = vertices.length; i < n; i += 5) {
					vertices[i] -= x;
					vertices[i + 1] -= y;
					vertices[i + 2] = firstColor;
				}
			} else if (attachment instanceof MeshAttachment) {
				MeshAttachment mesh = (MeshAttachment) attachment;
				float[] vertices = mesh.getWorldVertices();
				short[] triangles = mesh.getTriangles();
				Texture texture = mesh.getRegion().getTexture();
				boolean blend = slot.getData().getBlendMode() == BlendMode.additive;
				if (blend != additive) {
					additive = !additive;
					if (additive)
						spriteBatch.setBlendFunction(srcFunc, GL20.GL_ONE);
					else
						spriteBatch.setBlendFunction(srcFunc, GL20.GL_ONE_MINUS_SRC_ALPHA);
				}
				// Mesh vertices are shifted, tinted and restored as for regions, but use the
				// mesh's own triangle indices.
				float firstColor = vertices[2];

				for (int i = 0, n = vertices.length; i < n; i += 5) {
					vertices[i] += x;
					vertices[i + 1] += y;
					vertices[i + 2] = tint;
				}

				spriteBatch.draw(texture, vertices, 0, vertices.length, triangles, 0, triangles.length);

				for (int i = 0, n = vertices.length; i < n; i += 5) {
					vertices[i] -= x;
					vertices[i + 1] -= y;
					vertices[i + 2] = firstColor;
				}

			} else if (attachment instanceof SkeletonAttachment) {
				throw new UnsupportedOperationException("Skeletons with skeleton attachements are not supported.");
			}
		}
	}

	@Override
	public void setPremultipliedAlpha(boolean premultipliedAlpha) {
		super.setPremultipliedAlpha(premultipliedAlpha);
		this.premultipliedAlpha = premultipliedAlpha;
	}

}
