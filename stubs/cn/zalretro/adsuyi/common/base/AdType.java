// Stand-in for the ADSuyi ad SDK (cn.zalretro.adsuyi.common.base.AdType), not served: the kind of
// an ad. Only ADSuyiBidC2SCacheManager names it, keyed by its toString().
package cn.zalretro.adsuyi.common.base;

public enum AdType {
}
