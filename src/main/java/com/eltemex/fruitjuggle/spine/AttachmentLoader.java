/*
 * Factory for a skin's region, mesh and bounding-box attachments; region and mesh creation take an
 * image path besides the name, while bounding boxes take only a name.
 */
package com.eltemex.fruitjuggle.spine;

import com.esotericsoftware.spine.Skin;
import com.esotericsoftware.spine.attachments.BoundingBoxAttachment;
import com.esotericsoftware.spine.attachments.MeshAttachment;
import com.esotericsoftware.spine.attachments.RegionAttachment;

public interface AttachmentLoader {

	RegionAttachment newRegionAttachment(Skin skin, String name, String path);

	MeshAttachment newMeshAttachment(Skin skin, String name, String path);

	BoundingBoxAttachment newBoundingBoxAttachment(Skin skin, String name);
}
