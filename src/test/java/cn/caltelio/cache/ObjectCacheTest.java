package cn.caltelio.cache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class ObjectCacheTest {

    /** A bean as the app caches them: not Serializable, no no-argument constructor. */
    static class Bean {
        final String name;
        final List<String> tags;

        Bean(String name, List<String> tags) {
            this.name = name;
            this.tags = tags;
        }
    }

    private final ObjectCache cache = ObjectCache.getInstance();

    @Before
    public void setUp() {
        cache.init(new CacheConfig.CacheConfigBuilder(RuntimeEnvironment.getApplication())
                .setMemoryExpire(1000).setDiskExpire(6000).build());
    }

    private static CacheOptions.CacheOptionsBuilder now() {
        return new CacheOptions.CacheOptionsBuilder().setSynchronous(true);
    }

    @Test
    public void entriesComeFromMemoryThenDiskAndExpireByTheirAge() throws InterruptedException {
        Bean bean = new Bean("wallet", new ArrayList<>(Arrays.asList("a", "b")));
        cache.putAsync("bean", bean, now().build());
        assertSame(bean, cache.get("bean"));

        Thread.sleep(1500);
        Bean fromDisk = cache.get("bean");
        assertNotSame(bean, fromDisk);
        assertEquals("wallet", fromDisk.name);
        assertEquals(Arrays.asList("a", "b"), fromDisk.tags);

        Thread.sleep(5000);
        assertNull(cache.get("bean"));
        assertFalse(cache.contains("bean"));
    }

    @Test
    public void optionsSetTheLifetimeTheSizeAndMemoryUse() throws InterruptedException {
        cache.putAsync("count", 7, now().setMemoryEnabled(false).setExpireTime(5000).build());
        Thread.sleep(500);
        assertEquals(7, cache.getInt("count"));

        cache.putAsync("big", new Bean("x", new ArrayList<String>()), now().setMaxSize(4).build());
        assertFalse(cache.contains("big"));

        cache.remove("count");
        assertEquals(0, cache.getInt("count"));
    }
}
