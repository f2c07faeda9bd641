/*
 * Stand-in for trinea android-common (cn.trinea.android.common), which no registry serves
 * (4.2.15 does not resolve): which entry a full cache drops first (the smallest by compare).
 */
package cn.trinea.android.common.service;

import java.io.Serializable;

import cn.trinea.android.common.entity.CacheObject;

public interface CacheFullRemoveType<V> extends Serializable {
    int compare(CacheObject<V> obj1, CacheObject<V> obj2);
}
