/*
 * Builds an icon-type strand asset and keeps its image URL in d.
 */
package com.inmobi.ads;

class IconAsset extends NativeStrandAsset {
	public IconAsset(String assetId, t container, String imageURL) {
		super(assetId, AssetType.ASSET_TYPE_ICON, container);
		this.d = imageURL;
	}
}
