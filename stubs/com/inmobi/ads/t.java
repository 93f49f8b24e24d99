// Stand-in for another ad SDK's internal asset container: only what IconAsset uses.
package com.inmobi.ads;

class t {
}
