// Stand-in for another ad SDK's internal native asset: only what IconAsset uses.
package com.inmobi.ads;

class NativeStrandAsset {
    Object d;

    NativeStrandAsset(String assetId, AssetType type, t container) {
    }
}
