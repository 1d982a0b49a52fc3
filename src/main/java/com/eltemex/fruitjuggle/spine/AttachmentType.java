/*
 * Enumerates three attachment kinds: region, bounding box and mesh.
 */
package com.eltemex.fruitjuggle.spine;

public enum AttachmentType {
	region, boundingbox, mesh
}
