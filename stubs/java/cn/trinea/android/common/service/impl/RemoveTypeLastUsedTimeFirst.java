/*
 * Stand-in for trinea android-common (cn.trinea.android.common), which no registry serves
 * (4.2.15 does not resolve): a full cache drops the entry used longest ago first.
 */
package cn.trinea.android.common.service.impl;

import cn.trinea.android.common.entity.CacheObject;
import cn.trinea.android.common.service.CacheFullRemoveType;

public class RemoveTypeLastUsedTimeFirst<V> implements CacheFullRemoveType<V> {
    private static final long serialVersionUID = 1L;

    @Override
    public int compare(CacheObject<V> obj1, CacheObject<V> obj2) {
        return Long.compare(obj1.getLastUsedTime(), obj2.getLastUsedTime());
    }
}
