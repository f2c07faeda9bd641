/*
 * Stand-in for trinea android-common (cn.trinea.android.common), which no registry serves
 * (4.2.15 does not resolve): one cache entry with the times and use count a remove type compares.
 */
package cn.trinea.android.common.entity;

public class CacheObject<V> {
    private V data;
    private long enterTime;
    private long lastUsedTime;
    private long usedCount;

    public CacheObject(V data, long enterTime, long lastUsedTime, long usedCount) {
        this.data = data;
        this.enterTime = enterTime;
        this.lastUsedTime = lastUsedTime;
        this.usedCount = usedCount;
    }

    public V getData() { return data; }
    public long getEnterTime() { return enterTime; }
    public long getLastUsedTime() { return lastUsedTime; }
    public long getUsedCount() { return usedCount; }

    /** Marks one more use now. */
    public void use() {
        lastUsedTime = System.currentTimeMillis();
        usedCount++;
    }
}
