// Stand-in for another ad SDK's internal asset type: only what IconAsset uses.
package com.inmobi.ads;

enum AssetType {
    ASSET_TYPE_ICON
}
