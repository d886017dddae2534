// Stand-in for the ADSuyi ad SDK (cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader), not served: a
// loader of one ad platform, which ADSuyiBidC2SCacheManager only stores and hands back.
package cn.zalretro.adsuyi.ad.adapter;

public interface ADSuyiAdapterLoader {
}
