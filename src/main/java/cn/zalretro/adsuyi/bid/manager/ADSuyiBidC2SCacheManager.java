/*
 * Keeps one process-wide cache of adapter loaders, filed by ad type and then by position id, so a
 * loader stored by addBidLoader can later be fetched or dropped with the same pair. A null ad type
 * makes every method do nothing, or return null.
 */
package cn.zalretro.adsuyi.bid.manager;

import cn.zalretro.adsuyi.common.base.AdType;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 竞价缓存管理器
 * <p>
 */
public class ADSuyiBidC2SCacheManager {

    /**
     * Outer key is adType.toString(), inner key is posId.
     */
    private Map<String, Map<String, ADSuyiAdapterLoader>> bidLoaders;

    /**
     * The JVM builds the instance once, when getInstance first touches this holder class.
     */
    private static class INSTANCE {
        private static ADSuyiBidC2SCacheManager instance = new ADSuyiBidC2SCacheManager();
    }

    public static ADSuyiBidC2SCacheManager getInstance() {
        return INSTANCE.instance;
    }

    private ADSuyiBidC2SCacheManager() {
        bidLoaders = new HashMap<>();
    }

    public void addBidLoader(AdType adType, String posId, ADSuyiAdapterLoader loader) {
        if (adType == null) {
            return;
        }
        Map<String, ADSuyiAdapterLoader> loaders = bidLoaders.get(adType.toString());
        if (loaders == null) {
            loaders = new HashMap<>();
        }
        // A loader already stored under the same posId is replaced.
        loaders.put(posId, loader);
        // Needed when the inner map was just created; re-putting an existing one changes nothing.
        bidLoaders.put(adType.toString(), loaders);
    }

    public ADSuyiAdapterLoader getBidLoader(AdType adType, String posId) {
        if (adType == null) {
            return null;
        }
        Map<String, ADSuyiAdapterLoader> loaders = bidLoaders.get(adType.toString());
        if (loaders == null) {
            return null;
        }
        return loaders.get(posId);
    }

    public void removeBidLoader(AdType adType, String posId) {
        if (adType == null) {
            return;
        }
        Map<String, ADSuyiAdapterLoader> loaders = bidLoaders.get(adType.toString());
        if (loaders == null) {
            return;
        }
        // An emptied inner map stays in bidLoaders.
        loaders.remove(posId);
    }
}
