package com.eltemex.fruitjuggle.spine;

/**
 * Creates attachments for a skin; each method matches one AttachmentType kind.
 */
public interface AttachmentLoader {

	RegionAttachment newRegionAttachment(Skin skin, String name, String path);

	MeshAttachment newMeshAttachment(Skin skin, String name, String path);

	BoundingBoxAttachment newBoundingBoxAttachment(Skin skin, String name);
}
